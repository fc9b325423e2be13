/*
 * Shows a category's name and, on click, posts a CategoryClickEvent carrying the bound category to
 * the default EventBus. The category is stored by bind.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Category;

import org.greenrobot.eventbus.EventBus;

import events.CategoryClickEvent;

public class CategoryNameHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    public TextView title;

    private Category category;

    public CategoryNameHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this::onClick);
    }

    /**
     * A click before the first bind posts an event holding null.
     */
    private void onClick(View view) {
        EventBus.getDefault().post(new CategoryClickEvent(category));
    }

    public void bind(Category category) {
        this.category = category;

        // A name resource id of 0 means none is set, so the folder string is shown instead.
        if (category.getNameResId() != 0) {
            title.setText(category.getNameResId());
        } else {
            title.setText(category.getFolder());
        }
    }
}
