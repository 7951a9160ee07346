/*
 * Gives code typed access to the privacy dialog's three views. The subclass looks them up and
 * passes them in once, and the fields are final and never null. inflate builds the layout through
 * data binding's default component and returns the binding that layout maps to, cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.torvenex.pdftoimage.pdftojpg.converter.R;

/**
 * Holds the privacy dialog (dialog_privacy): the policy text and its accept and decline buttons.
 */
public abstract class ExitDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton acceptButton;
    @NonNull
    public final MaterialButton declineButton;
    @NonNull
    public final TextView privacyText;

    /**
     * The order is accept, decline, text. ExitDialogBindingImpl passes continue_button,
     * quit_button and top_title_text_view in that order.
     */
    public ExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton acceptButton,
                             MaterialButton declineButton, TextView privacyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.privacyText = privacyText;
    }

    /**
     * Inflates dialog_privacy with no parent, as the dialog sets the root as its view.
     */
    @NonNull
    public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the root's layout_ attributes produce no
        // LayoutParams, and the caller must add the root itself. A layout that maps to another
        // binding type fails the cast here.
        return ViewDataBinding.<ExitDialogBinding>inflateInternal(inflater, R.layout.dialog_privacy, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    public static final int layoutVersion = 0;
}
