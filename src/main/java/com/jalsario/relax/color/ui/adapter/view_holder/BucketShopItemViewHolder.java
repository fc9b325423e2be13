/*
 * Fills one shop row from a ShopItem: its count, its price text and an optional percent sticker.
 * Views are bound once in the constructor. bind sets the sticker's visibility in both branches, so
 * a recycled holder never keeps a stale sticker.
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

public class BucketShopItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.shopItemHintCountText)
    TextView shopItemHintCountText;
    @BindView(R.id.buyBtnPriceText)
    TextView buyBtnPriceText;
    @BindView(R.id.shopStickerRoot)
    ViewGroup shopStickerRoot;
    @BindView(R.id.shopStickerPercent)
    TextView shopStickerPercent;

    public BucketShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem item) {
        shopItemHintCountText.setText(String.valueOf(item.getCount()));
        buyBtnPriceText.setText(item.getPrice());
        // A percent of zero or less hides the sticker. Otherwise its background and text are set;
        // for example, 25 shows as 25%, since the doubled percent sign prints one literal sign.
        if (item.getStickerPercent() > 0) {
            shopStickerRoot.setBackgroundResource(item.getStickerBackgroundRes());
            shopStickerRoot.setVisibility(View.VISIBLE);
            shopStickerPercent.setText(String.format(Locale.getDefault(),"%d%%", item.getStickerPercent()));
        } else {
            shopStickerRoot.setVisibility(View.GONE);
        }
    }
}
