/*
 * Exposes the purchase dialog's title and price texts and its continue and cancel buttons as final
 * non-null fields, set once by a subclass that has located them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PurchaseDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView topTitleText;

    /**
     * Both buttons come first, then both texts; neighbours share a type, so their order has to
     * match the caller's casts.
     */
    public PurchaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton cancelButton,
                                MaterialButton continueButton, TextView priceText, TextView topTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.priceText = priceText;
        this.topTitleText = topTitleText;
    }

    public static final int layoutVersion = 0;
}
