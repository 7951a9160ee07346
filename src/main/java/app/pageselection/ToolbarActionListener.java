/*
 * One click listener serves two toolbar actions of the page selection fragment, chosen by an
 * action code. Code 0 opens the conversion settings bottom sheet with the uri, file name, a
 * selection summary and the password when there is one. Any other code toggles the page selection
 * and refreshes the list. Both branches read the fragment's fields directly, so uri and
 * selectedPages must be set on the fragment before a click.
 */
package app.pageselection;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import app.conversion.ConversionSettingsBottomSheetFragment;

import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment;

import java.util.ArrayList;

public final class ToolbarActionListener implements View.OnClickListener {
    public final int action;
    public final PageSelectionFragment fragment;

    @Override
    public final void onClick(View view) {
        // action is fixed at construction. Only 0 opens the settings sheet, and every other value
        // runs the toggle.
        switch (action) {
            // Opens the conversion settings for the selected pages
            case 0:
                PageSelectionFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String uri = fragment.uri;
                // If Intrinsics.throwUninitializedPropertyAccessException returns, throw null still ends the click with a NullPointerException.
                // The same guard applies to selectedPages.
                if (uri == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uri");
                    throw null;
                }
                String name = fragment.fileName;
                StringBuilder builder = new StringBuilder();
                ArrayList<Integer> selectedPages = fragment.selectedPages;
                if (selectedPages == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedArray");
                    throw null;
                }
                // The summary reads selected/total. With 3 of 10 pages selected, it builds "3/10
                // Selected".
                builder.append(selectedPages.size());
                builder.append('/');
                builder.append(fragment.pageCount);
                builder.append(" Selected");
                String selectedStr = builder.toString();
                String password = fragment.password;
                // A null fileName throws here, before anything is shown.
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(selectedStr, "selectedStr");
                Bundle bundle = new Bundle();
                // These are the keys the arguments bundle is built with.
                bundle.putString("uriStr", uri);
                bundle.putString("name", name);
                bundle.putString("selectedStr", selectedStr);
                // With no password, the key is left out instead of being stored as null.
                if (password != null) {
                    bundle.putString("password", password);
                }
                ConversionSettingsBottomSheetFragment conversionSettingsBottomSheetFragment = new ConversionSettingsBottomSheetFragment();
                conversionSettingsBottomSheetFragment.setArguments(bundle);
                // showNow commits the fragment at once, so getDialog can be read on the next line.
                conversionSettingsBottomSheetFragment.showNow(fragment.getChildFragmentManager(), "ConversionSettings");
                Dialog dialog = conversionSettingsBottomSheetFragment.getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        return;
                    }
                    return;
                }
                return;
            // Toggles between all pages selected and none selected
            default:
                PageSelectionFragment selectionFragment = this.fragment;
                Intrinsics.checkNotNullParameter(selectionFragment, "this$0");
                ArrayList<Integer> selected = selectionFragment.selectedPages;
                if (selected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedArray");
                    throw null;
                } else if (selected.size() == selectionFragment.pageCount) {
                    selected.clear();
                } else if (selected.isEmpty()) {
                    selectionFragment.fillSelectedPages();
                } else {
                    selected.clear();
                    selectionFragment.fillSelectedPages();
                }
                // Every selection mark may have changed, so the callback runs first and then the
                // whole list is rebound. A null adapter skips the rebind.
                selectionFragment.onSelectionChanged();
                RecyclerView.Adapter adapter = selectionFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }

    public ToolbarActionListener(PageSelectionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
