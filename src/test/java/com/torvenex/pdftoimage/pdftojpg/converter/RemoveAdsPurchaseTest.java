/*
 * Covers the remove-ads purchase from billing setup through to the restart that applies pro state.
 * PlayStoreInstaller installs a StandInPlayStore offering the product, which can record purchases
 * and report acknowledgement. Billing results arrive asynchronously, so await alternates
 * main-looper drains with short sleeps until a condition holds. Outcomes are read from three
 * places: the activity's log messages, the isPro flag in PdfToImageAqua preferences, and the
 * activity's proState and skuDetails fields.
 */
package com.torvenex.pdftoimage.pdftojpg.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.StandInPlayStore;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.PlayStoreInstaller;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsPurchaseTest {

    /**
     * The id the store is installed with, priced at 1,99 €; the free-user test expects the loaded
     * offer to carry it.
     */
    private static final String PRODUCT = "remove_ads";

    @Before
    public void startFirebaseAsTheDeviceWould() {
        // Robolectric does not create the manifest's content providers at start.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /**
     * Tries up to 500 rounds of a looper drain plus a 10 ms sleep, about five seconds. The sleep
     * gives work on other threads time to post back to the main looper. The final assert fails the
     * test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences("PdfToImageAqua", 0);
    }

    /**
     * Matches whole messages exactly, from any tag and level, across everything logged so far in
     * the test.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(item -> message.equals(item.msg));
    }

    /** Starts MainActivity (the store installed) and waits until the free state is shown. */
    private static MainActivity startFree() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the free state and the loaded offer together, so a caller can open the dialog
        // and start the flow straight away.
        await(() -> Boolean.FALSE.equals(activity.proState.getValue()) && activity.skuDetails != null);
        return activity;
    }

    /** Clicks Remove ads on the main screen and returns the purchase dialog. */
    private static AlertDialog openRemoveAdsDialog(MainActivity activity) {
        activity.findViewById(R.id.remove_ads).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void withoutPlayStoreTheOfferStaysHidden() {
        // No store is installed here, so billing setup fails. A single idle is enough to see that
        // result.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Billing service unavailable on device."));
        assertFalse(activity.billingClient.isReady());
        // Unavailable billing leaves isPro unwritten and proState null, which is distinct from a
        // confirmed free user.
        assertFalse(prefs(activity).contains("isPro"));
        assertNull(activity.proState.getValue());
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads_cont).getVisibility());
    }

    @Test
    public void freeUserSeesTheProductAndItsPrice() throws InterruptedException {
        PlayStoreInstaller.install(Map.of(PRODUCT, "1,99 €"));
        MainActivity activity = startFree();
        assertTrue(logged("No existing in app purchases found."));
        // After a purchase query that finds nothing owned, isPro is written explicitly as false.
        // The fallback of true passed to getBoolean proves a false value is actually stored.
        assertTrue(prefs(activity).contains("isPro"));
        assertFalse(prefs(activity).getBoolean("isPro", true));
        assertEquals(PRODUCT, activity.skuDetails.a());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ads_cont).getVisibility());
        assertEquals("Free version", ((TextView) activity.findViewById(R.id.app_state)).getText().toString());
        AlertDialog dialog = openRemoveAdsDialog(activity);
        assertEquals("1,99 €", ((TextView) dialog.findViewById(R.id.price_text_view)).getText().toString());
    }

    @Test
    public void unpaidPurchaseFlowEndsCancelledAndUserStaysFree() throws InterruptedException {
        StandInPlayStore store = PlayStoreInstaller.install(Map.of(PRODUCT, "1,99 €"));
        MainActivity activity = startFree();
        AlertDialog dialog = openRemoveAdsDialog(activity);
        // Continue closes the dialog before the store's purchase flow is completed below.
        dialog.findViewById(R.id.continue_button).performClick();
        assertFalse(dialog.isShowing());
        // With no purchase recorded, finishing the flow reports a cancellation. Nothing is
        // acknowledged and the user stays free.
        PlayStoreInstaller.completePurchaseFlow(activity);
        assertTrue(logged("User cancelled purchase flow."));
        assertFalse(prefs(activity).getBoolean("isPro", true));
        assertEquals(Boolean.FALSE, activity.proState.getValue());
        assertFalse(store.isAcknowledged(PRODUCT));
    }

    @Test
    public void recordedPurchaseIsAcknowledgedAndMakesUserPro() throws InterruptedException {
        StandInPlayStore store = PlayStoreInstaller.install(Map.of(PRODUCT, "1,99 €"));
        MainActivity activity = startFree();
        // Recording the purchase before the flow makes completePurchaseFlow report the product as
        // bought.
        store.recordPurchase(PRODUCT);
        openRemoveAdsDialog(activity).findViewById(R.id.continue_button).performClick();
        PlayStoreInstaller.completePurchaseFlow(activity);
        // Finishing is the last visible step of a purchase, so the checks after it see every
        // earlier result.
        await(() -> activity.isFinishing());
        assertTrue(prefs(activity).getBoolean("isPro", false));
        assertEquals(Boolean.TRUE, activity.proState.getValue());
        assertTrue(store.isAcknowledged(PRODUCT));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for your purchase"));
        // The app applies pro state by restarting through SplashActivity rather than updating this
        // screen in place.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // A new MainActivity stands for the restarted app. The stored flag alone makes it pro
        // without any idling: no billing client or banner is created and both ad views are gone.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(next.billingClient);
        assertNull(next.nativeBannerAd);
        assertEquals(Boolean.TRUE, next.proState.getValue());
        assertEquals(View.GONE, next.findViewById(R.id.remove_ads_cont).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void purchaseFoundAtSetupMakesUserPro() throws InterruptedException {
        StandInPlayStore store = PlayStoreInstaller.install(Map.of(PRODUCT, "1,99 €"));
        // Recorded before the activity starts, so the purchase query run during setup finds it.
        store.recordPurchase(PRODUCT);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> Boolean.TRUE.equals(activity.proState.getValue()));
        assertTrue(prefs(activity).getBoolean("isPro", false));
        // No offer details are kept for a user who already owns the product.
        assertNull(activity.skuDetails);
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads_cont).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }
}
