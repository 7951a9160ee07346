/*
 * Looks up the viewer's image and its share and delete buttons under the root once, and passes
 * them to PhotoViewerBinding. A rebind is pending while mDirtyFlags is nonzero. The constructor
 * and invalidateAll set it to 1, and executeBindings clears it, always under the binding's
 * monitor. setVariable and onFieldChange change nothing, so after construction only invalidateAll
 * makes the binding dirty again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

/**
 * Binds no data: executeBindings only resets mDirtyFlags.
 */
public class ActivityPhotoViewerBindingImpl extends PhotoViewerBinding {

    /**
     * Index 1 is the image, 2 is share and 3 is delete; the super call below depends on these
     * numbers.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.image_view, 1);
        viewIdMap.put(R.id.share_button, 2);
        viewIdMap.put(R.id.delete_button, 3);
    }

    public long mDirtyFlags = -1;

    public ActivityPhotoViewerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private ActivityPhotoViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 2, 1, 3 because the super call takes share, image, then delete. A layout
        // whose views have other types fails with ClassCastException here.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[3]
        );
        ((LinearLayout) bindings[0]).setTag(null);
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
