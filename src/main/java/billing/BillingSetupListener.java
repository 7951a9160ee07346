/*
 * Runs when the billing connection finishes setting up and decides whether the user is pro,
 * storing the answer under "isPro" in the "PdfToImageAqua" preferences. If the flag has never been
 * written, it queries existing in-app purchases and waits up to 5 seconds. From the result it
 * writes true or false, then either posts true to proState or asks the activity to load SKU
 * details. If the flag already exists, the stored value is used without a query. A non-zero setup
 * response code does nothing, and a disconnection is only logged.
 */
package billing;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;

import billinglog.Logger;

import purchase.BillingConnectionListener;
import billingimpl.BillingResult;
import billingimpl.BillingResponseCode;

import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingConnectionListener {

    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 means success; any other code leaves both proState and the stored flag
        // untouched.
        if (billingResult.responseCode == 0) {
            Log.i(activity.TAG, "Billing client successfully set up");
            MainActivity mainActivity = activity;
            Intrinsics.checkNotNullParameter(mainActivity, "context");
            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("PdfToImageAqua", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            // Only the first run, when no flag is stored, pays for the purchase query; after that
            // the cached value decides.
            if (!sharedPreferences.contains("isPro")) {
                MainActivity mainActivity2 = activity;
                com.android.billingclient.api.BillingClient client = mainActivity2.billingClient;
                // This check only logs; the readiness check that changes the result comes after
                // the client cast below.
                if (client != null && !client.isReady()) {
                    Log.e(mainActivity2.TAG, "queryPurchases: BillingClient is not ready");
                }
                com.android.billingclient.api.BillingClient client2 = mainActivity2.billingClient;
                Purchase.PurchasesResult queryPurchases = null;
                if (client2 != null) {
                    com.android.billingclient.api.BillingClientImpl clientImpl = (com.android.billingclient.api.BillingClientImpl) client2;
                    if (!clientImpl.isReady()) {
                        // A client that is not ready yields a SERVICE_DISCONNECTED result with no
                        // purchases list.
                        queryPurchases = new Purchase.PurchasesResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
                    } else if (TextUtils.isEmpty("inapp")) {
                        Logger.w("BillingClient", "Please provide a valid SKU type.");
                        queryPurchases = new Purchase.PurchasesResult(BillingResponseCode.EMPTY_SKU_TYPE, null);
                    } else {
                        // The purchases query is submitted as a task, and future.get below blocks
                        // the calling thread for up to 5000 ms while waiting for it.
                        Future future = clientImpl.e(new billingtask.PurchasesQueryTask(clientImpl, "inapp"), 5000L, null, clientImpl.c);
                        try {
                            queryPurchases = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
                        } catch (TimeoutException | CancellationException e) {
                            // A timeout or a cancelled task becomes SERVICE_TIMEOUT, and any other
                            // failure becomes ERROR. Both carry a null list, so a query that takes
                            // longer than 5 seconds ends with isPro stored as false below.
                            queryPurchases = new Purchase.PurchasesResult(BillingResponseCode.SERVICE_TIMEOUT, null);
                        } catch (Exception e) {
                            queryPurchases = new Purchase.PurchasesResult(BillingResponseCode.ERROR, null);
                        }
                    }
                }
                // queryPurchases is still null only when billingClient is null; then nothing is
                // stored, and the next setup queries again.
                if (queryPurchases != null) {
                    Collection purchases = queryPurchases.purchasesList;
                    // A null list from any failure path is treated the same as having no
                    // purchases, so an error stores false and the purchase offer is prepared
                    // through querySkuDetails.
                    if (purchases == null || purchases.isEmpty()) {
                        SharedPreferences sharedPreferences2 = mainActivity2.getSharedPreferences("PdfToImageAqua", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences2,
                                "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                        // commit writes synchronously, so the flag is saved before querySkuDetails
                        // runs.
                        sharedPreferences2.edit().putBoolean("isPro", false).commit();
                        mainActivity2.querySkuDetails();
                        Log.i(mainActivity2.TAG, "No existing in app purchases found.");
                        return;
                    }
                    SharedPreferences sharedPreferences3 = mainActivity2.getSharedPreferences("PdfToImageAqua", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    sharedPreferences3.edit().putBoolean("isPro", true).commit();
                    // postValue hands the update to the main thread, whereas the cached path below
                    // uses setValue, which must be called on the main thread.
                    mainActivity2.proState.postValue(Boolean.TRUE);
                    Log.i(mainActivity2.TAG, Intrinsics.stringPlus("Existing purchases: ", queryPurchases.purchasesList));
                    return;
                }
                return;
            }
            MainActivity mainActivity6 = activity;
            Intrinsics.checkNotNullParameter(mainActivity6, "context");
            SharedPreferences sharedPreferences4 = mainActivity6.getSharedPreferences("PdfToImageAqua", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences4, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            // A stored false means a free user, so SKU details are fetched for the upgrade; a
            // stored true marks proState at once.
            if (!sharedPreferences4.getBoolean("isPro", false)) {
                activity.querySkuDetails();
            } else {
                activity.proState.setValue(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i(activity.TAG, "Billing service disconnected");
    }
}
