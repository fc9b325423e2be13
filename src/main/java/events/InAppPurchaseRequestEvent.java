package events;

// Asks BaseStoreActivity to buy a product ("inapp" or "subs").
public class InAppPurchaseRequestEvent {
    private final String productType;
    private final String sku;

    public InAppPurchaseRequestEvent(String productType, String sku) {
        this.productType = productType;
        this.sku = sku;
    }

    public String getProductType() {
        return productType;
    }

    public String getSku() {
        return sku;
    }
}
