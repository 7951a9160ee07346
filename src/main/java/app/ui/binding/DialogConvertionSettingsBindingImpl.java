/*
 * Wraps the settings dialog's root so it takes part in data binding while exposing no child views.
 * The constructor tags the root with this binding, marks it dirty and requests a rebind.
 * executeBindings then clears mDirtyFlags, which hasPendingBindings and invalidateAll read and set
 * under the binding's monitor.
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
 * Binds no data: executeBindings only resets mDirtyFlags. No code reads a view of
 * dialog_convertion_settings, so only the root takes a slot and there is no parent binding with
 * fields.
 */
public class DialogConvertionSettingsBindingImpl extends ViewDataBinding {

    /**
     * With a null map, mapBindings searches for no id.
     */
    public static final SparseIntArray viewIdMap = null;

    public long mDirtyFlags = -1;

    public DialogConvertionSettingsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // There is 1 slot: the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIdMap));
    }

    // bindings holds the views found under root (0 is the root)
    private DialogConvertionSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, which fits onFieldChange always answering false.
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        // getBinding on the root returns this binding through this tag.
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
     * Any variable id is accepted, and its value is dropped.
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

    /**
     * With no views bound, a rebind only resets the flag to 0.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }
}
