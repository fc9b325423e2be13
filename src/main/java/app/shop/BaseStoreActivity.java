/*
 * Base activity that connects each subclass to in-app billing through a checkout bound to the
 * activity. On creation it starts the checkout, opens a purchase flow and requests the inventory.
 * The inventory callback onLoaded caches SKU prices, reconciles the stored premium SKU and
 * consumes any consumables still owned. Purchases start from a sticky InAppPurchaseRequestEvent or
 * a direct launchPurchase call, and completed ones return to onSuccess, which activates premium or
 * consumes and credits hints and buckets, then logs analytics and a Tenjin transaction. State
 * changes go out on the default EventBus as AllImagesUnlockedEvent and InventoryReloadEvent.
 */
package app.shop;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.SyncDataAsyncTask;
import com.jalsario.relax.color.model.ShopItem;
import com.tenjin.android.TenjinSDK;

import events.AllImagesUnlockedEvent;
import events.ConsumeAllEvent;
import events.InAppPurchaseRequestEvent;
import events.InventoryReloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

import app.export.Analytics;
import app.export.Analytics.AnalyticsEvent;
import app.export.AppPrefs;
import app.export.InstallTimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Acts as the purchase flow listener (onSuccess, onError) and as the inventory callback
 * (onLoaded), so subclasses get both without extra wiring.
 */
public abstract class BaseStoreActivity extends AppCompatActivity
        implements RequestListener<Purchase>, Inventory.Callback
{

    /**
     * Owning any SKU in this set counts as premium; onSuccess and onLoaded both check it.
     * Double-brace initialization creates an anonymous HashSet subclass, hence the serial warning
     * suppression.
     */
    @SuppressWarnings("serial")
    public static final Set<String> PREMIUM_SKUS = new HashSet<String>() {{
        add("premiumversionlifetime");
        add("premiumweekly");
        add("premiumweekly2");
        add("premiummonthly");
        add("premiumyearly");
    }};

    /**
     * Static, so it is shared by every store activity in the process: it stays false until the
     * first onLoaded finishes, and while it is false onLoaded saves SKU prices.
     */
    public static boolean purchasesRestored = false;

    /**
     * Created in the constructor from this activity, started in onCreate and stopped in onDestroy.
     */
    private final ActivityCheckout billingClient;

    /**
     * Only binds the checkout to the app-wide Billing object here; nothing is started until
     * onCreate.
     */
    public BaseStoreActivity() {
        Billing billing = App.getInstance().getBillingHelper();
        billingClient = Checkout.forActivity(this, billing);
    }

    /**
     * Waits for the checkout, consumes the purchase token and credits buckets only after the
     * consume succeeds. A failed consume credits nothing and leaves the purchase owned, so the
     * next onLoaded finds it and grants it again.
     */
    private void grantBucketsPurchase(final Purchase p, final int bucketsCount) {
        billingClient.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests flow) {
                flow.consume(p.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Analytics.logEvent(AnalyticsEvent.GemsShopPurchaseSuccess);
                        AppPrefs.addBuckets(bucketsCount);
                        SyncDataAsyncTask.syncIfNeeded();
                    }

                    @Override
                    public void onError(int responseCode, Exception exception) {
                        // ignore
                    }
                });
            }
        });
    }

    /**
     * Same consume-then-credit pattern as the bucket grant, but credits hints and buckets
     * together.
     */
    private void grantBundlePurchase(final Purchase p, final int hintCount, final int bucketsCount) {
        billingClient.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests flow) {
                flow.consume(p.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Analytics.logEvent(AnalyticsEvent.GemsShopPurchaseSuccess);
                        AppPrefs.addHints(hintCount);
                        AppPrefs.addBuckets(bucketsCount);
                        SyncDataAsyncTask.syncIfNeeded();
                    }

                    @Override
                    public void onError(int responseCode, Exception exception) {
                        // ignore
                    }
                });
            }
        });
    }

    /**
     * Same consume-then-credit pattern, crediting hints only.
     */
    private void grantHintsPurchase(final Purchase p, final int hintCount) {
        billingClient.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests flow) {
                flow.consume(p.token, new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Analytics.logEvent(AnalyticsEvent.GemsShopPurchaseSuccess);
                        AppPrefs.addHints(hintCount);
                        SyncDataAsyncTask.syncIfNeeded();
                    }

                    @Override
                    public void onError(int responseCode, Exception exception) {
                        // ignore
                    }
                });
            }
        });
    }

    /**
     * Builds the store listing from prices cached by onLoaded. The second and third constructor
     * arguments match the amounts granted in onSuccess; for example, bundle2 lists 80 and 40, and
     * grantBundlePurchase(p, 80, 40) credits 80 hints and 40 buckets.
     */
    public static List<ShopItem> getShopItems() {
        List<ShopItem> items = new ArrayList<>();

        // Lifetime premium, hint packs and bundles are shown only while the user is not premium.
        if (!AppPrefs.isPremium()) {

            items.add(new ShopItem("premiumversionlifetime", 0, 0, 3,
                    AppPrefs.getSkuPrice("premiumversionlifetime"), R.drawable.blue_sticker_2, 0,
                    "", R.drawable.bundle_1));

            items.add(new ShopItem("10hints", 10, 0, 0,
                    AppPrefs.getSkuPrice("10hints"), R.drawable.blue_sticker_2, 0,
                    "", R.drawable.bundle_1));

            items.add(new ShopItem("50hints", 50, 0, 0,
                    AppPrefs.getSkuPrice("50hints"), R.drawable.green_sticker_2, 0,
                    "", R.drawable.bundle_1));

            items.add(new ShopItem("bundle1", 30, 20, 2,
                    AppPrefs.getSkuPrice("bundle1"), R.drawable.green_sticker_2, 15,
                    App.getInstance().getString(R.string.bundle_name_1), R.drawable.bundle_1));

            items.add(new ShopItem("bundle2", 80, 40, 2,
                    AppPrefs.getSkuPrice("bundle2"), R.drawable.blue_sticker_2, 40,
                    App.getInstance().getString(R.string.bundle_name_2), R.drawable.bundle_2));

            items.add(new ShopItem("bundle3", 150, 100, 2,
                    AppPrefs.getSkuPrice("bundle3"), R.drawable.pink_sticker, 55,
                    App.getInstance().getString(R.string.bundle_name_3), R.drawable.bundle_3));

            items.add(new ShopItem("bundle4", 500, 300, 2,
                    AppPrefs.getSkuPrice("bundle4"), R.drawable.red_sticker_2, 70,
                    App.getInstance().getString(R.string.bundle_name_4), R.drawable.bundle_1));
        }

        // Bucket packs are listed whether or not the user is premium.
        items.add(new ShopItem("20buckets", 0, 20, 1,
                AppPrefs.getSkuPrice("20buckets"), R.drawable.green_sticker_2, 0,
                "", R.drawable.bundle_1));

        items.add(new ShopItem("50buckets", 0, 50, 1,
                AppPrefs.getSkuPrice("50buckets"), R.drawable.blue_sticker_2, 0,
                "", R.drawable.bundle_1));

        items.add(new ShopItem("100buckets", 0, 100, 1,
                AppPrefs.getSkuPrice("100buckets"), R.drawable.green_sticker_2, 30,
                "", R.drawable.bundle_1));

        items.add(new ShopItem("300buckets", 0, 300, 1,
                AppPrefs.getSkuPrice("300buckets"), R.drawable.blue_sticker_2, 50,
                "", R.drawable.bundle_1));

        return items;
    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Result of the purchase flow created in onCreate.
     */
    @Override
    public void onSuccess(Purchase p) {
        // Any state other than PURCHASED is ignored, so nothing is granted or logged.
        if (Purchase.State.PURCHASED != p.state) {
            return;
        }

        AppPrefs.markLoginOfferRequested();

        // Premium SKUs take effect immediately, and the event tells listeners to refresh unlocked
        // content.
        if (PREMIUM_SKUS.contains(p.sku)) {
            AppPrefs.startPremium(p.sku);
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        String eventName = null;
        // Only consumable SKUs match here; premium SKUs leave eventName null. Example: bundle3
        // logs PurchaseBundleAndroid and consumes the token, crediting 150 hints and 100 buckets.
        switch (p.sku) {
            case "20buckets":
                eventName = "PurchaseBucketsAndroid";
                grantBucketsPurchase(p, 20);
                break;

            case "50buckets":
                eventName = "PurchaseBucketsAndroid";
                grantBucketsPurchase(p, 50);
                break;

            case "100buckets":
                eventName = "PurchaseBucketsAndroid";
                grantBucketsPurchase(p, 100);
                break;

            case "300buckets":
                eventName = "PurchaseBucketsAndroid";
                grantBucketsPurchase(p, 300);
                break;

            case "10hints":
                eventName = "PurchaseHintsAndroid";
                grantHintsPurchase(p, 10);
                break;

            case "50hints":
                eventName = "PurchaseHintsAndroid";
                grantHintsPurchase(p, 50);
                break;

            case "100hints":
                eventName = "PurchaseHintsAndroid";
                grantHintsPurchase(p, 100);
                break;

            case "bundle1":
                eventName = "PurchaseBundleAndroid";
                grantBundlePurchase(p, 30, 20);
                break;

            case "bundle2":
                eventName = "PurchaseBundleAndroid";
                grantBundlePurchase(p, 80, 40);
                break;

            case "bundle3":
                eventName = "PurchaseBundleAndroid";
                grantBundlePurchase(p, 150, 100);
                break;

            case "bundle4":
                eventName = "PurchaseBundleAndroid";
                grantBundlePurchase(p, 500, 300);
                break;
        }

        if (eventName != null) {
            Bundle params = new Bundle();
            params.putString("sku", p.sku);
            logger.logEvent(eventName, params);
        }

        // Set only by the subscription branches below. When it stays false, as it does for
        // consumables and the lifetime SKU, the generic PurchasesSuccess event is logged with the
        // SKU.
        boolean skuFound = false;
        if ("premiumversionlifetime".equals(p.sku)) {
            Analytics.logWithDays(AnalyticsEvent.PremiumLifetimePurchaseDay,
                    InstallTimeUtils.getDaysSinceInstall());

            Bundle params = new Bundle();
            params.putString("sku", p.sku);
            logger.logEvent("PurchaseLifetimeAndroid", params);
        }

        if ("premiummonthly".equals(p.sku)) {
            Analytics.logWithDays(AnalyticsEvent.MonthsSubscriptionPurchaseDays,
                    InstallTimeUtils.getDaysSinceInstall());

            Bundle params = new Bundle();
            params.putString("sku", p.sku);
            logger.logEvent("SubscriptionMonthAndroid", params);

            skuFound = true;
        }

        if ("premiumyearly".equals(p.sku)) {
            Analytics.logWithDays(AnalyticsEvent.AnnualSubscriptionPurchaseDays,
                    InstallTimeUtils.getDaysSinceInstall());

            Bundle params = new Bundle();
            params.putString("sku", p.sku);
            logger.logEvent("SubscriptionYearAndroid", params);

            skuFound = true;
        }

        // Both weekly SKUs report the same analytics events.
        if ("premiumweekly".equals(p.sku)
                || "premiumweekly2".equals(p.sku)) {

            Analytics.logWithDays(AnalyticsEvent.WeekSubscriptionPurchaseDays,
                    InstallTimeUtils.getDaysSinceInstall());

            Bundle params = new Bundle();
            params.putString("sku", p.sku);
            logger.logEvent("SubscriptionWeekAndroid", params);

            skuFound = true;
        }

        if (!skuFound) {
            Analytics.logEvent(AnalyticsEvent.PurchasesSuccess, p.sku);
        }

        // Runs for every PURCHASED result, premium and consumable alike.
        trackTransaction(p);
    }

    /**
     * As a sticky subscriber it also receives a request posted before this activity registered.
     * Removing the sticky event first makes it handled once rather than redelivered on the next
     * registration.
     */
    @Subscribe(sticky = true)
    public void purchase(final InAppPurchaseRequestEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // Once the lifetime SKU is stored as premium, every new purchase request is refused and
        // logged, bucket packs included.
        boolean lifetimePurchased =
                "premiumversionlifetime".equals(AppPrefs.getPremiumSku());
        if (lifetimePurchased) {
            Analytics.logEvent(AnalyticsEvent.PurchasesFailBlocked);
            return;
        }

        // When offline, shows a toast and aborts before touching billing.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        launchPurchase(event.getProductType(), event.getSku());
    }

    /**
     * Ignores a null SKU. Otherwise it waits for the checkout, logs the attempt and starts the
     * purchase with no payload through the purchase flow made in onCreate. The result comes back
     * via onActivityResult to onSuccess or onError.
     */
    public void launchPurchase(final String type, final String sku) {
        if (sku == null) {
            return;
        }

        System.err.println("purchase " + sku + " - " + this);
        billingClient.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests flow) {
                Analytics.logEvent(AnalyticsEvent.PurchasesInit, sku);
                flow.purchase(type, sku, null, billingClient.getPurchaseFlow());
            }
        });
    }

    /**
     * Requests owned purchases plus details for every known SKU, one-time products under inapp and
     * subscriptions under subs, so prices can be cached. The answer arrives in onLoaded.
     */
    public void queryPurchases() {
        Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus("inapp",
                "premiumversionlifetime",
                "10hints",
                "50hints",
                "100hints",
                "bundle1",
                "bundle2",
                "bundle3",
                "bundle4",
                "20buckets",
                "50buckets",
                "100buckets",
                "300buckets");

        request.loadSkus("subs",
                "premiumweekly",
                "premiumweekly2",
                "premiummonthly",
                "premiumyearly");

        billingClient.loadInventory(request, this);
    }

    /**
     * Converts the cached micros price into units, so 2990000 micros becomes 2.99. The quantity is
     * fixed at 1, and the receipt data and signature are passed through.
     */
    public void trackTransaction(Purchase purchase) {
        String priceCurrencyCode = AppPrefs.getSkuPriceCurrency(purchase.sku);
        double price = 1.0 * AppPrefs.getSkuPriceMicros(purchase.sku) / 1000000.0;

        TenjinSDK instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        instance.transaction(purchase.sku, priceCurrencyCode, 1, price, purchase.data, purchase.signature);
    }

    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The checkout must be started before the purchase flow is created and the inventory is
        // queried.
        super.onCreate(savedInstanceState);
        billingClient.start();
        billingClient.createPurchaseFlow(this);
        queryPurchases();
    }

    @Override
    protected void onDestroy() {
        // Stops the checkout before the activity is torn down.
        billingClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the checkout's purchase flow can deliver them to onSuccess or
        // onError.
        billingClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the Tenjin SDK on every resume.
        TenjinSDK instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        instance.connect();
    }

    //endregion

    //region events

    @Subscribe
    public void onConsumeAllEvent(ConsumeAllEvent event) {
    }

    /**
     * On a purchase flow error, both events are posted so listeners re-check premium state and
     * reload; the exception rides in the reload event.
     */
    @Override
    public void onError(final int responseCode, Exception exception) {
        EventBus.getDefault().post(new AllImagesUnlockedEvent());
        EventBus.getDefault().post(new InventoryReloadEvent(exception));
    }

    /**
     * Runs after queryPurchases, with products of every type.
     */
    @Override
    public void onLoaded(Inventory.Products response) {
        // Gathers SKU details of all product types into one list and saves their prices, but only
        // until the first load completes.
        if (!purchasesRestored) {
            List<Sku> skuDetails = new ArrayList<>();
            for (String type : ProductTypes.ALL) {
                skuDetails.addAll(response.get(type).getSkus());
            }
            AppPrefs.saveSkuPrices(skuDetails);
        }

        String currentPremiumSku = null;

        // Scans every owned purchase; if several PURCHASED premium SKUs exist, the last one seen
        // wins.
        for (String type : ProductTypes.ALL) {
            Inventory.Product inventory = response.get(type);

            for (Purchase purchase : inventory.getPurchases()) {
                if (Purchase.State.PURCHASED.equals(purchase.state) && PREMIUM_SKUS.contains(purchase.sku)) {
                    currentPremiumSku = purchase.sku;
                }
            }
        }

        String premiumSku = AppPrefs.getPremiumSku();
        // Acts only when the store's premium SKU differs from the stored one. A SKU reported by
        // the store is adopted at once. If the store reports none, a grace period starts on the
        // first such load, and premium is cleared only once the elapsed time exceeds the stored
        // disable duration. Math.abs keeps a clock set backwards from producing a negative
        // duration.
        if (!Objects.equals(currentPremiumSku, premiumSku)) {
            if (currentPremiumSku != null) {
                AppPrefs.startPremium(currentPremiumSku);
            } else {
                if (AppPrefs.getPremiumDisableStartTime() == 0) {
                    AppPrefs.setPremiumDisableStartTime(System.currentTimeMillis());
                }

                long duration =
                        Math.abs(System.currentTimeMillis() - AppPrefs.getPremiumDisableStartTime());

                if (duration > AppPrefs.getPremiumDisableDuration()) {
                    AppPrefs.startPremium(null);
                }
            }

            // Posted whenever the two SKUs differ, even while the grace period is still running.
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }

        // Consumables still owned, for example after an earlier consume failed, are consumed and
        // credited here with the same amounts as onSuccess.
        List<Purchase> purchases = response.get("inapp").getPurchases();
        for (Purchase p : purchases) {
            switch (p.sku) {
                case "20buckets":
                    grantBucketsPurchase(p, 20);
                    break;

                case "50buckets":
                    grantBucketsPurchase(p, 50);
                    break;

                case "100buckets":
                    grantBucketsPurchase(p, 100);
                    break;

                case "300buckets":
                    grantBucketsPurchase(p, 300);
                    break;

                case "10hints":
                    grantHintsPurchase(p, 10);
                    break;

                case "50hints":
                    grantHintsPurchase(p, 50);
                    break;

                case "100hints":
                    grantHintsPurchase(p, 100);
                    break;

                case "bundle1":
                    grantBundlePurchase(p, 30, 20);
                    break;

                case "bundle2":
                    grantBundlePurchase(p, 80, 40);
                    break;

                case "bundle3":
                    grantBundlePurchase(p, 150, 100);
                    break;

                case "bundle4":
                    grantBundlePurchase(p, 500, 300);
                    break;
            }
        }

        // Marks the restore as done, which stops further price saving. A reload event with a null
        // exception signals success, unlike the one from onError.
        purchasesRestored = true;
        EventBus.getDefault().post(new InventoryReloadEvent(null));
    }

    //endregion

}
