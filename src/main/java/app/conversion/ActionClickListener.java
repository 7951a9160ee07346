/*
 * Handles clicks for both buttons of the back bottom sheet. The integer kind, fixed at
 * construction, picks the action: kind 0 finishes the hosting activity. Any other kind opens the
 * store details page for this app's package and then records a flag in private preferences.
 */
package app.conversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public ActionClickListener(BackBottomSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 falls to the default branch, so 1 and every other value take the
        // store path.
        switch (this.kind) {

            case 0:
                // Close the app
                androidx.fragment.app.Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().finish();
                return;

            default:
                // Open the store page and remember that the user was sent there
                androidx.fragment.app.Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Context context = fragment2.requireActivity();
                try {
                    String uri = Intrinsics.stringPlus("market://details?id=", context.getApplicationContext().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "Cannot Open PlayStore", Toast.LENGTH_SHORT).show();
                }
                // This runs after the try block, so fiveStarClicked is stored as true even when
                // the store page could not be opened. apply() writes the change asynchronously.
                SharedPreferences _sharedPreferences = fragment2.requireActivity().getSharedPreferences("PdfToImageAqua", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(_sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                SharedPreferences.Editor editor = _sharedPreferences.edit();
                editor.putBoolean("fiveStarClicked", true);
                editor.apply();
                return;

        }
    }

    public final BackBottomSheetFragment fragment;
}
