// Stand-in for the Play Billing library's buy-intent request with extra params (the served library
// cannot be linked: the app reaches into its internals): asks the store for a BUY_INTENT at the
// API version the caller picked, with the bundle it built (the flow params are already in it).
package billingimpl;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyIntentRunnable implements Callable<Bundle> {

    private final BillingClientImpl client;
    private final int apiVersion;
    private final SkuDetails skuDetails;
    private final String skuType;
    private final Bundle extraParams;

    public BuyIntentRunnable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType,
            BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extraParams = extraParams;
    }

    @Override
    public Bundle call() throws Exception {
        return client.f.getBuyIntentExtraParams(apiVersion, client.e.getPackageName(), skuDetails.a(), skuType,
                null, extraParams);
    }
}
