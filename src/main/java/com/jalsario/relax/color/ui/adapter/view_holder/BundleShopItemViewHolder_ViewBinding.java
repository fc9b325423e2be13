/*
 * Wires the seven views of a bundle shop row into BundleShopItemViewHolder's fields and clears
 * them again. Each view is looked up by id in the source view with ButterKnife's required-view
 * helpers, which throw when a view is missing or is not the expected type.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class BundleShopItemViewHolder_ViewBinding implements Unbinder {
  private BundleShopItemViewHolder target;

  /**
   * Runs once per holder, from ButterKnife.bind in the holder's constructor, so the fields are set
   * before any bind call.
   */
  public BundleShopItemViewHolder_ViewBinding(BundleShopItemViewHolder target, View source) {
    this.target = target;

    target.shopItemBg = Utils.findRequiredViewAsType(source, R.id.shopItemBg, "field 'shopItemBg'", ImageView.class);
    target.shopItemTitle = Utils.findRequiredViewAsType(source, R.id.shopItemTitle, "field 'shopItemTitle'", TextView.class);
    target.shopItemHintCountText = Utils.findRequiredViewAsType(source, R.id.shopItemHintCountText, "field 'shopItemHintCountText'", TextView.class);
    target.shopItemBucketCountText = Utils.findRequiredViewAsType(source, R.id.shopItemBucketCountText, "field 'shopItemBucketCountText'", TextView.class);
    target.buyBtnPriceText = Utils.findRequiredViewAsType(source, R.id.buyBtnPriceText, "field 'buyBtnPriceText'", TextView.class);
    target.shopStickerRoot = Utils.findRequiredViewAsType(source, R.id.shopStickerRoot, "field 'shopStickerRoot'", ViewGroup.class);
    target.shopStickerPercent = Utils.findRequiredViewAsType(source, R.id.shopStickerPercent, "field 'shopStickerPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    BundleShopItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopItemBg = null;
    target.shopItemTitle = null;
    target.shopItemHintCountText = null;
    target.shopItemBucketCountText = null;
    target.buyBtnPriceText = null;
    target.shopStickerRoot = null;
    target.shopStickerPercent = null;
  }
}
