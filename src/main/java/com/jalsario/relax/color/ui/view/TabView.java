/*
 * Draws one tab as two overlaid icons and two titles, one pair for the inactive state and one for
 * the selected state, and switches between them by alpha and scale. setSelected stores the state
 * and applies it, either animated or at once. setTabContent supplies the texts and icons.
 */
package com.jalsario.relax.color.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.squareup.picasso.Picasso;

import animation.AnimatorBuilder;

public class TabView extends FrameLayout {

	/**
	 * The tab's own state, separate from View's selected state, which setSelected(boolean,
	 * boolean) leaves unchanged.
	 */
	private boolean selected;

	@BindView(R.id.image)
	ImageView image;
	@BindView(R.id.imageSelected)
	ImageView imageSelected;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.titleSelected)
	TextView titleSelected;
	@BindView(R.id.dotRoot)
	ViewGroup dotRoot;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.view_tab, this);
		ButterKnife.bind(this);

		// Both titles carry the same text, so these fixed colors are what tells the inactive label
		// from the active one.
		title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_inactive));
		titleSelected.setTextColor(ContextCompat.getColor(getContext(), R.color.text_active));
	}

	/**
	 * Selected hides the inactive icon and title, shows the selected pair, and sets both icons to
	 * scale 1. Unselected is the reverse, with both icons at scale 0.7. The animated chain ends on
	 * the same values the direct branch sets, with 200 ms given to each view.
	 */
	private void animateSelection(boolean animate) {
		if (animate) {
			if (selected) {
				AnimatorBuilder.animate(image)
						.alpha(1f, 1f, 1f, 1f, 1f, 0f)
						.scale(1f)
						.duration(200)
						.then(imageSelected)
						.alpha(1f)
						.scale(1f)
						.duration(200)
						.then(title)
						.alpha(0f)
						.duration(200)
						.then(titleSelected)
						.alpha(1f)
						.duration(200)
						.start();
			} else {
				AnimatorBuilder.animate(image)
						.alpha(0f, 1f, 1f, 1f, 1f, 1f)
						.scale(0.7f)
						.duration(200)
						.then(imageSelected)
						.alpha(0f)
						.scale(0.7f)
						.duration(200)
						.then(title)
						.alpha(1f)
						.duration(200)
						.then(titleSelected)
						.alpha(0f)
						.duration(200)
						.start();
			}
		} else {
			if (selected) {
				image.setAlpha(0f);
				image.setScaleX(1f);
				image.setScaleY(1f);
				imageSelected.setAlpha(1f);
				imageSelected.setScaleX(1f);
				imageSelected.setScaleY(1f);
				title.setAlpha(0f);
				titleSelected.setAlpha(1f);
			} else {
				image.setAlpha(1f);
				image.setScaleX(0.7f);
				image.setScaleY(0.7f);
				imageSelected.setAlpha(0f);
				imageSelected.setScaleX(0.7f);
				imageSelected.setScaleY(0.7f);
				title.setAlpha(1f);
				titleSelected.setAlpha(0f);
			}
		}
	}

	/**
	 * An unchanged state turns animation off but still reapplies the values, which is how
	 * TabLayout's first setSelected(false, false) sets up the unselected tabs.
	 */
	public void setSelected(boolean selected, boolean animate) {
		if (this.selected == selected) {
			animate = false;
		}

		this.selected = selected;

		animateSelection(animate);
	}

	/**
	 * Picasso loads both icon resources asynchronously into image and imageSelected; the same
	 * title goes on both text views so the crossfade shows one label.
	 */
	public void setTabContent(int titleRes, int iconSelectedRes, int iconInactiveRes) {
		Picasso.get()
				.load(iconInactiveRes)
				.into(image);
		Picasso.get()
				.load(iconSelectedRes)
				.into(imageSelected);

		title.setText(titleRes);
		titleSelected.setText(titleRes);
	}
}
