// Stand-in for Facebook Audience Network's NativeBannerAdView (not available here): renders a
// native banner ad as a plain view saying "Ad", as tall as its Type in dp.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    /**
     * Ignores nativeBannerAd, unlike Audience Network, whose view shows the ad's own content.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(Math.round(type.height * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }
}
