// Stand-in for the Play Billing KTX extension acknowledgePurchase (the served library cannot be
// linked: the app reaches into its internals): asks the store, on the IO dispatcher, to mark the
// purchase acknowledged and returns its answer.
package com.android.billingclient.api

import android.os.Bundle
import billingimpl.BillingResponseCode
import billingimpl.BillingResult
import billinglog.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    withContext(Dispatchers.IO) {
        // Any BillingClient other than BillingClientImpl throws ClassCastException here, while the
        // library's extension works on any client by calling its acknowledgePurchase with a
        // listener.
        val client = this@acknowledgePurchase as BillingClientImpl
        val service = client.f
        if (!client.isReady() || service == null) {
            return@withContext BillingResponseCode.SERVICE_DISCONNECTED
        }
        try {
            val extras = Bundle()
            extras.putString("playBillingLibraryVersion", client.b)
            val answer = service.acknowledgePurchase(9, client.e.packageName, params.purchaseToken, extras)
            BillingResult(Logger.getResponseCode(answer, "BillingClient"), Logger.getDebugMessage(answer, "BillingClient"))
        } catch (e: Exception) {
            Logger.w("BillingClient", "Error acknowledge purchase; ex: $e")
            BillingResponseCode.SERVICE_DISCONNECTED
        }
    }
