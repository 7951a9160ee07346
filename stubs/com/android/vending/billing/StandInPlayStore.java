// Stand-in for the Play Store's billing service (package com.android.vending, action
// com.android.vending.billing.InAppBillingService.BIND; not on this host). It sells the catalogue
// it is given (product id -> price, type "inapp", API versions 3 to 9) and takes no payment: it
// owns no purchases and its purchase screen (BuyActivity) ends cancelled (RESPONSE_CODE 1). Only
// code may call recordPurchase(productId): the product is then owned (getPurchases lists it) and
// its purchase flow ends OK with the purchase. acknowledgePurchase marks a purchase acknowledged
// (isAcknowledged reads it). The outcome of a flow is fixed when the buy intent is made.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInPlayStore extends Binder implements IInAppBillingService {

    public static final String PACKAGE_NAME = "com.android.vending";
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final int MAX_API_VERSION = 9;

    private final Context context;
    private final Map<String, String> catalogue;
    /** Owned products: product id -> purchase JSON. */
    private final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private int buyIntents;

    public StandInPlayStore(Context context, Map<String, String> catalogue) {
        this.context = context.getApplicationContext();
        this.catalogue = new LinkedHashMap<>(catalogue);
        attachInterface(this, DESCRIPTOR);
    }

    /** Records that the user paid for the product (tests only). */
    public synchronized void recordPurchase(String productId) {
        if (!catalogue.containsKey(productId)) {
            throw new IllegalArgumentException("Not in the catalogue: " + productId);
        }
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "STAND-IN." + (purchases.size() + 1));
            purchase.put("productId", productId);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", "stand-in-token." + productId);
            purchase.put("acknowledged", false);
            purchases.put(productId, purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized boolean isAcknowledged(String productId) {
        JSONObject purchase = purchases.get(productId);
        return purchase != null && purchase.optBoolean("acknowledged");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers 3 for "subs" and for any type but "inapp", while the Play Store's service also
        // supports subscriptions.
        return apiVersion >= 3 && apiVersion <= MAX_API_VERSION && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (ids == null || isBillingSupported(apiVersion, packageName, type) != 0) {
            return answer(5, "Invalid query.");
        }
        try {
            for (String id : ids) {
                if (catalogue.containsKey(id)) {
                    // Each entry carries only productId, type and price, while the Play Store's
                    // details also give title, description, price_amount_micros and
                    // price_currency_code.
                    details.add(new JSONObject().put("productId", id).put("type", type)
                            .put("price", catalogue.get(id)).toString());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle answer = answer(0, "");
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, null);
    }

    @Override
    public synchronized Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            return answer(3, "Billing is not supported for this request.");
        }
        if (!catalogue.containsKey(sku)) {
            return answer(4, "The item you were attempting to purchase could not be found.");
        }
        Intent screen = new Intent().setComponent(new ComponentName(PACKAGE_NAME, BuyActivity.class.getName()));
        JSONObject purchase = purchases.get(sku);
        if (purchase != null) {
            screen.putExtra("RESPONSE_CODE", 0);
            screen.putExtra("INAPP_PURCHASE_DATA", withPackage(purchase, packageName));
            // The signature is empty here and in getPurchases, where the Play Store signs each
            // purchase's data.
            screen.putExtra("INAPP_DATA_SIGNATURE", "");
        } else {
            screen.putExtra("RESPONSE_CODE", 1);
            screen.putExtra("DEBUG_MESSAGE", "No payment was made.");
        }
        // A request code of its own keeps each flow's outcome from reusing an earlier PendingIntent.
        PendingIntent buyIntent = PendingIntent.getActivity(context, ++buyIntents, screen, PendingIntent.FLAG_IMMUTABLE);
        Bundle answer = answer(0, "");
        answer.putParcelable("BUY_INTENT", buyIntent);
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        if (isBillingSupported(apiVersion, packageName, type) != 0) {
            return answer(3, "Billing is not supported for this request.");
        }
        // continuationToken is ignored: every owned purchase comes back in one answer, and no
        // INAPP_CONTINUATION_TOKEN is ever set.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : purchases.entrySet()) {
            ids.add(entry.getKey());
            data.add(withPackage(entry.getValue(), packageName));
            signatures.add("");
        }
        Bundle answer = answer(0, "");
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken,
            Bundle extraParams) {
        for (JSONObject purchase : purchases.values()) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return answer(0, "");
            }
        }
        return answer(8, "Item is not owned by the user.");
    }

    private static String withPackage(JSONObject purchase, String packageName) {
        try {
            return new JSONObject(purchase.toString()).put("packageName", packageName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle answer(int responseCode, String debugMessage) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        answer.putString("DEBUG_MESSAGE", debugMessage);
        return answer;
    }
}
