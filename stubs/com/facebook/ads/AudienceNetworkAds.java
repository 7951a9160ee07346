// Stand-in for Facebook Audience Network's AudienceNetworkAds (not available here). This ad
// network has no server, so starting it has nothing to do.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
