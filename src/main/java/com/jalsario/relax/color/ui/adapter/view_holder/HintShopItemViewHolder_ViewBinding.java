/*
 * Looks up the four views of a hint shop row by id at construction and assigns them to the
 * holder's fields, checking each type. unbind() releases them. The holder must not be rebound
 * after unbind, since its fields are then null.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class HintShopItemViewHolder_ViewBinding implements Unbinder {
  private HintShopItemViewHolder target;

  public HintShopItemViewHolder_ViewBinding(HintShopItemViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id in the layout fails here, at
    // construction, rather than later in bind.
    target.shopItemHintCountText = Utils.findRequiredViewAsType(source, R.id.shopItemHintCountText, "field 'shopItemHintCountText'", TextView.class);
    target.buyBtnPriceText = Utils.findRequiredViewAsType(source, R.id.buyBtnPriceText, "field 'buyBtnPriceText'", TextView.class);
    target.shopStickerRoot = Utils.findRequiredViewAsType(source, R.id.shopStickerRoot, "field 'shopStickerRoot'", ViewGroup.class);
    target.shopStickerPercent = Utils.findRequiredViewAsType(source, R.id.shopStickerPercent, "field 'shopStickerPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    HintShopItemViewHolder target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopItemHintCountText = null;
    target.buyBtnPriceText = null;
    target.shopStickerRoot = null;
    target.shopStickerPercent = null;
  }
}
