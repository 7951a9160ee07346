/*
 * Holds the progress screen's views as final, non-null fields: a page image view, a title text and
 * a progress text, two progress bars, two layout containers and a button. The constructor sets
 * them once, after ViewDataBinding has received the binding component, root view and
 * observed-field count. Fragment code then reads them directly rather than searching by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProgressFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar adProgressBar;
    @NonNull
    public final TextView conversionTitleText;
    @NonNull
    public final LinearLayout nativeAdFrame;
    @NonNull
    public final RelativeLayout nativeAdMainContainer;
    @NonNull
    public final ShapeableImageView pageImageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final MaterialButton showImagesButton;

    /**
     * This list has two ProgressBar and two TextView parameters, so a subclass passing them in the
     * wrong order would compile yet bind the wrong views.
     */
    public ProgressFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar adProgressBar,
                                   TextView conversionTitleText, LinearLayout nativeAdFrame, RelativeLayout nativeAdMainContainer,
                                   ShapeableImageView pageImageView, ProgressBar progressBar, TextView progressText,
                                   MaterialButton showImagesButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adProgressBar = adProgressBar;
        this.conversionTitleText = conversionTitleText;
        this.nativeAdFrame = nativeAdFrame;
        this.nativeAdMainContainer = nativeAdMainContainer;
        this.pageImageView = pageImageView;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.showImagesButton = showImagesButton;
    }

    public static final int layoutVersion = 0;
}
