// Stand-in for the Play Billing library's purchases broadcast manager (the served library cannot be
// linked: the app reaches into its internals): the context the PURCHASES_UPDATED receiver is
// registered on (m, the application context) and that receiver (n).
package billingimpl;

import android.content.Context;

public final class BroadcastManager {

    public final Context m;
    public final PurchasesReceiver n;

    public BroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.m = context;
        this.n = new PurchasesReceiver(this, listener);
    }
}
