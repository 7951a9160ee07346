// Stand-in for the Play Billing library's details-query timeout (the served library cannot be
// linked: the app reaches into its internals): reports SERVICE_TIMEOUT with no products.
package billingimpl;

public final class SkuDetailsTimeoutCallback implements Runnable {

    private final SkuDetailsResponseListener listener;

    public SkuDetailsTimeoutCallback(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResponseCode.SERVICE_TIMEOUT, null);
    }
}
