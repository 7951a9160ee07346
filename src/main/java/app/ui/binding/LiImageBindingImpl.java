/*
 * Finds one entry's thumbnail, name text and delete button under its LinearLayout root and passes
 * them to LiImageBinding. The binding holds only mDirtyFlags. The constructor and invalidateAll
 * set it to 1 and request a rebind, executeBindings sets it back to 0, and hasPendingBindings
 * reports whether it is nonzero. Each access is synchronized on the binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

/**
 * Binds no data: executeBindings only resets mDirtyFlags.
 */
public class LiImageBindingImpl extends LiImageBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The thumbnail is at 1, the name at 2 and the delete button at 3; renumbering these means
        // changing the super call's casts too.
        viewIdMap.put(R.id.image_thumb_view, 1);
        viewIdMap.put(R.id.image_name_text_view, 2);
        viewIdMap.put(R.id.delete_button, 3);
    }

    public long mDirtyFlags = -1;

    public LiImageBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: the root at 0 plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private LiImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the delete button, name, then thumbnail: slots 3, 2, 1.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // getBinding on this root finds this binding through the tag.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind is queued, not run, so hasPendingBindings stays true until it happens.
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

    /**
     * Returns false because no observable is watched.
     */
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
