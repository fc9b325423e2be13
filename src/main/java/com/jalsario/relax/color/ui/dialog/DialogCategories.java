/*
 * Lists the given categories in a three-column grid inside a dialog with the shop dialog theme,
 * and the back button dismisses it. The categories list is handed straight to the adapter.
 */
package com.jalsario.relax.color.ui.dialog;

import adapter.CategoryAdapter;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.Category;

import java.util.List;

public class DialogCategories extends AppCompatDialog{
    @BindView(R.id.shopRecyclerView)
    RecyclerView recyclerView;

    public DialogCategories(Context context, List<Category> categories) {
        super(context, R.style.AppTheme_ShopDialog);

        setContentView(R.layout.dialog_categories);

        // Binding must come after setContentView so the recycler is found.
        ButterKnife.bind(this);

        final CategoryAdapter adapter = new CategoryAdapter(categories);
        // The grid has three cells per row. For example, seven categories fill two full rows and
        // one cell of a third.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @OnClick
    void onBackButtonClick() {
        dismiss();
    }

}
