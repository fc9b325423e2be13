package com.jalsario.relax.color;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.LoadingActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.solovyev.android.checkout.Billing;

/** Issue 10 (shop, premium, restore): the start up to a level's game screen, and the test's own billing store. */
final class ShopRunner {

    private ShopRunner() {
    }

    /** The start as AppRunner.launch runs it, keeping the main screen's controller. */
    static ActivityController<MainActivity> launch() {
        Intent intent = AppRunner.runLoading(Robolectric.buildActivity(LoadingActivity.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRunner.idle(500);
        return main;
    }

    /** Starts the first popular picture as its gallery tile does; the main screen goes to the back. */
    static ActivityController<GameActivity> openGame(ActivityController<MainActivity> main) {
        main.get().startActivity(GameActivity.createIntent(main.get(), AmazonApi.getInstance().getPopularLevels().get(0)));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        main.stop();
        AppRunner.idle(1000);
        return game;
    }

    /**
     * Google Play's billing service as the test's own store: bound in place of the Play Store that
     * is not here, and signing what it sells with the test's own key, which replaces the app's key
     * ("none") in the app's Billing. Nothing is bought unless the test calls approve.
     */
    static final class Store extends IInAppBillingService.Stub {
        private final KeyPair keys;
        final List<String> consumed = new CopyOnWriteArrayList<>();

        private Store() throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }

        /** Binds this store for the billing intent and gives the app a Billing with its key; call before the start. */
        static Store install() throws Exception {
            Store store = new Store();
            App app = App.getInstance();
            String key = Base64.getEncoder().encodeToString(store.keys.getPublic().getEncoded());
            ReflectionHelpers.setField(app, "billing", new Billing(app, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return key;
                }
            }));
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
            return store;
        }

        /** The store's answer to its purchase screen: the purchase of the sku, signed. */
        Intent approve(String sku) throws Exception {
            String data = new JSONObject().put("orderId", "GPA.0001").put("packageName", App.getInstance().getPackageName())
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", "").put("purchaseToken", "token-" + sku).toString();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signature.sign()));
        }

        static String price(String sku) {
            return "$" + sku.length() + ".99";
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            try {
                for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                    details.add(new JSONObject().put("productId", sku).put("type", type).put("price", price(sku))
                            .put("price_amount_micros", sku.length() * 1_000_000L + 990_000L)
                            .put("price_currency_code", "USD").put("title", sku).put("description", "").toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Bundle bundle = response(0);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = response(0);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(App.getInstance(), 0,
                    new Intent("store.purchase").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = response(0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            consumed.add(purchaseToken);
            return 0;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                                String type, String developerPayload) {
            return response(3);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                              String developerPayload, Bundle extraParams) {
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                         Bundle extraParams) {
            return response(3);
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return 0;
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }
    }
}
