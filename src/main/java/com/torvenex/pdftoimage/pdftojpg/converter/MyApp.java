/*
 * On every process start, resets the "rateShown" flag to false in the private preferences file
 * "PdfToImageAqua", then starts the Audience Network ads SDK only when the stored flags allow it.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import android.app.Application;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public final class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 is Context.MODE_PRIVATE; the same file is opened again for each read below.
        SharedPreferences sharedPreferences = getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // apply updates the in-memory values at once and writes to disk in the background, so
        // later reads see the reset without blocking startup.
        sharedPreferences.edit().putBoolean("rateShown", false).apply();
        SharedPreferences sharedPreferences2 = getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // The ad network is only started when flag "6" is set and the user is not pro.
        if (sharedPreferences2.getBoolean("6", false)) {
            SharedPreferences sharedPreferences3 = getSharedPreferences("PdfToImageAqua", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            if (!sharedPreferences3.getBoolean("isPro", false)) {
                AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
                AudienceNetworkAds.initialize(this);
            }
        }
    }
}
