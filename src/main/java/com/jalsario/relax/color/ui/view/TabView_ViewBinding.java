/*
 * Looks up the five TabView children by id into its fields, failing if any is missing; unbind
 * nulls them and the target.
 */
package com.jalsario.relax.color.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class TabView_ViewBinding implements Unbinder {
	private TabView target;

	public TabView_ViewBinding(TabView target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		target.imageSelected = Utils.findRequiredViewAsType(source, R.id.imageSelected, "field 'imageSelected'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.titleSelected = Utils.findRequiredViewAsType(source, R.id.titleSelected, "field 'titleSelected'", TextView.class);
		target.dotRoot = Utils.findRequiredViewAsType(source, R.id.dotRoot, "field 'dotRoot'", ViewGroup.class);
	}

	/**
	 * Can run once: the target is cleared first, so a second call throws.
	 */
	public void unbind() {
		TabView target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.image = null;
		target.imageSelected = null;
		target.title = null;
		target.titleSelected = null;
		target.dotRoot = null;
	}
}
