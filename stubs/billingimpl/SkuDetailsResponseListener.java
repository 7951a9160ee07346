// Stand-in for the Play Billing library's SkuDetailsResponseListener (the served library cannot be
// linked: the app reaches into its internals): told the products the store sells.
package billingimpl;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
