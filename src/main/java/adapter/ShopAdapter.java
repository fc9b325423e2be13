/*
 * Shows shop items in a RecyclerView and reports taps to a ShopAdapterListener. The item's type
 * number maps to a layout resource id, which doubles as the view type that onCreateViewHolder
 * inflates. The layout then decides the holder class. Binding dispatches by holder class and wires
 * the click handlers.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ShopItem;
import com.jalsario.relax.color.ui.adapter.view_holder.BucketShopItemViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.BundleShopItemViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.HintShopItemViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.PremiumShopItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop list of DialogShop. The view type is the row's layout id, chosen by the item's type.
 * A tap on a hint, bucket or bundle row buys it; the premium tile's details button asks for the
 * premium offer.
 */
public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ShopAdapterListener listener;
    /**
     * Starts empty, so the adapter shows no rows before setItems. The list given later is held by
     * reference.
     */
    private List<ShopItem> items = new ArrayList<>();

    public ShopAdapter(ShopAdapterListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
        // Every row is redrawn because the whole list is swapped.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).getType()) {
            case 0:
                return R.layout.shop_item_hint;
            case 1:
                return R.layout.shop_item_bucket;
            case 2:
                return R.layout.shop_item_bundle;
            default:
                // Any type other than 0, 1 or 2 is shown as the premium tile.
                return R.layout.shop_item_premium;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id, so it can be inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.shop_item_hint) {
            return new HintShopItemViewHolder(view);
        } else if (viewType == R.layout.shop_item_bucket) {
            return new BucketShopItemViewHolder(view);
        } else if (viewType == R.layout.shop_item_bundle) {
            return new BundleShopItemViewHolder(view);
        }
        return new PremiumShopItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ShopItem item = items.get(position);
        if (holder instanceof PremiumShopItemViewHolder) {
            ((PremiumShopItemViewHolder) holder).bind(item);
            // Only the details button is clickable here. The premium branch returns early, so no
            // purchase listener is set on its whole row.
            holder.itemView.findViewById(R.id.detailsButton)
                    .setOnClickListener(v -> listener.onShopRequested());
            return;
        }
        if (holder instanceof HintShopItemViewHolder) {
            ((HintShopItemViewHolder) holder).bind(item);
        } else if (holder instanceof BucketShopItemViewHolder) {
            ((BucketShopItemViewHolder) holder).bind(item);
        } else {
            ((BundleShopItemViewHolder) holder).bind(item);
        }
        // The item is captured on each bind, so a reused holder reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(v -> listener.onItemPurchase(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ShopAdapterListener {
        void onShopRequested();

        void onItemPurchase(ShopItem shopItem);
    }
}
