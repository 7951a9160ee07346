// Stand-in for the Play Billing library's BillingClient (the served library cannot be linked: the
// app reaches into its internals). The only client is BillingClientImpl; the acknowledgePurchase
// suspend extension is in BillingClientKotlin.kt.
package com.android.billingclient.api;

/**
 * Unlike the library's BillingClient, this class declares only isReady, with no newBuilder,
 * connection, query or purchase-flow methods.
 */
public abstract class BillingClient {

    /** True once connected to the store's billing service. */
    public abstract boolean isReady();
}
