// Stand-in for the Play Billing library's PurchasesUpdatedListener (the served library cannot be
// linked: the app reaches into its internals): told the outcome of a purchase flow.
package billingimpl;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
