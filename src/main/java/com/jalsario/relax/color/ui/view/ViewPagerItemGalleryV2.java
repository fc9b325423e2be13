/*
 * Builds one gallery page. The constructor stores the category and the view mode, inflates the
 * layout and binds recyclerView, then loadByViewMode picks a loader that installs a layout manager
 * and a LevelAdapter. Mode 0 mixes levels and jigsaws into one list, placing them cell by cell
 * against the column count, then picks span sizes that match that placement. Mode 1 shows every
 * jigsaw, mode 2 the season levels, and any other mode the given category. When AppPrefs asks for
 * it, some loaders drop items that LevelProgressStore reports as finished; refresh reruns the same
 * loader.
 */
package com.jalsario.relax.color.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.Season;
import com.jalsario.relax.color.model.Category;
import com.jalsario.relax.color.model.CrossPromoItem;
import com.jalsario.relax.color.model.JigsawLevel;
import com.jalsario.relax.color.model.Level;

import adapter.LevelAdapter;

import app.export.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import app.progress.LevelProgressStore;

public class ViewPagerItemGalleryV2 extends FrameLayout {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read only through the default branch of loadByViewMode, for modes other than 0, 1 and 2.
     */
    private final Category category;
    /**
     * Kept so refresh can rerun the loader chosen at construction.
     */
    private final int viewMode;

    public ViewPagerItemGalleryV2(Context context, Category category, int viewMode) {
        super(context);
        this.viewMode = viewMode;
        this.category = category;
        inflate(getContext(), R.layout.view_pager_gallery_item, this);
        ButterKnife.bind(this);

        // Loading runs inside the constructor, so category must already be assigned and
        // recyclerView already bound by the lines above; otherwise the loaders would meet null
        // fields.
        loadByViewMode(viewMode);
    }

    /**
     * Walks a grid of spanCount columns row by row, and for each cell takes the next level, takes
     * the next jigsaw (which fills two cells, so rowCell is advanced) or skips the cell. The
     * span-size lookup built afterwards must match this placement for the rows to line up. Every
     * call also raises the stored cross-promo counter by one.
     */
    private void loadMixedLevels() {
        int spanCount = getResources().getInteger(R.integer.columnCount);
        int crossPromoItemPosition = AppPrefs.getCrossPromoCounter();

        List<Level> levels = AmazonApi.getInstance().getNewLevels();
        // Copied because the placement loops remove jigsaws from the front as they place them;
        // levelQueue below is a copy for the same reason.
        List<JigsawLevel> jigsawLevels = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());

        // A level stays if it is unfinished. A jigsaw stays while any of its pieces is unfinished,
        // and the bottom pieces are checked only when present.
        if (AppPrefs.shouldRemoveFinishedImages()) {
            List<Level> tmpLevels = new ArrayList<>();
            List<JigsawLevel> tmpJigsaw = new ArrayList<>();

            for (Level level : levels) {
                if (!LevelProgressStore.getInstance().isFinished(level)) {
                    tmpLevels.add(level);
                }
            }
            for (JigsawLevel jigsawLevel : jigsawLevels) {
                if (!LevelProgressStore.getInstance().isFinished(jigsawLevel.getTopLeftLevel())
                        || !LevelProgressStore.getInstance().isFinished(jigsawLevel.getTopRightLevel()) ||
                        (jigsawLevel.getBottomLeftLevel() != null
                                && !LevelProgressStore.getInstance().isFinished(jigsawLevel.getBottomLeftLevel())) ||
                        (jigsawLevel.getBottomRightLevel() != null
                                && !LevelProgressStore.getInstance().isFinished(jigsawLevel.getBottomRightLevel()))) {
                    tmpJigsaw.add(jigsawLevel);
                }
            }

            levels = tmpLevels;
            jigsawLevels = tmpJigsaw;
        }

        List<Level> levelQueue = new ArrayList<>(levels);

        List<Object> allItems = new ArrayList<>(levelQueue.size() + jigsawLevels.size() + 2);

        // Cells needed: one per level, two extra rows' worth, and two per jigsaw without a
        // bottom-left piece or four per jigsaw with one.
        int itemsWithoutCrossPromoCount = levelQueue.size() + spanCount * 2;

        for (JigsawLevel jigsaw : jigsawLevels) {
            if (jigsaw.getBottomLeftLevel() == null) {
                itemsWithoutCrossPromoCount += 2;
            } else {
                itemsWithoutCrossPromoCount += 4;
            }
        }

        // Ceiling division. With spanCount 2, 10 levels, one two-piece jigsaw and one four-piece
        // jigsaw give 10 + 4 + 2 + 4 = 20 cells and 10 rows; 21 cells would give 11 rows.
        int rowsCount = (itemsWithoutCrossPromoCount / spanCount) +
                ((itemsWithoutCrossPromoCount % spanCount > 0) ? 1 : 0);

        // With two columns, rows 2, 5, 8, 11, 14 and so on hold one jigsaw across both cells, and
        // the other rows hold one level per cell.
        if (spanCount == 2) {
            for (int row = 0; row < rowsCount; ++row) {
                for (int rowCell = 0; rowCell < spanCount; ++rowCell) {
                    // Rows 9 and 12 are skipped
                    if (row > 8 && (row != 10 && row != 11) && row <= 12) {
                        // Moving rowCell to the last column lets the loop increment end the row
                        // with nothing placed in it.
                        rowCell += spanCount - 1;
                    } else if ((row + 1) % 3 == 0) {
                        // Past row 12, a jigsaw row stays empty when the last item placed is
                        // already a jigsaw, which means the level rows in between added nothing.
                        if (row > 12 && allItems.get(allItems.size() - 1) instanceof JigsawLevel) {
                            break;
                        }

                        // The extra ++rowCell counts the jigsaw's second cell, so the row ends
                        // after it. Once jigsaws run out, these rows get nothing.
                        if (!jigsawLevels.isEmpty()) {
                            allItems.add(jigsawLevels.remove(0));
                            ++rowCell;
                        }
                    } else if (!levelQueue.isEmpty()) {
                        allItems.add(levelQueue.remove(0));
                    }
                }
            }

        } else {
            // Alternates the jigsaw between the left and the right side of a row
            int isLeft = 0;

            // Even rows get one level per cell. Odd rows get a pattern chosen by spanCount, and
            // column counts without a case leave odd rows empty.
            for (int row = 0; row < rowsCount; ++row) {
                for (int rowCell = 0; rowCell < spanCount; ++rowCell) {
                    // Rows 9 and 12 are skipped
                    if (row > 8 && (row != 10 && row != 11) && row <= 12) {
                        rowCell += spanCount - 1;
                    } else if (row % 2 == 0) {
                        if (!levelQueue.isEmpty()) {
                            allItems.add(levelQueue.remove(0));
                        }
                    } else {
                        switch (spanCount) {
                            default:
                                break;
                            // One level and one jigsaw, with isLeft putting the jigsaw first on
                            // one such row and second on the next. rowCell += 2 plus the loop
                            // increment ends the row after three cells.
                            case 3:
                                if (isLeft != 0) {
                                    if (!levelQueue.isEmpty()) {
                                        allItems.add(levelQueue.remove(0));
                                    }
                                    if (!jigsawLevels.isEmpty()) {
                                        allItems.add(jigsawLevels.remove(0));
                                    }
                                } else {
                                    if (!jigsawLevels.isEmpty()) {
                                        allItems.add(jigsawLevels.remove(0));
                                    }
                                    if (!levelQueue.isEmpty()) {
                                        allItems.add(levelQueue.remove(0));
                                    }
                                }

                                isLeft ^= 1;
                                rowCell += 2;
                                break;
                            // Up to two jigsaws per row, because ++rowCell plus the loop increment
                            // moves from cell 0 to cell 2. Past row 12 a jigsaw is never placed
                            // right after another jigsaw, so these rows hold one jigsaw.
                            case 4:
                                if ((row <= 12 || !(allItems.get(allItems.size() - 1) instanceof
                                        JigsawLevel)) && !jigsawLevels.isEmpty()) {
                                    allItems.add(jigsawLevels.remove(0));
                                    ++rowCell;
                                }
                                break;
                            // Cell 0 takes a jigsaw, cell 2 a level and cell 3 a jigsaw, filling 2
                            // + 1 + 2 columns. Reaching cells 2 and 3 depends on the ++rowCell
                            // after the first jigsaw.
                            case 5:
                                if (!jigsawLevels.isEmpty() && rowCell == 0) {
                                    allItems.add(jigsawLevels.remove(0));
                                    ++rowCell;
                                }

                                if (!levelQueue.isEmpty() && rowCell == 2) {
                                    allItems.add(levelQueue.remove(0));
                                }

                                if (!jigsawLevels.isEmpty() && rowCell == 3) {
                                    allItems.add(jigsawLevels.remove(0));
                                    ++rowCell;
                                }
                        }
                    }
                }
            }
        }

        // Spanned layouts for 3, 4 and 5 columns let a four-piece jigsaw take two rows. The plain
        // grid used for other counts gives every jigsaw two cells of a single row.
        RecyclerView.LayoutManager layoutManager;
        if (spanCount == 3) {
            SpannedGridLayoutManager spannedLayoutManager = new SpannedGridLayoutManager(
                    SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);

            SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup = new SpannedGridLayoutManager.
                    SpanSizeLookup(position -> mixedSpanSize(allItems, position));
            spannedLayoutManager.setSpanSizeLookup(spanSizeLookup);

            layoutManager = spannedLayoutManager;
        } else if (spanCount == 4) {
            SpannedGridLayoutManager spannedLayoutManager = new SpannedGridLayoutManager(
                    SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);

            SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup = new SpannedGridLayoutManager.
                    SpanSizeLookup(position -> mixedSpanSizeWithColumns(allItems, spanCount, position));
            spannedLayoutManager.setSpanSizeLookup(spanSizeLookup);

            layoutManager = spannedLayoutManager;
        } else if (spanCount == 5) {
            SpannedGridLayoutManager spannedLayoutManager = new SpannedGridLayoutManager(
                    SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);

            SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup = new SpannedGridLayoutManager.
                    SpanSizeLookup(position -> wideSpanSize(allItems, position));
            spannedLayoutManager.setSpanSizeLookup(spanSizeLookup);

            layoutManager = spannedLayoutManager;
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);

            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object item = allItems.get(position);
                    if (item instanceof JigsawLevel) {
                        return 2;
                    } else if (item instanceof CrossPromoItem) {
                        return spanCount;
                    } else {
                        return 1;
                    }
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

            layoutManager = gridLayoutManager;
        }

        LevelAdapter levelAdapter = new LevelAdapter(allItems);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(levelAdapter);

        AppPrefs.setCrossPromoCounter(crossPromoItemPosition + 1);
    }

    /**
     * SpanSize is given as columns and then rows. A jigsaw is two columns wide, and two rows tall
     * if it has a bottom-left piece, otherwise one row. A CrossPromoItem is two columns by one
     * row, and anything else is one cell.
     */
    private static SpanSize mixedSpanSize(List<Object> items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, (((JigsawLevel) item).getBottomLeftLevel() != null) ? 2 : 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(2, 1);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Like mixedSpanSize, except that a CrossPromoItem covers all spanCount columns and two rows.
     */
    private static SpanSize mixedSpanSizeWithColumns(List<Object> items, int spanCount, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, (((JigsawLevel) item).getBottomLeftLevel() != null) ? 2 : 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(spanCount, 2);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Like mixedSpanSize, except that a CrossPromoItem covers four columns and two rows.
     */
    private static SpanSize wideSpanSize(List<Object> items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, (((JigsawLevel) item).getBottomLeftLevel() != null) ? 2 : 1);
        } else if (item instanceof CrossPromoItem) {
            return new SpanSize(4, 2);
        } else {
            return new SpanSize(1, 1);
        }
    }

    /**
     * Paired with a doubled column count, so every item is two columns wide and fills one visible
     * column. For example, a jigsaw_column_count of 3 gives 6 columns and three items per row.
     */
    private static SpanSize jigsawSpanSize(List<Object> items, Integer position) {
        Object item = items.get(position);
        if (item instanceof JigsawLevel) {
            return new SpanSize(2, (((JigsawLevel) item).getBottomLeftLevel() != null) ? 2 : 1);
        } else {
            return new SpanSize(2, 1);
        }
    }

    /**
     * Shows every jigsaw, with no finished-image filter, one cell each.
     */
    private void loadAllJigsaws() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount));

        recyclerView.setLayoutManager(layoutManager);

        LevelAdapter levelGalleryAdapter = new LevelAdapter(AmazonApi.getInstance().getJigsawLevels());

        recyclerView.setAdapter(levelGalleryAdapter);
    }

    /**
     * Installs a layout only when a season exists, the list is non-empty and at least one level
     * would be visible; the loop stops at the first such level. The adapter still gets the whole
     * list, finished levels included. Otherwise the RecyclerView is left as it was, so a refresh
     * keeps the earlier adapter.
     */
    private void loadSeasonLevels() {
        Season season = AmazonApi.getInstance().getSeason();
        List<Level> levels = AmazonApi.getInstance().getSeasonLevels();

        if (season != null && levels != null && !levels.isEmpty()) {
            for (Level l : levels) {
                if (!AppPrefs.shouldRemoveFinishedImages() || !LevelProgressStore.getInstance().isFinished(l)) {
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount));
                    recyclerView.setLayoutManager(layoutManager);

                    LevelAdapter levelGalleryAdapter = new LevelAdapter(levels);

                    recyclerView.setAdapter(levelGalleryAdapter);

                    break;
                }
            }
        }
    }

    /**
     * The "jigsaw" folder gets the jigsaw list with the same finished-image filter as
     * loadMixedLevels. Every other folder shows the category's own levels, unfiltered, in a plain
     * grid.
     */
    private void loadCategory(Category category) {
        List<Object> items = new ArrayList<>();

        if (category.getFolder().equals("jigsaw")) {
            List<JigsawLevel> levels = new ArrayList<>(AmazonApi.getInstance().getJigsawLevels());
            if (AppPrefs.shouldRemoveFinishedImages()) {
                List<JigsawLevel> tmpLevels = new ArrayList<>();

                for (JigsawLevel l : levels) {
                    if (!LevelProgressStore.getInstance().isFinished(l.getTopLeftLevel())
                            || !LevelProgressStore.getInstance().isFinished(l.getTopRightLevel()) ||
                            (l.getBottomLeftLevel() != null && !LevelProgressStore.getInstance().isFinished(l.getBottomLeftLevel())) ||
                            (l.getBottomRightLevel() != null && !LevelProgressStore.getInstance().isFinished(l.getBottomRightLevel()))) {
                        tmpLevels.add(l);
                    }
                }

                levels = tmpLevels;
            }

            items.addAll(levels);

            RecyclerView.LayoutManager layoutManager;

            // A count above one is doubled for the spanned layout; for example, 2 becomes 4
            // columns holding two items per row.
            int spanCount = App.getInstance().getResources().getInteger(R.integer.jigsaw_column_count);
            if (spanCount > 1) {
                SpannedGridLayoutManager spannedLayoutManager = new SpannedGridLayoutManager(
                        SpannedGridLayoutManager.Orientation.VERTICAL, spanCount * 2);

                SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup = new SpannedGridLayoutManager.
                        SpanSizeLookup(position -> jigsawSpanSize(items, position));
                spannedLayoutManager.setSpanSizeLookup(spanSizeLookup);

                layoutManager = spannedLayoutManager;
            } else {
                layoutManager = new GridLayoutManager(getContext(), spanCount);
            }

            recyclerView.setLayoutManager(layoutManager);
        } else {
            items.addAll(category.getLevels());

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.columnCount));
            recyclerView.setLayoutManager(layoutManager);
        }

        LevelAdapter levelGalleryAdapter = new LevelAdapter(items);

        recyclerView.setAdapter(levelGalleryAdapter);
    }

    /**
     * Any value other than 0, 1 or 2, negatives included, loads the category given to the
     * constructor.
     */
    private void loadByViewMode(int viewMode) {
        switch (viewMode) {
            case 0:
                loadMixedLevels();
                break;
            case 1:
                loadAllJigsaws();
                break;
            case 2:
                loadSeasonLevels();
                break;
            default:
                loadCategory(category);
        }
    }

    /**
     * Rebuilds the layout manager and adapter, so current preferences and progress are read again.
     */
    public void refresh() {
        if (recyclerView != null) {
            loadByViewMode(viewMode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the adapter before the superclass call makes RecyclerView drop its item views
        // and its link to LevelAdapter. Nothing here restores it on reattach, so items come back
        // only through refresh.
        recyclerView.setAdapter(null);

        super.onDetachedFromWindow();
    }
}
