/*
 * Points ViewPagerItemGalleryV2's recyclerView field at the R.id.recyclerView child of the source
 * view, and Utils fails if that child is missing or of the wrong type. unbind clears the field and
 * the stored target, and calling it a second time throws.
 */
package com.jalsario.relax.color.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalsario.relax.color.R;

import butterknife.internal.Utils;

public class ViewPagerItemGalleryV2_ViewBinding implements Unbinder {
    private ViewPagerItemGalleryV2 target;

    public ViewPagerItemGalleryV2_ViewBinding(ViewPagerItemGalleryV2 target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewPagerItemGalleryV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
