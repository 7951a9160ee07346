/*
 * Gives a dialog's code a final, non-null reference to its single text view, set once in the
 * constructor after ViewDataBinding receives the binding component, root and observed-field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    public TextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public static final int layoutVersion = 0;
}
