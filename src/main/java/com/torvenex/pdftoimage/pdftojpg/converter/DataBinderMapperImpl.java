/*
 * Resolves which binding class to create for an inflated layout, for the androidx data binding
 * framework. getDataBinder turns an R.layout id into a small local constant through
 * sparseIntArray, checks that the root view's tag is the string expected for that layout, and
 * constructs the matching binding. getLayoutId runs the lookup the other way, from a tag to an
 * R.layout id, through a separate map, so both lookups must list the same seventeen layouts with
 * the same tag strings. collectDependencies adds the base adapters mapper, and convertBrIdToString
 * knows only the variable id 0.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityMainBindingImpl;
import app.ui.binding.ActivityPhotoViewerBindingImpl;
import app.ui.binding.ActivitySplashBindingImpl;
import app.ui.binding.DialogConvertionSettingsBindingImpl;
import app.ui.binding.ExitDialogBindingImpl;
import app.ui.binding.PurchaseDialogBindingImpl;
import app.ui.binding.RateDialogBindingImpl;
import app.ui.binding.ConvertFragmentBindingImpl;
import app.ui.binding.ProgressFragmentBindingImpl;
import app.ui.binding.TextDialogBindingImpl;
import app.ui.binding.MainFragmentBindingImpl;
import app.ui.binding.FileListBindingImpl;
import app.ui.binding.StoragePathBindingImpl;
import app.ui.binding.FragmentSavedSubFolderBindingImpl;
import app.ui.binding.LiFolderBindingImpl;
import app.ui.binding.LiImageBindingImpl;
import app.ui.binding.LiPageThumbBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local ids run from 1 to 17 and must stay above zero, because SparseIntArray.get returns
     * 0 for a key it lacks and getDataBinder treats 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYPHOTOVIEWER = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    private static final int LAYOUT_DIALOGCONVERTIONSETTINGS = 4;
    private static final int LAYOUT_DIALOGPRIVACY = 5;
    private static final int LAYOUT_DIALOGREMOVEADS = 6;
    private static final int LAYOUT_FRAGMENTBACKBOTTOMSHEET = 7;
    private static final int LAYOUT_FRAGMENTCONVERSIONSETTINGSBOTTOMSHEET = 8;
    private static final int LAYOUT_FRAGMENTCONVERSIONSSCREEN = 9;
    private static final int LAYOUT_FRAGMENTLICENSE = 10;
    private static final int LAYOUT_FRAGMENTMAIN = 11;
    private static final int LAYOUT_FRAGMENTPAGESELECTION = 12;
    private static final int LAYOUT_FRAGMENTSAVED = 13;
    private static final int LAYOUT_FRAGMENTSAVEDSUBFOLDER = 14;
    private static final int LAYOUT_LIFOLDER = 15;
    private static final int LAYOUT_LIIMAGE = 16;
    private static final int LAYOUT_LIPAGETHUMB = 17;

    /**
     * Maps R.layout ids to the local ids above; its capacity of 17 matches the number of layouts,
     * and it is filled once in the static block when the class loads, before any lookup runs.
     */
    public static final SparseIntArray sparseIntArray = new SparseIntArray(17);

    static {
        // Each layout gets exactly one entry; adding a layout means adding a constant, an entry
        // here, a switch case in getDataBinder and a tag in InnerLayoutIdLookup, or one of the
        // lookups will miss it.
        sparseIntArray.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        sparseIntArray.put(R.layout.activity_photo_viewer, LAYOUT_ACTIVITYPHOTOVIEWER);
        sparseIntArray.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        sparseIntArray.put(R.layout.dialog_convertion_settings, LAYOUT_DIALOGCONVERTIONSETTINGS);
        sparseIntArray.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
        sparseIntArray.put(R.layout.dialog_remove_ads, LAYOUT_DIALOGREMOVEADS);
        sparseIntArray.put(R.layout.fragment_back_bottom_sheet, LAYOUT_FRAGMENTBACKBOTTOMSHEET);
        sparseIntArray.put(R.layout.fragment_conversion_settings_bottom_sheet, LAYOUT_FRAGMENTCONVERSIONSETTINGSBOTTOMSHEET);
        sparseIntArray.put(R.layout.fragment_conversions_screen, LAYOUT_FRAGMENTCONVERSIONSSCREEN);
        sparseIntArray.put(R.layout.fragment_license, LAYOUT_FRAGMENTLICENSE);
        sparseIntArray.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        sparseIntArray.put(R.layout.fragment_page_selection, LAYOUT_FRAGMENTPAGESELECTION);
        sparseIntArray.put(R.layout.fragment_saved, LAYOUT_FRAGMENTSAVED);
        sparseIntArray.put(R.layout.fragment_saved_sub_folder, LAYOUT_FRAGMENTSAVEDSUBFOLDER);
        sparseIntArray.put(R.layout.li_folder, LAYOUT_LIFOLDER);
        sparseIntArray.put(R.layout.li_image, LAYOUT_LIIMAGE);
        sparseIntArray.put(R.layout.li_page_thumb, LAYOUT_LIPAGETHUMB);
    }

    /**
     * Returns a one-element list holding the mapper from
     * androidx.databinding.library.baseAdapters, so that mapper's bindings are found alongside
     * this one's; a new list is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. A layout id missing from sparseIntArray yields 0,
     * and the method returns null without looking at the view. For a known layout the root tag
     * must be non-null and equal to that layout's tag string, otherwise it throws. For example,
     * R.layout.li_image gives local id 16, and a root tagged "layout/li_image_0" produces a new
     * LiImageBindingImpl wrapping that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = sparseIntArray.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root carries no tag at all fails here with a
                // RuntimeException, before any per-layout comparison.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // The constant goes first in equals, so a tag of any type is compared without
                    // a cast; only the exact string for this layout with suffix _0 passes, and
                    // anything else throws an IllegalArgumentException quoting the received tag.
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHOTOVIEWER: {
                    if("layout/activity_photo_viewer_0".equals(tag)) {
                        return new ActivityPhotoViewerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_photo_viewer is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCONVERTIONSETTINGS: {
                    if("layout/dialog_convertion_settings_0".equals(tag)) {
                        return new DialogConvertionSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_convertion_settings is invalid. Received: " + tag);
                }
                // The binding class is chosen by this case, not by matching names: dialog_privacy
                // is bound by ExitDialogBindingImpl, and several later cases also pair layouts
                // with differently named classes, so check this switch to find which class a
                // layout uses.
                case  LAYOUT_DIALOGPRIVACY: {
                    if("layout/dialog_privacy_0".equals(tag)) {
                        return new ExitDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGREMOVEADS: {
                    if("layout/dialog_remove_ads_0".equals(tag)) {
                        return new PurchaseDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_remove_ads is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBACKBOTTOMSHEET: {
                    if("layout/fragment_back_bottom_sheet_0".equals(tag)) {
                        return new RateDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_back_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONVERSIONSETTINGSBOTTOMSHEET: {
                    if("layout/fragment_conversion_settings_bottom_sheet_0".equals(tag)) {
                        return new ConvertFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_conversion_settings_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONVERSIONSSCREEN: {
                    if("layout/fragment_conversions_screen_0".equals(tag)) {
                        return new ProgressFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_conversions_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLICENSE: {
                    if("layout/fragment_license_0".equals(tag)) {
                        return new TextDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_license is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAIN: {
                    if("layout/fragment_main_0".equals(tag)) {
                        return new MainFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAGESELECTION: {
                    if("layout/fragment_page_selection_0".equals(tag)) {
                        return new FileListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_page_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSAVED: {
                    if("layout/fragment_saved_0".equals(tag)) {
                        return new StoragePathBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_saved is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSAVEDSUBFOLDER: {
                    if("layout/fragment_saved_sub_folder_0".equals(tag)) {
                        return new FragmentSavedSubFolderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_saved_sub_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_LIFOLDER: {
                    if("layout/li_folder_0".equals(tag)) {
                        return new LiFolderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for li_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_LIIMAGE: {
                    if("layout/li_image_0".equals(tag)) {
                        return new LiImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for li_image is invalid. Received: " + tag);
                }
                case  LAYOUT_LIPAGETHUMB: {
                    if("layout/li_page_thumb_0".equals(tag)) {
                        return new LiPageThumbBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for li_page_thumb is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids with no local id, since every id from 1 to 17 has a case
        // that returns or throws; a null result means the layout is not one listed here.
        return null;
    }

    /**
     * Variant for a layout with several root views. Null or empty input returns null. For a known
     * layout it only checks that the first view has a tag, throwing if not, and then returns null
     * for every layout, as no case here builds a binding from several roots.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sparseIntArray.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Null and unknown tags both give 0, which stands for no match. For example,
     * "layout/li_folder_0" returns R.layout.li_folder.
     */
    @Override
    public int getLayoutId(String tag) {
        // The reverse of the tag check in getDataBinder: a root tag names its layout.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The map holds boxed Integers, so a missing key gives null, which is turned into 0 here
        // rather than unboxed.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Only id 0 has a name, "_all"; SparseArray.get returns null for any other id, and that null
     * is passed straight back.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * As a nested static holder, its table is built the first time convertBrIdToString touches it,
     * not when the outer class loads.
     */
    private static class InnerBrLookup {
        // No layout declares a variable, so "_all" is the only BR id.
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Tag-to-layout table for getLayoutId, built on first use like InnerBrLookup. Its seventeen
     * keys are the same strings getDataBinder compares root tags against, so a tag renamed in one
     * place must be renamed in the other.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_photo_viewer_0", R.layout.activity_photo_viewer);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/dialog_convertion_settings_0", R.layout.dialog_convertion_settings);
            sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
            sKeys.put("layout/dialog_remove_ads_0", R.layout.dialog_remove_ads);
            sKeys.put("layout/fragment_back_bottom_sheet_0", R.layout.fragment_back_bottom_sheet);
            sKeys.put("layout/fragment_conversion_settings_bottom_sheet_0", R.layout.fragment_conversion_settings_bottom_sheet);
            sKeys.put("layout/fragment_conversions_screen_0", R.layout.fragment_conversions_screen);
            sKeys.put("layout/fragment_license_0", R.layout.fragment_license);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/fragment_page_selection_0", R.layout.fragment_page_selection);
            sKeys.put("layout/fragment_saved_0", R.layout.fragment_saved);
            sKeys.put("layout/fragment_saved_sub_folder_0", R.layout.fragment_saved_sub_folder);
            sKeys.put("layout/li_folder_0", R.layout.li_folder);
            sKeys.put("layout/li_image_0", R.layout.li_image);
            sKeys.put("layout/li_page_thumb_0", R.layout.li_page_thumb);
        }
    }
}
