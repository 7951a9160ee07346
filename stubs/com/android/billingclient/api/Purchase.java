// Stand-in for the Play Billing library's Purchase (the served library cannot be linked: the app
// reaches into its internals): one purchase as the store describes it in JSON ("productId",
// "purchaseToken", "purchaseState" 0 purchased / 4 pending, "acknowledged").
package com.android.billingclient.api;

import billingimpl.BillingResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** The answer of an owned-purchases query. */
    public static final class PurchasesResult {

        public final BillingResult billingResult;
        /** The purchases, or null when the query failed. */
        public final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }
    }

    private final String originalJson;
    private final JSONObject json;

    /**
     * Takes only the JSON, where the library's constructor also takes the purchase's signature.
     */
    public Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
