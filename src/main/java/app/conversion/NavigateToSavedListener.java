/*
 * A stateless click listener, shared through INSTANCE, that finds the NavController from the
 * clicked view and navigates to the saved screen with fromConverter set to true.
 */
package app.conversion;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateToSavedListener implements View.OnClickListener {

    public static final NavigateToSavedListener INSTANCE = new NavigateToSavedListener();

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Intrinsics.checkNotNullParameter(it, "$this$findNavController");
        androidx.navigation.Navigation.findNavController(it).navigate(new ConversionsToSavedAction(true));
    }
}
