// Stand-in for the Play Billing library's product details query (the served library cannot be
// linked: the app reaches into its internals): asks the store for the listed products and hands
// them to the listener on the calling (background) thread.
package billingtask;

import android.os.Bundle;

import billingimpl.BillingResponseCode;
import billingimpl.BillingResult;
import billingimpl.SkuDetailsResponseListener;
import billingimpl.SkuItem;

import billinglog.Logger;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class SkuDetailsQueryTask implements Callable<Void> {

    private final BillingClientImpl client;
    private final String skuType;
    private final List<SkuItem> skus;
    private final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTask(BillingClientImpl client, String skuType, List<SkuItem> skus,
            SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        ArrayList<String> ids = new ArrayList<>();
        for (SkuItem item : skus) {
            ids.add(item.sku);
        }
        Bundle query = new Bundle();
        // All ids go into one request, whereas the library splits them into batches of 20 per
        // getSkuDetails call.
        query.putStringArrayList("ITEM_ID_LIST", ids);
        query.putString("playBillingLibraryVersion", client.b);
        try {
            Bundle answer = client.f.getSkuDetails(3, client.e.getPackageName(), skuType, query);
            int code = Logger.getResponseCode(answer, "BillingClient");
            ArrayList<String> details = answer == null ? null : answer.getStringArrayList("DETAILS_LIST");
            if (code != 0 || details == null) {
                Logger.w("BillingClient", "getSkuDetails() failed. Response code: " + code);
                listener.onSkuDetailsResponse(new BillingResult(code != 0 ? code : 6,
                        Logger.getDebugMessage(answer, "BillingClient")), null);
                return null;
            }
            List<SkuDetails> skuDetails = new ArrayList<>();
            for (String json : details) {
                skuDetails.add(new SkuDetails(json));
            }
            listener.onSkuDetailsResponse(BillingResponseCode.OK, skuDetails);
        } catch (JSONException e) {
            Logger.w("BillingClient", "Got a JSON exception trying to decode SkuDetails.");
            listener.onSkuDetailsResponse(BillingResponseCode.ERROR, null);
        } catch (Exception e) {
            Logger.w("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect)." + e);
            listener.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
        return null;
    }
}
