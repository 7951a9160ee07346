/*
 * Exercises MainActivity's ad area, pro state, menu navigation and back handling, with each test
 * starting a fresh activity through start(). Ad loading is steered by the static
 * AdSettings.loadError, and pro state by the isPro flag in the PdfToImageAqua preferences; both
 * are set before start(). Back on the main screen opens a bottom sheet tagged BackBottomSheet
 * instead of leaving. sheetButton reaches that sheet's buttons for the exit and rate tests.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the app does, with no store installed (billing ends unavailable). */
    public static MainActivity start() {
        // What the device does at process start; Robolectric starts no manifest provider.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // setup() runs create, start and resume and attaches the window. The idle that follows
        // runs the work those callbacks posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void loadAdsAgain() {
        // Cleared after each test because the field is static and would make ad loads fail in
        // later tests.
        AdSettings.loadError = null;
    }

    @Test
    public void freeUserGetsTheBannerInTheAdContainer() {
        MainActivity activity = start();
        // With a loaded banner, the placeholder is hidden and the container holds exactly one ad
        // view.
        assertEquals(View.GONE, activity.binding.adPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
        assertEquals(1, activity.binding.adContainer.getChildCount());
    }

    @Test
    public void adErrorRemovesTheAdLayout() {
        // Set before start() so the activity's first ad request already fails.
        AdSettings.loadError = new AdError(1001, "No fill");
        MainActivity activity = start();
        assertEquals(View.GONE, activity.binding.adLayout.getVisibility());
        assertEquals(0, activity.binding.adContainer.getChildCount());
    }

    @Test
    public void storedProUserGetsNoAdsAndProState() {
        // commit() writes the flag synchronously, so it is stored before the activity reads it
        // during setup. Mode 0 is Context.MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("PdfToImageAqua", 0).edit().putBoolean("isPro", true).commit();
        MainActivity activity = start();
        assertEquals(Boolean.TRUE, activity.proState.getValue());
        // A stored pro flag means neither the banner nor the billing client is created at all.
        assertNull(activity.nativeBannerAd);
        assertNull(activity.billingClient);
        assertEquals(View.GONE, activity.binding.adLayout.getVisibility());
    }

    @Test
    public void licenseScreenFromTheMenuAndUpGoesBack() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // The PopupMenu only supplies an empty Menu for the activity to fill; it is never shown.
        Menu menu = new PopupMenu(activity, activity.binding.adLayout).getMenu();
        // Letting the activity fill the menu, as the action bar would, is what makes findItem able
        // to locate the license entry.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.nav_main_license));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.licenseFragment, activity.navController.getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.license), activity.getSupportActionBar().getTitle());
        String text = ((TextView) activity.findViewById(R.id.text_view)).getText().toString();
        assertTrue(text.startsWith(activity.getString(R.string.license_intro)));
        assertTrue(text.contains("Link: https://github.com/chrisbanes/PhotoView\n\nLicense: "));

        // android.R.id.home is the action bar's up arrow. It must navigate up rather than reach
        // the back handling that shows the sheet.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
        // No BackBottomSheet exists, so up went through navigation and not the back handler.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BackBottomSheet"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Presses back on the main screen, which opens the BackBottomSheet. It asserts the sheet's
     * dialog is showing and returns the view with the given id from that dialog.
     */
    static View sheetButton(MainActivity activity, int id) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BackBottomSheet");
        assertTrue(sheet.getDialog().isShowing());
        return sheet.getDialog().findViewById(id);
    }

    @Test
    public void backSheetExitFinishes() {
        MainActivity activity = start();
        sheetButton(activity, R.id.exit_app).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSheetRateOpensTheStoreAndBackThenLeaves() {
        MainActivity activity = start();
        sheetButton(activity, R.id.rate_app).performClick();
        // Robolectric records started intents instead of resolving them, so the store intent can
        // be checked directly.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        // The rate click is remembered as fiveStarClicked in the same preferences file.
        assertTrue(activity.getSharedPreferences("PdfToImageAqua", 0).getBoolean("fiveStarClicked", false));
        assertFalse(activity.isFinishing());

        // After a rate click, the very next back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
