/*
 * Runs the splash screen. On first run, while preference "6" is false, it shows a non-cancelable
 * dialog with linked HTML text whose buttons are handled by listener classes. Otherwise a
 * main-thread coroutine sends pro users straight to MainActivity and finishes. For everyone else
 * it starts loading an interstitial ad, then polls every 100 ms until the ad loads, 7 seconds pass
 * or shouldWait turns false, and finally swaps the loading view for the start button. shouldWait
 * is never set inside this class, so only outside code can cut the wait short.
 */
package com.torvenex.pdftoimage.pdftojpg.converter

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import coroutines.launch
import databinding.ActivitySplashBinding
import app.ui.binding.ExitDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import billing.DialogClickListener
import billing.InterstitialListener
import billing.SplashClickListener
import java.util.Calendar

class SplashActivity : AppCompatActivity() {

    /**
     * Created only in the non-pro branch and null otherwise; the poll loop reads isAdLoaded from
     * it.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    lateinit var binding: ActivitySplashBinding
    /**
     * The Main dispatcher keeps the polling loop and the view changes on the UI thread.
     * CoroutineScope adds its own Job, so cancel in onDestroy stops the loop.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Read on every poll; false ends the wait even when no ad has loaded.
     */
    @JvmField
    var shouldWait = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        val sharedPreferences = getSharedPreferences("PdfToImageAqua", Activity.MODE_PRIVATE)
        // The same listener class also serves the decline button, with 1 instead of 0.
        binding.startButton.setOnClickListener(SplashClickListener(this, 0))
        if (!sharedPreferences.getBoolean("6", false)) {
            // Privacy policy has not been accepted yet
            val dialogBinding = ExitDialogBinding.inflate(layoutInflater)
            val dialog = AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setView(dialogBinding.root)
                    .show()
            Linkify.addLinks(dialogBinding.privacyText, Linkify.ALL)
            // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
            // one-argument overload.
            dialogBinding.privacyText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(getString(R.string.privacy_text), Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml(getString(R.string.privacy_text))
            // Without this, taps on the spans in the HTML text are not turned into link clicks.
            dialogBinding.privacyText.movementMethod = LinkMovementMethod.getInstance()
            dialogBinding.acceptButton.setOnClickListener(DialogClickListener(this, dialog))
            dialogBinding.declineButton.setOnClickListener(SplashClickListener(this, 1))
            // Lets the inflated layout's own background show instead of the default dialog frame.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        } else {
            scope.launch {
                val sharedPreferences = getSharedPreferences("PdfToImageAqua", MODE_PRIVATE)
                if (sharedPreferences.getBoolean("isPro", false)) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                    return@launch
                }
                interstitialAd = InterstitialAd(this@SplashActivity, getString(R.string.fb_start_inter_id))
                val interstitialAdListener: InterstitialAdListener = InterstitialListener(this@SplashActivity)
                val loadAdConfig = interstitialAd!!.buildLoadAdConfig()?.withAdListener(interstitialAdListener)?.build()
                interstitialAd!!.loadAd(loadAdConfig)
                // Shown only in the ad path; showSplashContent hides it again.
                binding.loadingView.visibility = View.VISIBLE
                var startTime = Calendar.getInstance().timeInMillis
                var cal = Calendar.getInstance().timeInMillis
                // Wait until the ad is loaded, 7 seconds have passed or waiting was cancelled
                while (isActive) {
                    if (interstitialAd != null && interstitialAd!!.isAdLoaded) {
                        showSplashContent(this@SplashActivity)
                        return@launch
                    }
                    // The elapsed time is measured only after each 100 ms delay. With startTime 0,
                    // a reading of exactly 7000 still waits, and a reading of 7100 ends the wait,
                    // so it lasts a little over 7 seconds.
                    if (cal - startTime > 7000 || !shouldWait) {
                        showSplashContent(this@SplashActivity)
                        return@launch
                    }
                    delay(100)
                    cal = Calendar.getInstance().timeInMillis
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the poll before the views go away, so the loop never touches a destroyed
        // activity.
        scope.cancel()
        super.onDestroy()
    }

    private fun showSplashContent(activity: SplashActivity) {
        activity.binding.startButton.visibility = View.VISIBLE
        activity.binding.loadingView.visibility = View.GONE

    }
}
