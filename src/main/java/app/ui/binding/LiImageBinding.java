/*
 * An abstract binding for one file entry in a folder. It exposes the thumbnail, the name text and
 * the delete button as final fields that the subclass fills once from its view lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds one entry of a folder: its thumbnail, its name and its delete button.
 */
public abstract class LiImageBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final TextView imageNameText;

    @NonNull
    public final ImageView imageThumb;

    /**
     * LiImageBindingImpl supplies 0 observed fields, as it watches none.
     */
    public LiImageBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton deleteButton,
                          TextView imageNameText, ImageView imageThumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.imageNameText = imageNameText;
        this.imageThumb = imageThumb;
    }

    public static final int layoutVersion = 0;
}
