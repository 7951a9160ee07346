// Stand-in for Facebook Audience Network's InterstitialAdListener (not available here): adds the
// full-screen ad's shown and closed callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
