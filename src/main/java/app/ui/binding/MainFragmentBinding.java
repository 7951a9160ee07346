/*
 * Gives the main screen's code final, non-null references to a status text, three material
 * buttons, three image buttons and a relative-layout container. A subclass finds the views and
 * supplies them through the constructor, which first hands the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class MainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView appStateText;
    @NonNull
    public final MaterialButton convertedFilesButton;
    @NonNull
    public final ImageButton privacyButton;
    @NonNull
    public final ImageButton rateButton;
    @NonNull
    public final MaterialButton removeAdsButton;
    @NonNull
    public final RelativeLayout removeAdsContainer;
    @NonNull
    public final MaterialButton selectPdfButton;
    @NonNull
    public final ImageButton shareButton;


    /**
     * Positional like the other binding constructors: the three ImageButton and three
     * MaterialButton parameters share types, so a slip in their order still compiles.
     */
    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appStateText,
                               MaterialButton convertedFilesButton, ImageButton privacyButton, ImageButton rateButton,
                               MaterialButton removeAdsButton, RelativeLayout removeAdsContainer, MaterialButton selectPdfButton,
                               ImageButton shareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appStateText = appStateText;
        this.convertedFilesButton = convertedFilesButton;
        this.privacyButton = privacyButton;
        this.rateButton = rateButton;
        this.removeAdsButton = removeAdsButton;
        this.removeAdsContainer = removeAdsContainer;
        this.selectPdfButton = selectPdfButton;
        this.shareButton = shareButton;
    }

    public static final int layoutVersion = 0;
}
