/*
 * An abstract binding holding the folder screen's path text and file list, each final and set once
 * by the subclass constructor from its view lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the folder screen: the folder's path and the list of its files.
 */
public abstract class FragmentSavedSubFolderBinding extends ViewDataBinding {

    @NonNull
    public final TextView folderPathText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * FragmentSavedSubFolderBindingImpl passes slots 1 and 2 in this order, with 0 observed
     * fields.
     */
    public FragmentSavedSubFolderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView folderPathText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.folderPathText = folderPathText;
        this.recyclerView = recyclerView;
    }

    public static final int layoutVersion = 0;
}
