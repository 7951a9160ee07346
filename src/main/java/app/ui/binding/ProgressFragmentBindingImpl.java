/*
 * Finds the progress screen's views under a scroll-view root, passes them to the base class and
 * schedules a first rebind. The dirty flag is the only state. It is nonzero from construction or
 * invalidateAll until executeBindings sets it to zero. Every read and write happens under the
 * object's lock, so hasPendingBindings sees the latest value.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public class ProgressFragmentBindingImpl extends ProgressFragmentBinding {

    /**
     * Slots 1 to 8 for the mapped ids; the progress bar at slot 4 and the ad progress bar at slot
     * 7 are distinct views.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.page_image_view, 1);
        viewIdMap.put(R.id.conversion_title, 2);
        viewIdMap.put(R.id.progress_text_view, 3);
        viewIdMap.put(R.id.progress_bar, 4);
        viewIdMap.put(R.id.show_imges, 5);
        viewIdMap.put(R.id.native_ad_main_container, 6);
        viewIdMap.put(R.id.ad_progress, 7);
        viewIdMap.put(R.id.native_ad_frame, 8);
    }

    public long mDirtyFlags = -1;

    public ProgressFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 covers the root and the eight mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private ProgressFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 7 and the sixth is slot 4: the base constructor takes the ad
        // progress bar before the main one, the reverse of slot order.
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[6]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[5]
        );
        ((ScrollView) bindings[0]).setTag(null);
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

    /**
     * Returns true for any id without storing the value; this binding keeps no variables.
     */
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
