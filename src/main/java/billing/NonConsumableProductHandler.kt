/*
 * Runs one purchase on the IO dispatcher. It returns early unless the purchase is PURCHASED and
 * not yet acknowledged, and otherwise acknowledges it through the activity's billing client. It
 * then stores the pro flag, publishes it to the activity's proState, and switches to the main
 * thread to thank the user and relaunch the app.
 */
package billing

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Acknowledges a purchased non-consumable product and unlocks the pro version. */
class NonConsumableProductHandler(
    private val purchase: Purchase,
    private val activity: MainActivity,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Both early returns leave without touching preferences or UI, so a pending purchase
            // or an already acknowledged one changes nothing.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@withContext
            if (purchase.isAcknowledged) return@withContext

            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)

            // Without a billing client the acknowledgement is skipped, pro is unlocked anyway
            val acknowledgeResult = activity.billingClient?.acknowledgePurchase(acknowledgeParams.build())
            // commit writes synchronously, which is acceptable because this block runs on IO, and
            // the flag is on disk before the app is restarted below.
            activity.getSharedPreferences("PdfToImageAqua", Context.MODE_PRIVATE).edit().putBoolean("isPro", true).commit()
            // postValue is needed because this line runs off the main thread.
            activity.proState.postValue(true)
            withContext(Dispatchers.Main) {
                Toast.makeText(activity,"Thank you for your purchase, Now enjoy you can this App without Ads",Toast.LENGTH_LONG).show()
                val currentActivity = activity
                val FLAGS = MainActivity.DEFAULT_FLAGS
                // Restart the app so it comes up without ads
                val mStartActivity = currentActivity.baseContext.packageManager
                    .getLaunchIntentForPackage(currentActivity.baseContext.packageName)
                // With CLEAR_TOP and NEW_TASK, the launch intent starts a fresh task, while
                // finishAffinity closes the current stack just before it.
                mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                currentActivity.finishAffinity()
                currentActivity.startActivity(mStartActivity)
            }

        }
    }
}
