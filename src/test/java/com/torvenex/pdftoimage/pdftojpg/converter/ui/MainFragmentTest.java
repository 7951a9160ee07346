/*
 * Drives MainActivity's main screen under Robolectric by clicking its controls and checking what
 * they leave behind. It covers the pro/free label and the remove-ads entry as proState changes,
 * the rate and share actions, the privacy dialog, and the Select PDF flow. That flow starts with
 * storage permission not granted and delivers the permission answer by hand. It then returns from
 * the document picker first with no data and then with a real two-page PDF, and ends on the page
 * selection screen. The PDF and the screen lookups come from PageSelectionFragmentTest's helpers.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivityTest;
import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Drains the main looper before reading the views, so it can be called straight after
     * proState.setValue and still see the views that change produces.
     */
    static void assertState(MainActivity activity, int containerVisibility, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(containerVisibility, activity.findViewById(R.id.remove_ads_cont).getVisibility());
        assertEquals(text, ((TextView) activity.findViewById(R.id.app_state)).getText().toString());
    }

    @Test
    public void stateTextAndRemoveAdsFollowProState() {
        // No store on the device: billing setup ends unavailable and the state stays unknown.
        MainActivity activity = MainActivityTest.start();
        // A null proState is its own case: the label stays empty and the remove-ads entry stays
        // hidden, unlike either boolean value.
        assertNull(activity.proState.getValue());
        assertState(activity, View.GONE, "");

        // FALSE shows the free label and the remove-ads entry, and both ad objects must exist
        // afterwards.
        activity.proState.setValue(Boolean.FALSE);
        assertState(activity, View.VISIBLE, activity.getString(R.string.free_version));
        assertTrue(activity.interstitialAd != null && activity.nativeBannerAd != null);

        // TRUE hides the remove-ads entry and the ad layout and sets both ad references back to
        // null, so it undoes what the FALSE step set up.
        activity.proState.setValue(Boolean.TRUE);
        assertState(activity, View.GONE, activity.getString(R.string.pro_version));
        assertEquals(View.GONE, activity.binding.adLayout.getVisibility());
        assertNull(activity.interstitialAd);
        assertNull(activity.nativeBannerAd);
    }

    @Test
    public void rateWithoutAStoreAppShowsAToastAndStillRemembersTheClick() {
        MainActivity activity = MainActivityTest.start();
        // checkActivities(true) makes starting an activity with no matching handler throw, as on a
        // device, which is what drives the rate click into its toast branch; the preference flag
        // must be written even then.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate).performClick();
        assertEquals("Cannot Open PlayStore", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("PdfToImageAqua", 0).getBoolean("fiveStarClicked", false));
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = MainActivityTest.start();
        activity.findViewById(R.id.share).performClick();
        // The click starts exactly one chooser, and the SEND intent travels inside it as
        // EXTRA_INTENT; the text is the store details link for this app's own package name.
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
        // The expected text comes from rendering the privacy string as HTML in legacy mode and
        // flattening it to plain text, because the dialog holds styled text whose toString drops
        // the markup.
        String expected = HtmlCompat.fromHtml(activity.getString(R.string.privacy_text), HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
        assertEquals(expected, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void selectPdfAsksForStorageThenPicksAPdfAndOpensItsPages() throws Exception {
        MainActivity activity = PageSelectionFragmentTest.start();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.select_pdf).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Only the low 16 bits of the request code are compared, so the check holds whatever the
        // upper bits carry.
        assertEquals(987, request.requestCode & 0xffff);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric also records the permission prompt as a started activity; taking it off the
        // queue leaves it empty, which proves no picker was launched before the grant.
        shadow.getNextStartedActivityForResult(); // the permission prompt; no picker yet
        assertNull(shadow.peekNextStartedActivityForResult());

        // The permission is granted on the application first, so later permission checks see it;
        // the result callback then gets the same code and permission list that were requested.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the picker is an OPEN_DOCUMENT intent limited to the PDF MIME type.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());

        // A RESULT_OK whose intent carries no data must only raise the reading toast and leave
        // navigation on the main fragment.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("problem in reading file", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());

        // Once granted, Select PDF goes straight to the picker.
        activity.findViewById(R.id.select_pdf).performClick();
        picker = shadow.getNextStartedActivityForResult().intent;
        // The URI string is kept so it can be compared with the one the page selection fragment
        // ends up holding.
        String uri = Uri.fromFile(PageSelectionFragmentTest.pdf("picked.pdf", 2, null)).toString();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        // Lets the navigation and page listing run; "2/2 Selected" shows that every page starts
        // out selected.
        PageSelectionFragmentTest.idle();
        PageSelectionFragment pages = (PageSelectionFragment) PageSelectionFragmentTest.shown(activity);
        assertEquals(uri, pages.uri);
        assertEquals("2/2 Selected", pages.binding.countCheckBox.getText().toString());
    }
}
