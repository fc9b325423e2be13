/*
 * Connects PreviewView to its inflated layout. The constructor looks up the six bound views by id
 * into the view's package-private fields, failing on any missing id. It also wires the clickArea
 * view to onClick through a debouncing listener.
 */
package com.jalsario.relax.color.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.jalsario.relax.color.R;

public class PreviewView_ViewBinding implements Unbinder {
	private PreviewView target;

	private View clickAreaView;

	public PreviewView_ViewBinding(PreviewView target, View source) {
		this.target = target;

		target.imageViewResult = Utils.findRequiredViewAsType(source, R.id.imageViewResult, "field 'imageViewResult'", ShapeableImageView.class);
		target.imageViewForeground = Utils.findRequiredViewAsType(source, R.id.imageViewForeground, "field 'imageViewForeground'", ShapeableImageView.class);
		target.newIndicator = Utils.findRequiredView(source, R.id.newIndicator, "field 'newIndicator'");
		target.unlockContainer = Utils.findRequiredViewAsType(source, R.id.unlockContainer, "field 'unlockContainer'", ViewGroup.class);
		target.unlockPremium = Utils.findRequiredViewAsType(source, R.id.unlockPremium, "field 'unlockPremium'", ImageView.class);
		target.unlockAdsCount = Utils.findRequiredViewAsType(source, R.id.unlockAdsCount, "field 'unlockAdsCount'", TextView.class);
		// The click target is the clickArea child, not the tile itself; its debouncing listener
		// works alongside the one-second lock inside onClick.
		clickAreaView = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
		clickAreaView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View unusedClickedView) {
				target.onClick();
			}
		});
	}

	/**
	 * Can run once: the target is cleared first, so a second call throws. Then every bound field
	 * is nulled and the click listener removed, leaving the view's fields unusable until bound
	 * again.
	 */
	public void unbind() {
		PreviewView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.imageViewResult = null;
		target.imageViewForeground = null;
		target.newIndicator = null;
		target.unlockContainer = null;
		target.unlockPremium = null;
		target.unlockAdsCount = null;

		clickAreaView.setOnClickListener(null);
		clickAreaView = null;
	}
}
