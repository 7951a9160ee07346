// Stand-in for the Play Billing library's owned-purchases query (the served library cannot be
// linked: the app reaches into its internals): asks the store for the purchases of one product type.
package billingtask;

import android.os.Bundle;

import billingimpl.BillingResponseCode;
import billingimpl.BillingResult;

import billinglog.Logger;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class PurchasesQueryTask implements Callable<Purchase.PurchasesResult> {

    private final BillingClientImpl client;
    private final String skuType;

    public PurchasesQueryTask(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.PurchasesResult call() {
        try {
            // One call with a null continuation token, whereas the library repeats the call while
            // the answer carries INAPP_CONTINUATION_TOKEN and also reads
            // INAPP_DATA_SIGNATURE_LIST.
            Bundle answer = client.f.getPurchases(3, client.e.getPackageName(), skuType, null);
            int code = Logger.getResponseCode(answer, "BillingClient");
            ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (code != 0 || data == null) {
                Logger.w("BillingClient", "getPurchases() failed. Response code: " + code);
                return new Purchase.PurchasesResult(new BillingResult(code != 0 ? code : 6,
                        Logger.getDebugMessage(answer, "BillingClient")), null);
            }
            List<Purchase> purchases = new ArrayList<>();
            for (String json : data) {
                purchases.add(new Purchase(json));
            }
            return new Purchase.PurchasesResult(BillingResponseCode.OK, purchases);
        } catch (JSONException e) {
            Logger.w("BillingClient", "Got an exception trying to decode the purchase: " + e);
            return new Purchase.PurchasesResult(BillingResponseCode.ERROR, null);
        } catch (Exception e) {
            Logger.w("BillingClient", "Got exception trying to get purchases: " + e + "; try to reconnect");
            return new Purchase.PurchasesResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
    }
}
