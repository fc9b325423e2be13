/*
 * Drives a RecyclerView of palette colors, where each row is a ColorViewHolder showing the color's
 * number and fill, plus a progress bar for the selected color. The owner passes the selected color
 * value and a (remaining, total) progress pair to setSelected. The adapter keeps both and hands
 * them to every bind. Completion goes through onColorCompleted, which marks the item finished.
 * When the preference to remove finished colors is on, it also drops the item from the list and
 * reports a replacement selection to the listener. Set the listener before rows are created,
 * because each holder keeps the listener it had at creation.
 */
package com.jalsario.relax.color.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.R;
import com.squareup.picasso.Picasso;

import app.export.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import coloring.ColorItem;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public interface ColorSelectionListener {
        void onColorSelected(ColorItem colorItem);

        void onColorCompleted(ColorItem finishedColor, ColorItem colorItem);
    }

    /**
     * The same list object passed to the constructor, so the removals in onColorCompleted act on
     * the caller's list too.
     */
    private List<ColorItem> colors;
    private List<ColorItem> allColors;
    private ColorSelectionListener listener;
    /**
     * Holds a color value compared with ColorItem.getColor(), not a row position.
     */
    private int selectedId = 0;
    /**
     * first is the remaining count and second the total: bind draws total minus remaining as
     * progress, and decrementProgress lowers first.
     */
    private Pair<Integer, Integer> selectedProgress;

    public ColorAdapter(List<ColorItem> colors) {
        this.colors = colors;
        this.allColors = new ArrayList<>(colors);
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        // The holder stores the listener current at this moment; a later setListener does not
        // reach holders already created.
        return new ColorViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.bind(selectedId, colors.get(position), selectedProgress);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Finds the row of the previously selected color before selectedId is overwritten, then
     * refreshes only that row. If the old color is not in the list, row 0 is refreshed.
     */
    public void setSelected(int selectedId, Pair<Integer, Integer> selectedProgress) {
        int index = 0;
        for (ColorItem colorItem : colors) {
            if (this.selectedId == colorItem.getColor()) {
                index = colors.indexOf(colorItem);
                break;
            }
        }
        this.selectedId = selectedId;
        this.selectedProgress = selectedProgress;

        notifyItemChanged(index);
    }

    /**
     * With removal on, finished colors leave the list, so this answers false. Otherwise it returns
     * the selected item's finished flag, or true when the selected color is not in the list.
     */
    public boolean isSelectedFinished() {
        if (AppPrefs.shouldRemoveFinishedColors()) {
            return false;
        }
        for (ColorItem colorItem : colors) {
            if (colorItem.getColor() == selectedId) {
                return colorItem.isFinished();
            }
        }
        return true;
    }

    /**
     * Lowers the remaining count by one and keeps the total, without refreshing any row. Example:
     * (5, 20) becomes (4, 20), and the next bind shows 16 of 20.
     */
    public void decrementProgress() {
        if (selectedProgress != null) {
            selectedProgress = new Pair<>(selectedProgress.first - 1, selectedProgress.second);
        }
    }

    /**
     * With removal on, all are done once the list is empty. Otherwise every item must be flagged
     * finished, and an empty list also counts as all finished.
     */
    public boolean isAllFinished() {
        if (AppPrefs.shouldRemoveFinishedColors()) {
            return colors.isEmpty();
        }
        for (ColorItem colorItem : colors) {
            if (!colorItem.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * With removal on, removing index i shifts the next color into i, so that color becomes the
     * new selection. If the removed color was last, i - 1 is used instead. Example: completing C
     * in [A, B, C] (i = 2) leaves size 2, so B at index 1 is selected. Emptying the list calls no
     * listener. The listener must be non-null on this path.
     */
    public void onColorCompleted(int selectedId) {
        for (int i = 0; i < colors.size(); i++) {
            ColorItem colorItem = colors.get(i);
            if (colorItem.getColor() == selectedId) {
                colorItem.setFinished(true);

                if (AppPrefs.shouldRemoveFinishedColors()) {
                    colors.remove(i);
                    if (colors.size() > i) {
                        listener.onColorSelected(colors.get(i));
                        listener.onColorCompleted(colorItem, colors.get(i));
                    } else if (!colors.isEmpty()) {
                        listener.onColorSelected(colors.get(i - 1));
                        listener.onColorCompleted(colorItem, colors.get(i - 1));
                    }
                    notifyDataSetChanged();
                }
                // Only the first item with a matching color is handled.
                break;
            }
        }
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * Returns the row of the first item whose color equals id, or -1 when none matches.
     */
    public int indexOfId(int id) {
        for (ColorItem colorItem : colors) {
            if (colorItem.getColor() == id) {
                return colors.indexOf(colorItem);
            }
        }
        return -1;
    }

    /**
     * Does nothing without a listener or with a null or empty list. With removal on, it selects
     * the first row as is; otherwise it selects the first non-null unfinished item, if any.
     */
    public void selectNextUnfinished() {
        if (listener != null && colors != null && !colors.isEmpty()) {
            if (AppPrefs.shouldRemoveFinishedColors()) {
                listener.onColorSelected(colors.get(0));
            } else {
                for (ColorItem colorItem : colors) {
                    if (colorItem != null && !colorItem.isFinished()) {
                        listener.onColorSelected(colorItem);
                        break;
                    }
                }
            }
        }
    }

    /**
     * One color swatch row, whose look depends on three states: finished, selected or plain.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by the click handler, so a click before the first bind reports
         * null.
         */
        public ColorItem colorItem;
        private final ColorSelectionListener listener;

        @BindView(R.id.colorNumber)
        TextView colorNumber;
        @BindView(R.id.colorBackground)
        ImageView colorBackground;
        @BindView(R.id.colorContainer)
        View colorContainer;
        @BindView(R.id.progressBackground)
        View progressBackground;
        @BindView(R.id.colorProgress)
        ProgressBar colorProgressBar;

        public ColorViewHolder(View itemView, ColorSelectionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            listener.onColorSelected(colorItem);
        }

        /**
         * The cast requires colorContainer's layout params to be FrameLayout params. All other
         * margins are reset to 0.
         */
        public void setBottomMargin(int bottomMargin) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorContainer.getLayoutParams();
            params.setMargins(0, 0, 0, bottomMargin);
            colorContainer.setLayoutParams(params);
        }

        public void bind(int selectedId, ColorItem colorItem, Pair<Integer, Integer> selectedProgress) {
            this.colorItem = colorItem;
            colorNumber.setText(String.valueOf(colorItem.getNumber()));
            // Colors with luminance above 0.5 get the fixed non-white text color; darker ones get
            // white text.
            if (ColorUtils.calculateLuminance(colorItem.getColor()) > 0.5) {
                colorNumber.setTextColor(Color.parseColor("#576081"));
            } else {
                colorNumber.setTextColor(Color.parseColor("#FFFFFF"));
            }

            ((GradientDrawable) colorBackground.getBackground()).setColor(colorItem.getColor());

            updateState(selectedId, selectedProgress);
        }

        /**
         * Passes the item's own color as the selected id, so the selected branch runs unless the
         * item is finished. Progress is null, so the bar keeps its previous max and progress.
         */
        public void refreshIfSelected(int selectedColorId) {
            if (selectedColorId == colorItem.getColor()) {
                updateState(colorItem.getColor(), null);
            }
        }

        /**
         * Sets enabled state, visibility, tint and icon for one of three cases. A finished item is
         * disabled and shows a check mark. The selected item shows the progress bar and an icon.
         * Any other item shows only its number.
         */
        public void updateState(int selectedId, Pair<Integer, Integer> selectedProgress) {
            int color;
            int iconResId = 0;

            if (colorItem.isFinished()) {
                itemView.setEnabled(false);
                colorNumber.setVisibility(View.INVISIBLE);
                colorProgressBar.setVisibility(View.INVISIBLE);
                progressBackground.setVisibility(View.INVISIBLE);
                // Finished colors with luminance above 0.9 are tinted with a fixed color instead
                // of their own.
                if (ColorUtils.calculateLuminance(colorItem.getColor()) > 0.9f) {
                    colorBackground.setColorFilter(Color.parseColor("#ffa1be"));
                } else {
                    colorBackground.setColorFilter(colorItem.getColor());
                }
                color = Color.WHITE;
                iconResId = R.drawable.check_mark; // Show check mark icon
            } else if (selectedId == colorItem.getColor()) {
                itemView.setEnabled(true);
                colorNumber.setVisibility(View.VISIBLE);
                colorProgressBar.setVisibility(View.VISIBLE);
                progressBackground.setVisibility(View.VISIBLE);
                color = colorItem.getColor();
                colorBackground.clearColorFilter();
                // Example: (4, 20) sets max 20 and progress 16. A null pair leaves the bar
                // unchanged.
                if (selectedProgress != null) {
                    colorProgressBar.setMax(selectedProgress.second);
                    colorProgressBar.setProgress(selectedProgress.second - selectedProgress.first);
                }
                iconResId = R.drawable.icon_bg_copy_16; // Show background copy icon
            } else {
                itemView.setEnabled(true);
                colorNumber.setVisibility(View.VISIBLE);
                colorProgressBar.setVisibility(View.INVISIBLE);
                progressBackground.setVisibility(View.INVISIBLE);
                color = colorItem.getColor();
                colorBackground.clearColorFilter();
            }
            // An id of 0 means no icon. The bitmap must be cleared because recycled holders may
            // still show an icon from a previous item.
            if (iconResId == 0) {
                colorBackground.setImageBitmap(null);
            } else {
                Picasso.get().load(iconResId).into(colorBackground);
            }

            ((GradientDrawable) colorBackground.getBackground()).setColor(color);
        }
    }
}
