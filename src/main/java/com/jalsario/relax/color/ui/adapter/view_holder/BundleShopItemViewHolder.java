/*
 * Fills one bundle row in the shop from a ShopItem: a background image loaded through Picasso, the
 * title, the hint and bucket counts, the price and an optional percent sticker. Views are bound
 * once in the constructor, and bind may run again on recycled holders.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ShopItem;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class BundleShopItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.shopItemBg)
    ImageView shopItemBg;
    @BindView(R.id.shopItemTitle)
    TextView shopItemTitle;
    @BindView(R.id.shopItemHintCountText)
    TextView shopItemHintCountText;
    @BindView(R.id.shopItemBucketCountText)
    TextView shopItemBucketCountText;
    @BindView(R.id.buyBtnPriceText)
    TextView buyBtnPriceText;
    @BindView(R.id.shopStickerRoot)
    ViewGroup shopStickerRoot;
    @BindView(R.id.shopStickerPercent)
    TextView shopStickerPercent;

    public BundleShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem item) {
        // Picasso loads the image resource into the view and replaces whatever image a recycled
        // holder showed before.
        Picasso.get().load(item.getImageResId()).into(shopItemBg);
        shopItemTitle.setText(item.getTitle());
        shopItemHintCountText.setText(String.valueOf(item.getHintCount()));
        shopItemBucketCountText.setText(String.valueOf(item.getCount()));
        buyBtnPriceText.setText(item.getPrice());
        // A percent of zero or less hides the sticker. Otherwise its background is set and the
        // text shows, for example, 30%.
        if (item.getStickerPercent() > 0) {
            shopStickerRoot.setBackgroundResource(item.getStickerBackgroundRes());
            shopStickerRoot.setVisibility(View.VISIBLE);
            shopStickerPercent.setText(String.format(Locale.getDefault(),"%d%%", item.getStickerPercent()));
        } else {
            shopStickerRoot.setVisibility(View.GONE);
        }
    }
}
