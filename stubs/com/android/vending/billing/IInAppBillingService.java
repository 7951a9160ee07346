// Stand-in for the Play Store's in-app billing service interface (com.android.vending, not on this
// host): the calls the stand-in billing client makes. Answers are Bundles with RESPONSE_CODE as the
// store's are. In-process only: the binder the client gets is the store object itself.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** 0 when the store supports this API version for this product type. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** skusBundle: ITEM_ID_LIST. Answer: DETAILS_LIST (JSON strings of the products it sells). */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** Answer: BUY_INTENT, a PendingIntent of the store's purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) throws RemoteException;

    /** Answer: INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST (JSON), INAPP_DATA_SIGNATURE_LIST. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams)
            throws RemoteException;

    final class Stub {

        private Stub() {
        }

        /** The service behind the binder, or null when it is not this interface. */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For a binder whose local interface is not this one, such as one from another
            // process, this gives null, where a generated AIDL Stub wraps that binder in a proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }
    }
}
