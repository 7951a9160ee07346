// Stand-in for the Play Billing library's SkuDetails (the served library cannot be linked: the app
// reaches into its internals): one product as the store describes it in JSON ("productId", "type",
// "price", and "packageName" when the store names one).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

    /** The store's JSON. */
    public final String a;
    /** The same, parsed. */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type ("inapp" or "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** The product's package name, or "". */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
