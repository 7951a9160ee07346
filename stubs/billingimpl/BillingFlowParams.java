// Stand-in for the Play Billing library's BillingFlowParams (the served library cannot be linked:
// the app reaches into its internals): what MainActivity.launchPurchaseFlow fills in and reads.
package billingimpl;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class BillingFlowParams {

    public boolean hasSkuPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public String oldSkuPurchaseToken;
    /** The proration mode; 0 leaves it out. */
    public int mSkuType;
    public ArrayList<SkuDetails> mSkuDetailsList;
    public boolean vrPurchaseFlow;
}
