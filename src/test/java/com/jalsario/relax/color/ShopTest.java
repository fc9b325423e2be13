/*
 * Tests the shop dialog opened from the game screen, the premium dialog reached from the shop's
 * first tile, and restore purchases in settings, all with a billing service that never connects.
 * Screens are built with ShopRunner, and the controllers are kept in main and game so that finish
 * can tear down whatever a test reached. A purchase is observed by registering the test itself on
 * the default EventBus just before the buy click and waiting for an InventoryReloadEvent, whose
 * error must be a BillingException with SERVICE_NOT_CONNECTED.
 */
package com.jalsario.relax.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.api.HostSetting;
import com.jalsario.relax.color.ui.activity.GameActivity;
import com.jalsario.relax.color.ui.activity.MainActivity;
import com.jalsario.relax.color.ui.dialog.DialogSettings;
import com.jalsario.relax.color.ui.dialog.DialogShop;
import com.jalsario.relax.color.ui.dialog.PremiumDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.BillingException;
import org.solovyev.android.checkout.ResponseCodes;

import app.export.AppPrefs;
import app.shop.BaseStoreActivity;
import dialogs.LoadingDialog;
import events.InventoryReloadEvent;
import server.ContentServer;

/** The shop, the premium offer and restore purchases, with the store answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * A new server for each test, started before any screen is built.
     */
    private ContentServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<GameActivity> game;
    /**
     * Filled by onInventoryReload. runUntil polls it, so the list holds only events posted after
     * the test registered.
     */
    private final List<InventoryReloadEvent> reloads = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void finish() {
        // Unregistering comes first, so teardown cannot deliver an event to a test object that has
        // already finished.
        EventBus.getDefault().unregister(this);
        if (game != null) {
            // Both controllers can be null, because each test builds only the screens it needs.
            game.pause().stop().destroy();
        }
        if (main != null) {
            main.destroy();
        }
        server.stop();
        System.clearProperty(HostSetting.PROPERTY);
    }

    @Subscribe
    public void onInventoryReload(InventoryReloadEvent event) {
        reloads.add(event);
    }

    @Test
    public void withNoBucketsLeftTheShopListsItsItemsAndABuyGoesToTheStore() {
        // main is assigned inline so finish can destroy it. openGame leaves the main screen paused
        // and stopped behind the game.
        game = ShopRunner.openGame(main = ShopRunner.launch());
        // With no buckets left, clicking useBucket is expected to open the shop instead of using a
        // bucket.
        AppPrefs.setBucketsCount(0);

        game.get().findViewById(R.id.useBucket).performClick();
        // The dialog is read right after the click, and the 500 ms idle then lets its item list
        // lay out so view holders exist.
        DialogShop shop = (DialogShop) ShadowDialog.getLatestDialog();
        AppRunner.idle(500);

        RecyclerView items = shop.findViewById(R.id.shopRecyclerView);
        // One row is expected for each shop item. Position 1 must be the ten-hint pack, and the
        // counters start at 3 hints and 0 buckets.
        assertEquals(BaseStoreActivity.getShopItems().size(), items.getAdapter().getItemCount());
        View tenHints = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("10", text(tenHints, R.id.shopItemHintCountText));
        assertEquals("3", text(shop.findViewById(R.id.hintsCount)));
        assertEquals("0", text(shop.findViewById(R.id.bucketsCount)));

        // Registered only now, so only the reload caused by this purchase is counted.
        EventBus.getDefault().register(this);
        tenHints.performClick();

        assertTrue(AppRunner.runUntil(() -> !reloads.isEmpty(), 10_000));
        assertEquals(ResponseCodes.SERVICE_NOT_CONNECTED, ((BillingException) reloads.get(0).getError()).getResponse());
        // A failed purchase must leave the hint count at 3.
        assertEquals(3, AppPrefs.getHintsCount());
    }

    @Test
    public void aVideoWatchedFromTheShopGivesHints() {
        DialogShop shop = openShop();
        int hints = AppPrefs.getHintsCount();

        shop.findViewById(R.id.useHint).performClick();

        // Waits up to 10 seconds for the video reward to add at least 5 hints; starting from 3,
        // that means 8 or more. The shop's counter must then show the saved value.
        assertTrue(AppRunner.runUntil(() -> AppPrefs.getHintsCount() >= hints + 5, 10_000));
        assertEquals(String.valueOf(AppPrefs.getHintsCount()), text(shop.findViewById(R.id.hintsCount)));
    }

    @Test
    public void thePremiumTileOffersTheSubscriptionsWithTheMonthChosenAndSubscribeGoesToTheStore() {
        DialogShop shop = openShop();
        RecyclerView items = shop.findViewById(R.id.shopRecyclerView);

        // Position 0 is the premium tile, and its details button opens PremiumDialog.
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detailsButton).performClick();
        AppRunner.idle(100);

        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium instanceof PremiumDialog && premium.isShowing());
        // getCreatedFromResId gives the drawable resource each container's background was loaded
        // from. Only the month container is expected to be selected when the dialog opens.
        assertEquals(R.drawable.subscription_unselected, background(premium, R.id.weekContainer));
        assertEquals(R.drawable.subscription_selected, background(premium, R.id.monthContainer));
        assertEquals(R.drawable.subscription_unselected, background(premium, R.id.yearContainer));

        EventBus.getDefault().register(this);
        premium.findViewById(R.id.subscribeButton).performClick();

        assertTrue(AppRunner.runUntil(() -> !reloads.isEmpty(), 10_000));
        assertEquals(ResponseCodes.SERVICE_NOT_CONNECTED, ((BillingException) reloads.get(0).getError()).getResponse());
        // No premium SKU may be saved after the failed subscription.
        assertNull(AppPrefs.getPremiumSku());
    }

    @Test
    public void restorePurchasesInTheSettingsEndsWithAMessage() {
        // Only the main screen is needed here, so game stays null and finish skips it.
        main = ShopRunner.launch();
        main.get().findViewById(R.id.settingsIcon).performClick();
        AppRunner.idle(100);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof DialogSettings);

        settings.findViewById(R.id.restorePurchase).performClick();
        // The LoadingDialog must be showing immediately after the click, before any idling.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());

        assertTrue(AppRunner.runUntil(() -> !loading.isShowing(), 10_000));
        // Even with billing unconnected, the test expects the success message once the loading
        // dialog closes.
        assertEquals(main.get().getString(R.string.purchase_success_message), ShadowToast.getTextOfLatestToast());
    }

    private DialogShop openShop() {
        // Reuses a main screen the test has already launched; otherwise it launches one and stores
        // it for teardown.
        game = ShopRunner.openGame(main != null ? main : (main = ShopRunner.launch()));
        game.get().findViewById(R.id.shopBtn).performClick();
        AppRunner.idle(500);
        return (DialogShop) ShadowDialog.getLatestDialog();
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Throws ClassCastException from the shadow lookup only if the background is not a Drawable; a
     * view without a background gives null and fails here.
     */
    private static int background(Dialog dialog, int id) {
        return shadowOf(dialog.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
