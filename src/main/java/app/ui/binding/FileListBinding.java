/*
 * Exposes the file list screen's list view, count checkbox and proceed button as final non-null
 * fields, filled once by a subclass that has already located the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FileListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox countCheckBox;
    @NonNull
    public final Button proceedButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The argument order must match the order of the subclass's casts, or views land in the wrong
     * fields.
     */
    public FileListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox countCheckBox,
                           Button proceedButton, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countCheckBox = countCheckBox;
        this.proceedButton = proceedButton;
        this.recyclerView = recyclerView;
    }

    public static final int layoutVersion = 0;
}
