/*
 * Finds the folder screen's path text and recycler view under a LinearLayout root, gives them to
 * FragmentSavedSubFolderBinding and registers itself on the root. It holds no variables, so its
 * only state is mDirtyFlags. A value of 1 means a rebind is pending; the constructor and
 * invalidateAll set it, and executeBindings resets it to 0, every access under the binding's
 * monitor.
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
public class FragmentSavedSubFolderBindingImpl extends FragmentSavedSubFolderBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 1 goes to the super call first and slot 2 second, matching folderPathText and then
        // recyclerView.
        viewIdMap.put(R.id.folder_path_text_view, 1);
        viewIdMap.put(R.id.recycler_view, 2);
    }

    public long mDirtyFlags = -1;

    public FragmentSavedSubFolderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: the root at 0 plus two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private FragmentSavedSubFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stored under R.id.dataBinding so the root can give back this binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame instead of running it in the constructor.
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
