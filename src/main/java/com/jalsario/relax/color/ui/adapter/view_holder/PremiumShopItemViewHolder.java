/*
 * Shows the premium subscription offer in a list row. bind fills the weekly, monthly and yearly
 * prices from stored SKU prices and preselects monthly. The three container clicks change the
 * highlighted plan, and the subscribe click posts a sticky purchase request for the chosen SKU.
 * selectedIndex is the state shared between the container clicks and the subscribe click. Its SKU
 * strings must match the ones used to read the prices.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ShopItem;

import app.export.AppPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.InAppPurchaseRequestEvent;

public class PremiumShopItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.detailsButton)
    View detailsButton;
    @BindView(R.id.priceWeek)
    TextView priceWeek;
    @BindView(R.id.priceMonth)
    TextView priceMonth;
    @BindView(R.id.priceYear)
    TextView priceYear;
    @BindView(R.id.privacyBtn)
    TextView privacyBtn;
    @BindView(R.id.policyBtn)
    TextView policyBtn;
    @BindViews({R.id.weekContainer, R.id.monthContainer, R.id.yearContainer})
    List<View> subscriptionTypes;

    // 0 = weekly, 1 = monthly, 2 = yearly
    private int selectedIndex;

    public PremiumShopItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem item) {
        // The price and link views are optional in the layout, and policyBtn serves as the check
        // for them. A layout without it binds nothing here.
        if (policyBtn != null) {
            priceWeek.setText(AppPrefs.getSkuPrice("premiumweekly2"));
            priceMonth.setText(AppPrefs.getSkuPrice("premiummonthly"));
            priceYear.setText(AppPrefs.getSkuPrice("premiumyearly"));
            // Monthly becomes the choice each time the row is bound, replacing any earlier
            // selection.
            selectSubscription(1);

            // LinkMovementMethod makes links inside the text tappable.
            privacyBtn.setMovementMethod(LinkMovementMethod.getInstance());
            policyBtn.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @OnClick
    @Optional
    void onMonthContainerClick() {
        selectSubscription(1);
    }

    @OnClick
    @Optional
    void onWeekContainerClick() {
        selectSubscription(0);
    }

    @OnClick
    @Optional
    void onYearContainerClick() {
        selectSubscription(2);
    }

    @OnClick
    @Optional
    void onSubscribeButtonClick() {
        // A selectedIndex outside 0..2 posts nothing. postSticky keeps the last event, so a
        // subscriber that registers afterwards still receives it.
        switch (selectedIndex) {
            case 0:
                EventBus.getDefault().postSticky(new InAppPurchaseRequestEvent("subs", "premiumweekly2"));
                break;
            case 1:
                EventBus.getDefault().postSticky(new InAppPurchaseRequestEvent("subs", "premiummonthly"));
                break;
            case 2:
                EventBus.getDefault().postSticky(new InAppPurchaseRequestEvent("subs", "premiumyearly"));
                break;
        }
    }

    /**
     * Highlights only the container at itemIndex and resets the others. For example, itemIndex 2
     * gives unselected, unselected, selected.
     */
    private void selectSubscription(int itemIndex) {
        selectedIndex = itemIndex;

        for (int i = 0; i < subscriptionTypes.size(); i++) {
            subscriptionTypes.get(i).setBackgroundResource(i == itemIndex ? R.drawable.subscription_selected : R.drawable.subscription_unselected);
        }
    }
}
