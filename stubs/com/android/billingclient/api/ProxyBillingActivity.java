// Stand-in for the Play Billing library's ProxyBillingActivity (the served library cannot be
// linked: the app reaches into its internals): starts the store's BUY_INTENT for a result and,
// on the result, sends the PURCHASES_UPDATED broadcast (the result's extras plus RESPONSE_CODE)
// that PurchasesReceiver turns into onPurchasesUpdated, then finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import billinglog.Logger;

public final class ProxyBillingActivity extends Activity {

    static final int REQUEST_CODE_LAUNCH_ACTIVITY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_LAUNCH_ACTIVITY, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException e) {
            Logger.w("ProxyBillingActivity", "Got exception while trying to start a purchase flow: " + e);
            sendPurchasesUpdated(6, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LAUNCH_ACTIVITY) {
            int code = data != null ? Logger.getResponseCode(data.getExtras(), "ProxyBillingActivity")
                    : (resultCode == RESULT_OK ? 6 : 1);
            if (resultCode != RESULT_OK || code != 0) {
                Logger.w("ProxyBillingActivity", "Activity finished with resultCode " + resultCode
                        + " and billing's responseCode: " + code);
            }
            sendPurchasesUpdated(code, data == null ? null : data.getExtras());
        }
        finish();
    }

    private void sendPurchasesUpdated(int responseCode, Bundle extras) {
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        intent.setPackage(getApplicationContext().getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("RESPONSE_CODE", responseCode);
        sendBroadcast(intent);
    }
}
