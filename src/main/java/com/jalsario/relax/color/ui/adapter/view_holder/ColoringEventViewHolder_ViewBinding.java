/*
 * Looks up, by id, each view that ColoringEventViewHolder annotates with @BindView and stores it
 * in the holder's fields. A missing view or a view of the wrong type makes the lookup fail at
 * construction. The constructor also wires the eventRoot view's clicks to onEventClick. unbind()
 * nulls those fields and removes the click listener, and a second call throws
 * IllegalStateException.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.relax.color.R;

public class ColoringEventViewHolder_ViewBinding implements Unbinder {
  private ColoringEventViewHolder target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View eventRootView;

  public ColoringEventViewHolder_ViewBinding(final ColoringEventViewHolder target, View source) {
    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lockKeys = Utils.findRequiredViewAsType(source, R.id.lockKeys, "field 'lockKeys'", TextView.class);
    target.lockContainer = Utils.findRequiredViewAsType(source, R.id.lockContainer, "field 'lockContainer'", ViewGroup.class);
    target.lockPoster = Utils.findRequiredViewAsType(source, R.id.lockPoster, "field 'lockPoster'", ImageView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.titleBackground, "field 'titleBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.eventRoot, "method 'onEventClick'");
    eventRootView = view;
    // ButterKnife's debouncing listener filters repeated clicks before forwarding to onEventClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEventClick();
      }
    });
  }

  @Override
  public void unbind() {
    ColoringEventViewHolder target = this.target;
    // target doubles as the "still bound" marker: once it is null, the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.progressText = null;
    target.title = null;
    target.lockKeys = null;
    target.lockContainer = null;
    target.lockPoster = null;
    target.titleBackground = null;

    // The listener holds the holder through target, so removing it drops that reference from the
    // view.
    eventRootView.setOnClickListener(null);
    eventRootView = null;
  }
}
