package billing;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;

import logging.BillingLog;

import purchase.BillingConnectionListener;
import purchase.BillingStatus;
import purchase.BillingStatuses;

import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BillingSetupListener implements BillingConnectionListener {

    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingStatus billingResult) {
        androidx.databinding.a_2.e(billingResult, "billingResult");
        if (billingResult.responseCode == 0) {
            Log.i(activity.TAG, "Billing client successfully set up");
            MainActivity mainActivity = activity;
            androidx.databinding.a_2.e(mainActivity, "context");
            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("PdfToImageAqua", 0);
            androidx.databinding.a_2.d(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            if (!sharedPreferences.contains("isPro")) {
                MainActivity mainActivity2 = activity;
                com.android.billingclient.api.a_2 client = mainActivity2.billingClient;
                if (client != null && !client.a()) {
                    Log.e(mainActivity2.TAG, "queryPurchases: BillingClient is not ready");
                }
                com.android.billingclient.api.a_2 client2 = mainActivity2.billingClient;
                Purchase.a_2 queryPurchases = null;
                if (client2 != null) {
                    com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client2;
                    if (!clientImpl.a()) {
                        queryPurchases = new Purchase.a_2(BillingStatuses.notReady, null);
                    } else if (TextUtils.isEmpty("inapp")) {
                        BillingLog.log("BillingClient", "Please provide a valid SKU type.");
                        queryPurchases = new Purchase.a_2(BillingStatuses.invalidSkuType, null);
                    } else {
                        Future future = clientImpl.e(new com.android.billingclient.api.c_2(clientImpl, "inapp"), 5000L, null, clientImpl.c);
                        try {
                            queryPurchases = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                        } catch (TimeoutException | CancellationException e) {
                            queryPurchases = new Purchase.a_2(BillingStatuses.timedOut, null);
                        } catch (Exception e) {
                            queryPurchases = new Purchase.a_2(BillingStatuses.failed, null);
                        }
                    }
                }
                if (queryPurchases != null) {
                    Collection purchases = queryPurchases.a;
                    if (purchases == null || purchases.isEmpty()) {
                        SharedPreferences sharedPreferences2 = mainActivity2.getSharedPreferences("PdfToImageAqua", 0);
                        androidx.databinding.a_2.d(sharedPreferences2,
                                "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                        sharedPreferences2.edit().putBoolean("isPro", false).commit();
                        mainActivity2.querySkuDetails();
                        Log.i(mainActivity2.TAG, "No existing in app purchases found.");
                        return;
                    }
                    SharedPreferences sharedPreferences3 = mainActivity2.getSharedPreferences("PdfToImageAqua", 0);
                    androidx.databinding.a_2.d(sharedPreferences3, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                    sharedPreferences3.edit().putBoolean("isPro", true).commit();
                    mainActivity2.proStatus.j(Boolean.TRUE);
                    Log.i(mainActivity2.TAG, androidx.databinding.a_2.i("Existing purchases: ", queryPurchases.a));
                    return;
                }
                return;
            }
            MainActivity mainActivity6 = activity;
            androidx.databinding.a_2.e(mainActivity6, "context");
            SharedPreferences sharedPreferences4 = mainActivity6.getSharedPreferences("PdfToImageAqua", 0);
            androidx.databinding.a_2.d(sharedPreferences4, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            if (!sharedPreferences4.getBoolean("isPro", false)) {
                activity.querySkuDetails();
            } else {
                activity.proStatus.i(Boolean.TRUE);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i(activity.TAG, "Billing service disconnected");
    }
}
