// Stand-in for the Play Billing library's connection to the store's billing service (the served
// library cannot be linked: the app reaches into its internals). On connection it asks the store
// which API versions it supports ("inapp" at 3 at all; "subs" at 3 -> h; "inapp" at 6 -> j extra
// buy-intent params, 7 -> o multi-item, 9 -> k pending purchases, 12 -> m offer id tokens, 15 -> n
// product package names), marks the client connected (a = 2) and reports the setup result.
package billingimpl;

import android.content.ComponentName;
import android.os.IBinder;

import billinglog.Logger;

import com.android.billingclient.api.BillingClientImpl;
import com.android.vending.billing.IInAppBillingService;

import purchase.BillingConnectionListener;

public final class ServiceConnection implements android.content.ServiceConnection {

    private final BillingClientImpl client;
    private final BillingConnectionListener listener;

    public ServiceConnection(BillingClientImpl client, BillingConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.d("BillingClient", "Billing service connected.");
        IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
        BillingResult result = BillingResponseCode.OK;
        if (service == null) {
            result = BillingResponseCode.BILLING_UNAVAILABLE;
        } else {
            // These checks run on the thread that delivers onServiceConnected, whereas the library
            // runs them on its own background executor under a timeout.
            try {
                String packageName = client.e.getPackageName();
                if (service.isBillingSupported(3, packageName, "inapp") != 0) {
                    result = BillingResponseCode.BILLING_UNAVAILABLE;
                }
                client.h = service.isBillingSupported(3, packageName, "subs") == 0;
                client.j = service.isBillingSupported(6, packageName, "inapp") == 0;
                client.o = service.isBillingSupported(7, packageName, "inapp") == 0;
                client.k = service.isBillingSupported(9, packageName, "inapp") == 0;
                client.m = service.isBillingSupported(12, packageName, "inapp") == 0;
                client.n = service.isBillingSupported(15, packageName, "inapp") == 0;
            } catch (Exception e) {
                Logger.w("BillingClient", "Exception while checking if billing is supported; try to reconnect");
                result = BillingResponseCode.SERVICE_DISCONNECTED;
            }
        }
        if (result == BillingResponseCode.OK) {
            client.f = service;
            client.a = 2;
        } else {
            client.f = null;
            client.a = 0;
        }
        listener.onBillingSetupFinished(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.w("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
        listener.onBillingServiceDisconnected();
    }
}
