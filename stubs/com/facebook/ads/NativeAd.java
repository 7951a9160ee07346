// Stand-in for Facebook Audience Network's NativeAd (not available here): the large native ad,
// loaded as NativeAdBase describes and drawn by NativeAdView.render.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
