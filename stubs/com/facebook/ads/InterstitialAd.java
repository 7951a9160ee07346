// Stand-in for Facebook Audience Network's InterstitialAd (not available here): a serverless
// full-screen ad. loadAd reports onAdLoaded (or onError while AdSettings.loadError is set) later
// on the main looper; show() reports onInterstitialDisplayed, then onInterstitialDismissed, each
// posted to the main looper, and uses the ad up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * Both arguments are ignored, so no placement id is ever checked and any string loads.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config == null ? null : config.listener;
        loaded = false;
        final InterstitialAdListener target = listener;
        final AdError error = AdSettings.loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (error == null) {
                loaded = true;
            }
            if (target == null) {
                return;
            }
            if (error == null) {
                target.onAdLoaded(this);
            } else {
                target.onError(this, error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener target = listener;
        if (target != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> target.onInterstitialDisplayed(this));
            handler.post(() -> target.onInterstitialDismissed(this));
        }
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
