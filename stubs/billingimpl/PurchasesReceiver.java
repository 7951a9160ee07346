// Stand-in for the Play Billing library's PURCHASES_UPDATED receiver (the served library cannot be
// linked: the app reaches into its internals): turns the broadcast ProxyBillingActivity sends at
// the end of a purchase flow into onPurchasesUpdated(result, purchases).
package billingimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import billinglog.Logger;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class PurchasesReceiver extends BroadcastReceiver {

    public final BroadcastManager broadcastManager;
    public final PurchasesUpdatedListener listener;
    /** Set once the receiver is registered, so setup registers it only once. */
    public boolean registered;

    public PurchasesReceiver(BroadcastManager broadcastManager, PurchasesUpdatedListener listener) {
        this.broadcastManager = broadcastManager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = new BillingResult(Logger.getResponseCode(extras, "BillingBroadcastManager"),
                Logger.getDebugMessage(extras, "BillingBroadcastManager"));
        List<Purchase> purchases = null;
        // Only the single INAPP_PURCHASE_DATA extra is read, with no signature, whereas the
        // library also reads INAPP_PURCHASE_DATA_LIST and the INAPP_DATA_SIGNATURE extras.
        String purchaseData = extras == null ? null : extras.getString("INAPP_PURCHASE_DATA");
        if (purchaseData != null) {
            try {
                purchases = new ArrayList<>();
                purchases.add(new Purchase(purchaseData));
            } catch (JSONException e) {
                Logger.w("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
                purchases = null;
            }
        }
        listener.onPurchasesUpdated(result, purchases);
    }
}
