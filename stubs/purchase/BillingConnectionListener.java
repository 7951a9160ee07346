// Stand-in for the Play Billing library's BillingClientStateListener (the served library cannot be
// linked: the app reaches into its internals): told when setup ends and when the store goes away.
package purchase;

import billingimpl.BillingResult;

public interface BillingConnectionListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
