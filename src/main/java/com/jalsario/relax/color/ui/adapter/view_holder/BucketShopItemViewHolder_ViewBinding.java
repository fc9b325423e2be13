/*
 * Wires the four views of a bucket shop row into BucketShopItemViewHolder's fields and clears them
 * again. Each view is looked up by id with ButterKnife's required-view helpers, which throw when
 * it is missing or of the wrong type.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class BucketShopItemViewHolder_ViewBinding implements Unbinder {
  private BucketShopItemViewHolder target;

  public BucketShopItemViewHolder_ViewBinding(BucketShopItemViewHolder target, View source) {
    this.target = target;

    target.shopItemHintCountText = Utils.findRequiredViewAsType(source, R.id.shopItemHintCountText, "field 'shopItemHintCountText'", TextView.class);
    target.buyBtnPriceText = Utils.findRequiredViewAsType(source, R.id.buyBtnPriceText, "field 'buyBtnPriceText'", TextView.class);
    target.shopStickerRoot = Utils.findRequiredViewAsType(source, R.id.shopStickerRoot, "field 'shopStickerRoot'", ViewGroup.class);
    target.shopStickerPercent = Utils.findRequiredViewAsType(source, R.id.shopStickerPercent, "field 'shopStickerPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    BucketShopItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopItemHintCountText = null;
    target.buyBtnPriceText = null;
    target.shopStickerRoot = null;
    target.shopStickerPercent = null;
  }
}
