// Stand-in for Facebook Audience Network's AdSettings (not available here). This ad network has
// no server, so there is nothing to mark as a test device.
//
// Test hook: loadError. While a test sets it to an AdError, every loadAd that starts reports
// onError(ad, loadError) instead of onAdLoaded; set it back to null to load normally again.
package com.facebook.ads;

public class AdSettings {
    /** Test hook (see the header): when not null, loads fail with this error. */
    public static volatile AdError loadError;

    /**
     * Does nothing, where Audience Network's AdSettings records the hash as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
