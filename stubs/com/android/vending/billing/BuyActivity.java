// Stand-in for the Play Store's purchase screen (not on this host). There is no payment to take:
// it shows nothing and finishes at once, handing back the outcome StandInPlayStore put into its
// intent when it made the buy intent (RESULT_CANCELED with RESPONSE_CODE 1, or RESULT_OK with
// RESPONSE_CODE 0, INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE for a recorded purchase).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class BuyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent outcome = new Intent().putExtras(getIntent());
        setResult(getIntent().getIntExtra("RESPONSE_CODE", 1) == 0 ? RESULT_OK : RESULT_CANCELED, outcome);
        finish();
    }
}
