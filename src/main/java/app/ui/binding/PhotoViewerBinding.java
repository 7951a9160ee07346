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
    public final MaterialButton firstActionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MaterialButton secondActionButton;

    /**
     * The two buttons share a type, so swapping them still compiles. ActivityPhotoViewerBindingImpl
     * passes slots 2, 1, 3.
     */
    public PhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton firstActionButton,
                              ImageView imageView, MaterialButton secondActionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstActionButton = firstActionButton;
        this.imageView = imageView;
        this.secondActionButton = secondActionButton;
    }

    public static final int layoutVersion = 0;
}
