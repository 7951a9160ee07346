/*
 * Locates the purchase dialog's four views under a scroll-view root, casts them and passes them to
 * the base class. It then registers this binding on the root and asks for a first rebind.
 * Afterwards only the dirty flag changes: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public class PurchaseDialogBindingImpl extends PurchaseDialogBinding {

    /**
     * Title at 1, price at 2, continue at 3, cancel at 4; the private constructor reads them in
     * reverse, taking cancel from slot 4 first.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.top_title_text_view, 1);
        viewIdMap.put(R.id.price_text_view, 2);
        viewIdMap.put(R.id.continue_button, 3);
        viewIdMap.put(R.id.cancel_button, 4);
    }

    public long mDirtyFlags = -1;

    public PurchaseDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private PurchaseDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        ((ScrollView) bindings[0]).setTag(null);
        // Tag read back by DataBindingUtil.getBinding for this root.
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

    /**
     * No observed fields are registered (the base got a count of 0), so no field change ever
     * triggers a rebind.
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
