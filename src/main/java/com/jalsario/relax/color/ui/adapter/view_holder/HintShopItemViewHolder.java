/*
 * Fills one hint-pack shop row with its hint count, price text and an optional discount sticker,
 * whose visibility depends on the item's percent.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ShopItem;

import java.util.Locale;

public class HintShopItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.shopItemHintCountText)
    TextView shopItemHintCountText;

    @BindView(R.id.buyBtnPriceText)
    TextView buyBtnPriceText;

    @BindView(R.id.shopStickerRoot)
    ViewGroup shopStickerRoot;

    @BindView(R.id.shopStickerPercent)
    TextView shopStickerPercent;

    public HintShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem shopItem) {
        shopItemHintCountText.setText(String.valueOf(shopItem.getHintCount()));
        // The price is set as given, with no formatting here.
        buyBtnPriceText.setText(shopItem.getPrice());
        // Only a positive percent shows the sticker; zero or negative hides it.
        if (shopItem.getStickerPercent() > 0) {
            shopStickerRoot.setBackgroundResource(shopItem.getStickerBackgroundRes());
            shopStickerRoot.setVisibility(View.VISIBLE);
            // "%%" prints a literal percent sign, so 20 becomes "20%" in the default locale's
            // digits.
            shopStickerPercent.setText(String.format(Locale.getDefault(), "%d%%", shopItem.getStickerPercent()));
        } else {
            // GONE rather than INVISIBLE, so a sticker-less row takes no space for it.
            shopStickerRoot.setVisibility(View.GONE);
        }
    }
}
