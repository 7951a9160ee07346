package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivityTest;
import com.torvenex.pdftoimage.pdftojpg.converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    static void assertState(MainActivity activity, int containerVisibility, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(containerVisibility, activity.findViewById(R.id.remove_ads_cont).getVisibility());
        assertEquals(text, ((TextView) activity.findViewById(R.id.app_state)).getText().toString());
    }

    @Test
    public void stateTextAndRemoveAdsFollowProState() {
        // No store on the device: billing setup ends unavailable and the state stays unknown.
        MainActivity activity = MainActivityTest.start();
        assertNull(activity.proState.getValue());
        assertState(activity, View.GONE, "");

        activity.proState.setValue(Boolean.FALSE);
        assertState(activity, View.VISIBLE, activity.getString(R.string.free_version));
        assertTrue(activity.interstitialAd != null && activity.nativeBannerAd != null);

        activity.proState.setValue(Boolean.TRUE);
        assertState(activity, View.GONE, activity.getString(R.string.pro_version));
        assertEquals(View.GONE, activity.binding.adLayout.getVisibility());
        assertNull(activity.interstitialAd);
        assertNull(activity.nativeBannerAd);
    }

    @Test
    public void rateWithoutAStoreAppShowsAToastAndStillRemembersTheClick() {
        MainActivity activity = MainActivityTest.start();
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate).performClick();
        assertEquals("Cannot Open PlayStore", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("PdfToImageAqua", 0).getBoolean("fiveStarClicked", false));
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = MainActivityTest.start();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyShowsThePrivacyText() {
        MainActivity activity = MainActivityTest.start();
        activity.findViewById(R.id.privacy).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String expected = HtmlCompat.fromHtml(activity.getString(R.string.privacy_text), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        assertEquals(expected, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
