/*
 * Finds the conversion screen's views under an inflated root and hands them to the base class,
 * then uses one flag to track whether a rebind is still pending. The public constructor looks
 * every view up through viewIdMap. The private one casts each array slot to its widget type, tags
 * the root with this binding and schedules the first rebind. invalidateAll raises the flag,
 * executeBindings lowers it and hasPendingBindings reads it, all under the object's own lock,
 * because a rebind can be requested on one thread and run later on another.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public class ConvertFragmentBindingImpl extends ConvertFragmentBinding {

    /**
     * Slot number for each layout id in the array that mapBindings fills; slot 0 stays for the
     * root, so the thirteen ids use slots 1 to 13.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.file_thumb, 1);
        viewIdMap.put(R.id.progress_bar, 2);
        viewIdMap.put(R.id.file_name, 3);
        viewIdMap.put(R.id.file_pages, 4);
        viewIdMap.put(R.id.low_text_view, 5);
        viewIdMap.put(R.id.high_text_view, 6);
        viewIdMap.put(R.id.quality_slider, 7);
        viewIdMap.put(R.id.output_format_radio_group, 8);
        viewIdMap.put(R.id.jpg, 9);
        viewIdMap.put(R.id.png, 10);
        viewIdMap.put(R.id.webp, 11);
        viewIdMap.put(R.id.slected_text, 12);
        viewIdMap.put(R.id.convert, 13);
    }

    /**
     * The -1 initializer runs right after the superclass constructor returns and is replaced by 1
     * before the first rebind request, so only zero means nothing is pending.
     */
    public long mDirtyFlags = -1;

    public ConvertFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus thirteen mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private ConvertFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RadioGroup) bindings[8]
                , (android.widget.RadioButton) bindings[10]
                , (android.widget.ProgressBar) bindings[2]
                , (com.google.android.material.slider.Slider) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.RadioButton) bindings[11]
        );
        LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // DataBindingUtil.getBinding reads this tag to return the binding for the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }
}
