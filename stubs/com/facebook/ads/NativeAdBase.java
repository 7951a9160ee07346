// Stand-in for Facebook Audience Network's NativeAdBase (not available here): a serverless
// native ad. loadAd reports onAdLoaded (or onError while AdSettings.loadError is set) later on
// the main looper; NativeAdView/NativeBannerAdView.render then give a plain view for it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private boolean destroyed;

    NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener target = config == null ? null : config.listener;
        final AdError error = AdSettings.loadError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || target == null) {
                return;
            }
            if (error == null) {
                target.onAdLoaded(this);
            } else {
                target.onError(this, error);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public enum MediaCacheFlag {
        ALL
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            // The flag is ignored and no media is fetched, so onMediaDownloaded is never called,
            // unlike Audience Network once a native ad's media is cached.
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
