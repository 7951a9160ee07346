/*
 * Holds the rate dialog's scroll-view root and its two buttons as final non-null fields, assigned
 * once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class RateDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton exitAppButton;
    @NonNull
    public final MaterialButton rateAppButton;

    @NonNull
    public final ScrollView scrollRoot;


    /**
     * The scroll view comes first even though it is the root itself, slot 0 in the subclass's
     * lookup.
     */
    public RateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollRoot,
                             MaterialButton exitAppButton, MaterialButton rateAppButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollRoot = scrollRoot;
        this.exitAppButton = exitAppButton;
        this.rateAppButton = rateAppButton;
    }

    public static final int layoutVersion = 0;
}
