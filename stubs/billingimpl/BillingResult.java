// Stand-in for the Play Billing library's BillingResult (the served library cannot be linked: the
// app reaches into its internals): a response code with a debug message.
package billingimpl;

public final class BillingResult {

    public int responseCode;
    public String debugMessage = "";

    public BillingResult() {
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
