/*
 * Locates the main screen's eight views under a scroll-view root, casts them to their widget types
 * and passes them to the base class in the order its constructor expects. A single dirty flag,
 * guarded by the object's lock, records whether a rebind is outstanding. Construction and
 * invalidateAll set it and request a rebind; executeBindings clears it; hasPendingBindings tests
 * it. No variables or observed fields take part, so a rebind changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public class MainFragmentBindingImpl extends MainFragmentBinding {

    /**
     * Eight ids mapped to slots 1 to 8; slot 0 is reserved for the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.app_state, 1);
        viewIdMap.put(R.id.select_pdf, 2);
        viewIdMap.put(R.id.converted_files, 3);
        viewIdMap.put(R.id.remove_ads_cont, 4);
        viewIdMap.put(R.id.remove_ads, 5);
        viewIdMap.put(R.id.privacy, 6);
        viewIdMap.put(R.id.rate, 7);
        viewIdMap.put(R.id.share, 8);
    }

    /**
     * Zero means no rebind is pending; the constructor replaces the initial -1 with 1.
     */
    public long mDirtyFlags = -1;

    public MainFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = the root plus eight views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: slot 3, the
        // converted-files button, comes second.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.ImageButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.ImageButton) bindings[8]
        );
        ((ScrollView) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding return this binding from the root view.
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
