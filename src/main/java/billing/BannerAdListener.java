/*
 * Responds to a native banner ad's load and error callbacks for MainActivity, either rendering the
 * loaded ad into the activity's ad container or hiding the ad area. On load it first checks that
 * the activity is still alive. It then reads the "isPro" flag from the "PdfToImageAqua"
 * preferences, and for pro users it hides the ad layout instead of showing the ad. Every exception
 * is swallowed, including the uninitialized-binding one, so a callback that arrives before the
 * binding is set does nothing. The click, impression and media callbacks are left empty.
 */
package billing;

import android.content.SharedPreferences;
import android.view.View;

import app.ui.binding.ActivityMainBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener implements NativeAdListener {

    /**
     * The activity whose binding, preferences and nativeBannerAd the callbacks read; it is kept
     * for the listener's lifetime.
     */
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        try {
            // Ad callbacks can arrive after the activity has started closing, so the whole view
            // update is skipped in that case.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                MainActivity mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "context");
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("PdfToImageAqua", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                // The flag defaults to false when it is missing, so an unset state counts as free
                // and the ad is shown.
                if (sharedPreferences.getBoolean("isPro", false)) {
                    ActivityMainBinding activityMainBinding = activity.binding;
                    if (activityMainBinding != null) {
                        // INVISIBLE hides the layout but keeps its space reserved, unlike the GONE
                        // used on error.
                        activityMainBinding.adLayout.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    MainActivity mainActivity2 = activity;
                    // Builds a view from the activity's nativeBannerAd using the SDK's HEIGHT_100
                    // template; this view is added to adContainer below.
                    View render = NativeBannerAdView.render(mainActivity2, mainActivity2.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                    ActivityMainBinding activityMainBinding2 = activity.binding;
                    if (activityMainBinding2 != null) {
                        // The placeholder is removed before the rendered ad is added, so the two
                        // are never visible together.
                        activityMainBinding2.adPlaceholder.setVisibility(View.GONE);
                        ActivityMainBinding activityMainBinding3 = activity.binding;
                        if (activityMainBinding3 != null) {
                            activityMainBinding3.adContainer.setVisibility(View.VISIBLE);
                            ActivityMainBinding activityMainBinding4 = activity.binding;
                            if (activityMainBinding4 != null) {
                                activityMainBinding4.adContainer.addView(render);
                                ActivityMainBinding activityMainBinding5 = activity.binding;
                                if (activityMainBinding5 != null) {
                                    activityMainBinding5.adContainer.setVisibility(View.VISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        try {
            ActivityMainBinding activityMainBinding = activity.binding;
            if (activityMainBinding != null) {
                // On a load failure the whole ad area collapses with GONE, which frees its space
                // for the rest of the screen.
                activityMainBinding.adLayout.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
