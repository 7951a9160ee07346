/*
 * Handles clicks on the splash screen's two buttons, chosen by kind. Kind 0 shows the interstitial
 * if it has loaded and otherwise goes straight to MainActivity. Any other kind closes the app's
 * task.
 */
package billing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.SplashActivity;
import com.facebook.ads.InterstitialAd;
import kotlin.jvm.internal.Intrinsics;

public final class SplashClickListener implements View.OnClickListener {

    public final int kind;
    public final SplashActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                SplashActivity splashActivity = this.activity;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                InterstitialAd interstitialAd = splashActivity.interstitialAd;
                // When the ad is shown, this click does not navigate; when no ad has loaded, the
                // splash moves on at once, so the button always does something.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    InterstitialAd interstitialAd2 = splashActivity.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.show();
                        return;
                    }
                    return;
                }
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
            }
            default:
            {
                Activity splashActivity = this.activity;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // finishAffinity closes this activity and every activity below it that shares its
                // affinity, which leaves the app's task.
                splashActivity.finishAffinity();
                return;
            }
        }
    }

    public SplashClickListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
