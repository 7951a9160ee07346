/*
 * Keeps the storage path screen's recycler view and path text as final non-null fields, set once
 * from the views a subclass passes to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoragePathBinding extends ViewDataBinding {



    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView storagePathText;

    /**
     * Recycler view first, then the text view, matching the subclass's slot 2 then slot 1.
     */
    public StoragePathBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView storagePathText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.storagePathText = storagePathText;
    }

    public static final int layoutVersion = 0;
}
