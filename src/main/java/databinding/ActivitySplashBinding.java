/*
 * Declares the splash screen's two view fields, which a generated subclass fills from the inflated
 * layout. Both are final and set once in the constructor. The progress bar and the button have
 * different types, so a swapped order would not compile.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the splash screen: the progress shown while the start ad loads and the start button shown
 * after it.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final MaterialButton startButton;

    /**
     * The order is progress, button. ActivitySplashBindingImpl passes slots 1, 2.
     */
    public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar loadingView,
                                 MaterialButton startButton) {
        // The local field count goes to ViewDataBinding, which sizes its change tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.startButton = startButton;
    }

    public static final int layoutVersion = 0;
}
