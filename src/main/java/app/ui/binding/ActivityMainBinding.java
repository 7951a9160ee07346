/*
 * An abstract binding whose three final view fields are filled once from the subclass's view
 * lookup and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the banner area under the main screen's navigation host: its layout, the progress shown
 * until the banner loads and the container the banner goes into.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final RelativeLayout adLayout;
    @NonNull
    public final ProgressBar adPlaceholder;

    /**
     * The order is container, layout, placeholder. ActivityMainBindingImpl passes slots 3, 1, 2 to
     * match it.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adContainer,
                               RelativeLayout adLayout, ProgressBar adPlaceholder) {
        // ActivityMainBindingImpl passes 0 here, as it watches no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.adPlaceholder = adPlaceholder;
    }

    public static final int layoutVersion = 0;
}
