/*
 * Declares the image viewer's view fields, which a generated subclass fills from the inflated
 * layout. The fields are final and set once in the constructor, so each one refers to the same
 * view for the binding's whole life. The parameter order, not the types, decides which button
 * lands in which field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the image viewer: the image and its two action buttons, share first and delete second.
 */
public abstract class PhotoViewerBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton shareButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MaterialButton deleteButton;

    /**
     * The two buttons share a type, so swapping them still compiles. ActivityPhotoViewerBindingImpl
     * passes slots 2, 1, 3.
     */
    public PhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton shareButton,
                              ImageView imageView, MaterialButton deleteButton) {
        // The local field count goes to ViewDataBinding, which sizes its change tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.shareButton = shareButton;
        this.imageView = imageView;
        this.deleteButton = deleteButton;
    }

    public static final int layoutVersion = 0;
}
