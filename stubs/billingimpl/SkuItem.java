// Stand-in for the Play Billing library's product entry of a details query (the served library
// cannot be linked: the app reaches into its internals): one product id.
package billingimpl;

public final class SkuItem {

    public final String sku;

    public SkuItem(String sku) {
        this.sku = sku;
    }
}
