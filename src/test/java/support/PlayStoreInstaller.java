/*
 * Registers a billing service with Robolectric's package manager and binds it to an in-process
 * store object, so the app's billing connection reaches that store. It then lets a test drive a
 * purchase by hand: find the ProxyBillingActivity intent that MainActivity started, build that
 * activity, build the purchase screen it launched, and feed the screen's result back to it.
 * install has to run before the app binds, and completePurchaseFlow only after the app has started
 * a purchase.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.StandInPlayStore;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Puts the stand-in Play Store on Robolectric's device and walks a purchase flow through it. */
public final class PlayStoreInstaller {

    private PlayStoreInstaller() {
    }

    /** Installs the store's billing service selling the catalogue (product id -> price). */
    public static StandInPlayStore install(Map<String, String> catalogue) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(StandInPlayStore.PACKAGE_NAME, StandInPlayStore.class.getName());
        // The service entry and its ACTION_BIND filter are both needed so that an implicit bind
        // intent resolves to the store's component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(StandInPlayStore.ACTION_BIND));
        StandInPlayStore store = new StandInPlayStore(app, catalogue);
        // Any bindService to that component now gets the store object itself as the binder,
        // through the caller's ServiceConnection.
        shadowOf(app).setComponentNameAndServiceForBindService(service, store);
        return store;
    }

    /**
     * Runs the purchase flow MainActivity started (nothing launches started activities under
     * Robolectric): ProxyBillingActivity starts the store's buy intent, the store's purchase
     * screen finishes with its outcome, ProxyBillingActivity gets it and broadcasts
     * PURCHASES_UPDATED, and the main looper delivers that to onPurchasesUpdated.
     */
    public static void completePurchaseFlow(Activity mainActivity) {
        Intent started;
        // Takes started intents off the shadow's queue and discards them until one targets
        // ProxyBillingActivity, or until the queue is empty and gives null.
        do {
            started = shadowOf(mainActivity).getNextStartedActivity();
        } while (started != null && !ProxyBillingActivity.class.getName().equals(started.getComponent().getClassName()));
        if (started == null) {
            throw new IllegalStateException("No purchase flow was started");
        }
        // setup runs create, start and resume, and during these the proxy sends its buy intent,
        // which Robolectric records instead of running.
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, started).setup().get();
        ShadowActivity.IntentSenderRequest request = shadowOf(proxy).getLastIntentSenderRequest();
        Intent screenIntent = shadowOf(proxy).getNextStartedActivity();
        // Only create runs, and the result is read straight afterwards, so the result seen is
        // whatever the screen set during create.
        BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, screenIntent).create().get();
        // Handing back the recorded request code lets the proxy match this result to the request
        // it made.
        shadowOf(proxy).callOnActivityResult(request.requestCode, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // Delivers the queued PURCHASES_UPDATED broadcast, so the app's listener has been called
        // before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
