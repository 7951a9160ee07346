// Stand-in for the Play Billing library's BillingClientImpl (the served library cannot be linked:
// the app reaches into its internals). MainActivity itself runs setup (binding the store's
// billing service through g) and builds the buy intents; this class holds the state it reads and
// runs the store calls off the main thread.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingimpl.BillingResponseCode;
import billingimpl.BillingResult;
import billingimpl.BroadcastManager;
import billingimpl.PurchasesUpdatedListener;
import billingimpl.ServiceConnection;

import billinglog.Logger;

import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class BillingClientImpl extends BillingClient {

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version sent to the store as "playBillingLibraryVersion". */
    public final String b;
    /** The main-thread handler that timeouts and failed flows are reported on. */
    public final Handler c;
    /** Holds the PURCHASES_UPDATED receiver and the context it is registered on. */
    public final BroadcastManager d;
    /** The application context. */
    public final Context e;
    /** The store's billing service while connected. */
    public IInAppBillingService f;
    /** The connection of the last setup. */
    public ServiceConnection g;
    /** Store features found at connection (see ServiceConnection): subscriptions. */
    public boolean h;
    /** Extra params for buy intents. */
    public boolean j;
    /** API 9 (pending purchases). */
    public boolean k;
    /** Offer id tokens. */
    public boolean m;
    /** Product package names in buy intents. */
    public boolean n;
    /** Multi-item purchases. */
    public boolean o;
    /** Whether the app enables pending purchases. */
    public final boolean p;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BillingClient");
        thread.setDaemon(true);
        return thread;
    });

    /** version: the library version to report, or null for this stand-in's own. */
    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context,
            PurchasesUpdatedListener listener) {
        this.b = version != null ? version : "stand-in-3.0";
        this.p = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.c = new Handler(Looper.getMainLooper());
        this.d = new BroadcastManager(this.e, listener);
    }

    @Override
    public boolean isReady() {
        return a == 2 && f != null && g != null;
    }

    /** Reports a purchase flow that failed before it reached the store's purchase screen. */
    public void c(BillingResult result) {
        c.post(() -> d.n.listener.onPurchasesUpdated(result, null));
    }

    /** The result for a store call that could not be started. */
    public BillingResult d() {
        return (a == 0 || a == 3) ? BillingResponseCode.SERVICE_DISCONNECTED : BillingResponseCode.ERROR;
    }

    /**
     * Runs the call on a background thread. If it is still running after timeoutMillis, it is
     * cancelled on the handler and onTimeout (may be null) runs there. Null when it cannot start.
     */
    public <T> Future<T> e(Callable<T> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<T> future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException ex) {
            Logger.w("BillingClient", "Async task could not be started: " + ex);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                Logger.w("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** A handler on the calling thread's looper, or the main one when it has none. */
    public Handler b() {
        Looper looper = Looper.myLooper();
        return looper == null ? c : new Handler(looper);
    }
}
