// Stand-in for Facebook Audience Network's NativeBannerAd (not available here): the banner-sized
// native ad, loaded as NativeAdBase describes and drawn by NativeBannerAdView.render.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
