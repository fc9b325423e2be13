/*
 * Assigns the jigsaw holder's four previews, border, two dividers and confetti overlay from the
 * item view by id. A missing view fails at construction. unbind() nulls every field once and
 * throws on a second call.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.ui.view.PreviewView;

public class JigsawColoringViewHolder_ViewBinding implements Unbinder {
  private JigsawColoringViewHolder target;

  public JigsawColoringViewHolder_ViewBinding(JigsawColoringViewHolder target, View source) {
    this.target = target;

    // Each preview must be a PreviewView; the class check fails fast on a mismatched layout.
    target.topLeftLevel = Utils.findRequiredViewAsType(source, R.id.topLeftLevel, "field 'topLeftLevel'", PreviewView.class);
    target.topRightLevel = Utils.findRequiredViewAsType(source, R.id.topRightLevel, "field 'topRightLevel'", PreviewView.class);
    target.bottomLeftLevel = Utils.findRequiredViewAsType(source, R.id.bottomLeftLevel, "field 'bottomLeftLevel'", PreviewView.class);
    target.bottomRightLevel = Utils.findRequiredViewAsType(source, R.id.bottomRightLevel, "field 'bottomRightLevel'", PreviewView.class);
    // The border and dividers are plain Views, so no type check is needed here.
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.verticalDivider = Utils.findRequiredView(source, R.id.verticalDivider, "field 'verticalDivider'");
    target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontalDivider, "field 'horizontalDivider'");
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    JigsawColoringViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftLevel = null;
    target.topRightLevel = null;
    target.bottomLeftLevel = null;
    target.bottomRightLevel = null;
    target.border = null;
    target.verticalDivider = null;
    target.horizontalDivider = null;
    target.animationView = null;
  }
}
