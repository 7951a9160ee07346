/*
 * An abstract binding for one row of the folder list. FolderAdapter in SavedFragment sets the name
 * and date texts and the delete button's listener through these fields on every bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds one folder of converted images: its name, its date and its delete button.
 */
public abstract class LiFolderBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final TextView folderDateText;

    @NonNull
    public final TextView folderNameText;

    /**
     * The fields are final, so the row's views stay fixed for the binding's life.
     */
    public LiFolderBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton deleteButton,
                           TextView folderDateText, TextView folderNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.folderDateText = folderDateText;
        this.folderNameText = folderNameText;
    }

    public static final int layoutVersion = 0;
}
