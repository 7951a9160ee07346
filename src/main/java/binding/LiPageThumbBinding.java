/*
 * Declares the page-thumbnail layout's view fields, which LiPageThumbBindingImpl fills from the
 * views it finds under the root. Each field is final and set once in the constructor. A subclass
 * that passes the views in the wrong order would silently mix up the image and the mark.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one page thumbnail: the page image, its one-based number and the mark shown when the page
 * is selected.
 */
public abstract class LiPageThumbBinding extends ViewDataBinding {
    @NonNull
    public final ImageView pageImage;
    @NonNull
    public final TextView pageNumber;
    @NonNull
    public final ImageView selectionMark;

    /**
     * The two ImageView parameters share a type, so swapping them still compiles.
     * LiPageThumbBindingImpl passes slots 1, 2, 3.
     */
    public LiPageThumbBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pageImage,
                              TextView pageNumber, ImageView selectionMark) {
        // The local field count goes to ViewDataBinding, which sizes its change tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.pageImage = pageImage;
        this.pageNumber = pageNumber;
        this.selectionMark = selectionMark;
    }

    public static final int layoutVersion = 0;
}
