// Stand-in for Facebook Audience Network's NativeAdListener (not available here): adds the
// callback for a native ad's media.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
