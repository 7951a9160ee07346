// Stand-in for Facebook Audience Network's Ad (not available here): the common type of the ads
// this plain, serverless ad network hands to its listeners.
package com.facebook.ads;

public interface Ad {
    /** Releases the ad; a destroyed ad reports nothing more to its listener. */
    void destroy();
}
