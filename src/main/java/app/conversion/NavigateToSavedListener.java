package app.conversion;

import android.view.View;

import androidx.databinding.a_2;

import com.torvenex.pdftoimage.pdftojpg.converter.ui.ConversionsScreenFragment;

/**
 * Holds no state, so one shared instance serves every view.
 */
public final class NavigateToSavedListener implements View.OnClickListener {

    public static final NavigateToSavedListener INSTANCE = new NavigateToSavedListener();

    @Override
    public final void onClick(View it) {
        int REQUEST_NONE = ConversionsScreenFragment.REQUEST_NONE;
        a_2.d(it, "it");
        a_2.f(it, "$this$findNavController");
        // Always passes fromConverter=true as the navigation argument.
        androidx.navigation.r_2.a(it).e(new ConversionsToSavedAction(true));
    }
}
