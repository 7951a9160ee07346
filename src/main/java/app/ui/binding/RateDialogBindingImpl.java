/*
 * Binds the rate dialog's two buttons and its scroll-view root to the base class, then tracks a
 * pending rebind through one flag held under the object's lock. Here the root is kept as a field,
 * so its tag is cleared through that field rather than through the array.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public class RateDialogBindingImpl extends RateDialogBinding {

    /**
     * Rate button at slot 1, exit button at slot 2; slot 0 is the root scroll view.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rate_app, 1);
        viewIdMap.put(R.id.exit_app, 2);
    }

    /**
     * Nonzero while a rebind is pending.
     */
    public long mDirtyFlags = -1;

    public RateDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 = the root plus two buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private RateDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ScrollView) bindings[0]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[1]
        );
        // The base constructor has already assigned scrollRoot, so this is the same view as
        // bindings[0].
        this.scrollRoot.setTag(null);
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
