// Stand-in for the Play Billing library's plain buy-intent request (the served library cannot be
// linked: the app reaches into its internals): asks the store for a BUY_INTENT (API 3).
package billingimpl;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SimpleBuyIntentRunnable implements Callable<Bundle> {

    private final BillingClientImpl client;
    private final SkuDetails skuDetails;
    private final String skuType;

    public SimpleBuyIntentRunnable(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() throws Exception {
        return client.f.getBuyIntent(3, client.e.getPackageName(), skuDetails.a(), skuType, null);
    }
}
