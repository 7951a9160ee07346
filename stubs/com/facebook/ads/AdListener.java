// Stand-in for Facebook Audience Network's AdListener (not available here): the callbacks shared
// by the interstitial and native ad listeners. All of them arrive on the main looper.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
