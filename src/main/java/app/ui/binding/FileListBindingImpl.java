/*
 * Connects the file list screen's recycler view, checkbox and button to its base class after
 * locating them under a linear-layout root. From construction until executeBindings runs, the
 * dirty flag stays nonzero, so hasPendingBindings reports true in between. invalidateAll sets the
 * flag again and requests another rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

public class FileListBindingImpl extends FileListBinding {

    /**
     * Recycler view at slot 1, checkbox at 2, button at 3; these are the indexes the private
     * constructor casts.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.recycler_view, 1);
        viewIdMap.put(R.id.count_check_box, 2);
        viewIdMap.put(R.id.proceed_button, 3);
    }

    public long mDirtyFlags = -1;

    public FileListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root and the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // bindings holds the views found under root, indexed as in viewIdMap (0 is the root)
    private FileListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
                , (android.widget.Button) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
