/*
 * Tests SplashActivity's first-run privacy dialog, its wait for an interstitial, and the hand-off
 * to MainActivity. Consent and pro state live in the PdfToImageAqua preferences: accepting the
 * dialog stores true under key "6", and isPro marks a paying user. startAfterConsent presets key
 * "6" so the dialog is skipped. After consent a loading view shows until the ad loads or fails.
 * Then a start button appears whose click starts MainActivity and finishes the splash.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * JUnit builds a new test instance per test, so this handle belongs to that test's
     * application.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("PdfToImageAqua", Context.MODE_PRIVATE);

    @After
    public void loadAdsAgain() {
        // Static, so it is reset to keep a failure setting from reaching later tests.
        AdSettings.loadError = null;
    }

    @Test
    public void firstStartShowsThePrivacyDialogAndAcceptStartsTheWait() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity first = controller.get();
        // MyApp is built as the application for this run, so its start-up code has already run.
        assertEquals(MyApp.class, first.getApplication().getClass());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.top_title_text_view);
        // The dialog text is rendered from markup into spans: exactly two links must remain and no
        // raw <b> tag may appear.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertFalse(text.getText().toString().contains("<b>"));

        // Accepting stores consent and recreates the activity. The controller then holds a new
        // instance showing the loading view, and only the original dialog was ever shown.
        dialog.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("6", false));
        assertFalse(dialog.isShowing());
        SplashActivity again = controller.get();
        assertNotSame(first, again);
        assertEquals(View.VISIBLE, again.binding.loadingView.getVisibility());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_button).performClick();
        assertTrue(activity.isFinishing());
        // Declining finishes without storing consent, so the dialog would appear again on the next
        // start.
        assertFalse(prefs.getBoolean("6", false));
    }

    @Test
    public void aLoadedAdEndsTheWaitAndStartOpensMainActivityAfterIt() {
        // startAfterConsent has already advanced the clock 100 ms, which is enough here for the ad
        // load to finish.
        SplashActivity activity = startAfterConsent();
        assertEquals(View.VISIBLE, activity.binding.startButton.getVisibility());
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        activity.binding.startButton.performClick();
        // The click does not finish the splash at once. MainActivity is started only after the
        // looper runs, once the ad has been shown.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpenedMainActivity(activity);
    }

    @Test
    public void anAdErrorEndsTheWaitAndStartOpensMainActivityAtOnce() {
        // A failed load also ends the wait. With no ad to show, the same click opens MainActivity.
        AdSettings.loadError = new AdError(1001, "No fill");
        SplashActivity activity = startAfterConsent();
        assertEquals(View.VISIBLE, activity.binding.startButton.getVisibility());
        assertFalse(activity.interstitialAd.isAdLoaded());
        activity.binding.startButton.performClick();
        assertOpenedMainActivity(activity);
    }

    @Test
    public void aProUserGoesStraightToMainActivity() {
        // A pro user with consent skips both the dialog and the ad wait; one idle is enough to
        // leave.
        prefs.edit().putBoolean("6", true).putBoolean("isPro", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpenedMainActivity(activity);
    }

    @Test
    public void everyAppStartClearsTheRateFlag() {
        // Calling MyApp.onCreate again acts as a new process start, which must reset rateShown.
        // The fallback of true proves false is stored.
        prefs.edit().putBoolean("rateShown", true).commit();
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        assertFalse(prefs.getBoolean("rateShown", true));
    }

    /**
     * Stores consent, starts the splash, checks the loading state, then advances the clock 100 ms
     * so the ad load completes; callers assert what follows.
     */
    private SplashActivity startAfterConsent() {
        prefs.edit().putBoolean("6", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
        assertEquals(View.GONE, activity.binding.startButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static void assertOpenedMainActivity(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
