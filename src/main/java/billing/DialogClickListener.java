/*
 * Handles clicks on two alert-dialog buttons, chosen by kind: 0 for a SplashActivity dialog and 1
 * for a MainFragment dialog that starts the purchase flow. Both branches dismiss the dialog after
 * acting.
 */
package billing;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.SplashActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.MainFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 pairs with a SplashActivity target and 1 with a MainFragment
     * target, which keeps the casts in onClick consistent.
     */
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                SplashActivity splashActivity = (SplashActivity) target;
                AlertDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                SharedPreferences sharedPreferences = splashActivity.getSharedPreferences("PdfToImageAqua", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the activity recreated on the next line already sees true under key
                // "6".
                sharedPreferences.edit().putBoolean("6", true).apply();
                splashActivity.recreate();
                dialog.dismiss();
                return;
            }
            default:
            {
                MainFragment fragment = (MainFragment) target;
                AlertDialog dialog = this.dialog;
                int noFlags = MainFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // The cast fails if the fragment is hosted by a different activity; that case
                    // is caught and shown as a toast instead of crashing.
                    MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                    // If skuDetails has not loaded, no purchase flow starts and the click only
                    // closes the dialog.
                    if (mainActivity.skuDetails != null) {
                        mainActivity.launchPurchaseFlow();
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    Toast.makeText(fragment.requireActivity(), "Something went wrong try again later", 0).show();
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public DialogClickListener(SplashActivity activity, AlertDialog dialog) {
        kind = 0;
        this.target = activity;
        this.dialog = dialog;
    }

    public DialogClickListener(MainFragment fragment, AlertDialog dialog) {
        kind = 1;
        this.target = fragment;
        this.dialog = dialog;
    }
}
