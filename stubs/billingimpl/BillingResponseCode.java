// Stand-in for the Play Billing library's shared results (the served library cannot be linked: the
// app reaches into its internals). Codes as the library's BillingResponseCode: 0 OK, 1 user
// cancelled, 3 billing unavailable, 4 item unavailable, 5 developer error, 6 error, 8 item not
// owned, -1 service disconnected, -2 feature not supported, -3 service timeout.
package billingimpl;

public final class BillingResponseCode {

    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult ALREADY_CONNECTING = new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult EMPTY_SKU_TYPE = new BillingResult(5, "SKU type can't be empty.");
    public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = new BillingResult(-2, "Client does not support offer_id_token.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");

    private BillingResponseCode() {
    }
}
