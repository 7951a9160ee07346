/*
 * Handles the splash screen's interstitial ad callbacks. Dismissing the ad opens MainActivity and
 * closes the splash, while a load error clears the activity's shouldWait flag. The other callbacks
 * only null-check their argument.
 */
package billing;

import android.content.Intent;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialListener implements InterstitialAdListener {

    public final SplashActivity activity;

    public InterstitialListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDismissed(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        SplashActivity splashActivity = activity;
        Objects.requireNonNull(splashActivity);
        // Calling finish after startActivity removes the splash from the back stack, so pressing
        // Back in MainActivity does not return to it.
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(adError, "adError");
        // Only the flag changes on error; no navigation happens here, unlike on dismissal.
        activity.shouldWait = false;
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onAdClicked(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDisplayed(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }
}
