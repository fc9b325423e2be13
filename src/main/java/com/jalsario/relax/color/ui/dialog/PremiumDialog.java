/*
 * Shows a full-screen premium offer with weekly, monthly and yearly prices read from AppPrefs,
 * lets the user pick one plan, and on subscribe posts an in-app purchase request on the default
 * EventBus. Taps on the three containers call selectSubscription, which stores the choice in
 * selectedIndex and repaints the container backgrounds. onSubscribeButtonClick later maps that
 * index to a SKU. The dialog stays open after posting, so only the back button or a cancel closes
 * it.
 */
package com.jalsario.relax.color.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;

import app.export.AppPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.InAppPurchaseRequestEvent;

public class PremiumDialog extends AppCompatDialog {

    /**
     * The order is week, month, year: selectSubscription compares each view's position in this
     * list with the chosen index.
     */
    @BindViews(value = {R.id.weekContainer, R.id.monthContainer, R.id.yearContainer})
    List<View> subscriptionTypes;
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

    /**
     * Index order must match the subscriptionTypes list and the SKU switch in
     * onSubscribeButtonClick.
     */
    private int selectedIndex; // 0 - week, 1 - month, 2 - year

    public PremiumDialog(Context context) {
        super(context, R.style.AppTheme);
        // The layout must be set before ButterKnife.bind, because bind looks up every bound view
        // in the dialog's window and fails on ids that aren't there yet.
        setContentView(R.layout.dialog_premium);
        setCancelable(true);
        ButterKnife.bind(this);

        // Dims the screen behind the dialog to 80 percent and replaces the default window
        // background with a transparent one.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // These SKU ids must stay identical to the ones posted in onSubscribeButtonClick, or the
        // shown price won't match what is bought.
        priceWeek.setText(AppPrefs.getSkuPrice("premiumweekly2"));
        priceMonth.setText(AppPrefs.getSkuPrice("premiummonthly"));
        priceYear.setText(AppPrefs.getSkuPrice("premiumyearly"));
        // Preselects the monthly plan, so tapping subscribe without choosing requests
        // "premiummonthly".
        selectSubscription(1);
        // Lets links inside these two texts respond to taps.
        privacyBtn.setMovementMethod(LinkMovementMethod.getInstance());
        policyBtn.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * For example, index 2 gives the year container the selected drawable and the week and month
     * containers the unselected one. An index outside 0 to 2 leaves all three unselected.
     */
    private void selectSubscription(int index) {
        selectedIndex = index;
        for (int i = 0; i < subscriptionTypes.size(); i++) {
            subscriptionTypes.get(i).setBackgroundResource(i == index ?
                    R.drawable.subscription_selected : R.drawable.subscription_unselected);
        }
    }

    @OnClick(R.id.backButton)
    void onBackButtonClick() {
        dismiss();
    }

    @OnClick(R.id.weekContainer)
    void onWeekContainerClick() {
        selectSubscription(0);
    }

    @OnClick(R.id.monthContainer)
    void onMonthContainerClick() {
        selectSubscription(1);
    }

    @OnClick(R.id.yearContainer)
    void onYearContainerClick() {
        selectSubscription(2);
    }

    @OnClick(R.id.subscribeButton)
    void onSubscribeButtonClick() {
        // An index that matches no case posts nothing.
        switch (selectedIndex) {
            case 2:
                EventBus.getDefault().post(new InAppPurchaseRequestEvent("subs", "premiumyearly"));
                break;
            case 1:
                EventBus.getDefault().post(new InAppPurchaseRequestEvent("subs", "premiummonthly"));
                break;
            case 0:
                EventBus.getDefault().post(new InAppPurchaseRequestEvent("subs", "premiumweekly2"));
                break;
        }
    }

}
