/*
 * Stand-in for spannedgridlayoutmanager's SpannedGridLayoutManager (the library is not served
 * here): a vertical grid of square cells, spanCount across, where an item covers the columns and
 * rows its SpanSizeLookup gives (a SpanSize). Each item goes into the first free place, row by row.
 */
package com.arasthel.spannedgridlayoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        VERTICAL
    }

    /** Gives the span size of the item at a position. */
    public static class SpanSizeLookup {

        private final Function<Integer, SpanSize> lookupFunction;

        public SpanSizeLookup(Function<Integer, SpanSize> lookupFunction) {
            this.lookupFunction = lookupFunction;
        }

        SpanSize getSpanSize(int position) {
            return lookupFunction.apply(position);
        }
    }

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    /** Where one item sits, counted in cells. */
    private static class Cell {
        final int column;
        final int row;
        final int width;
        final int height;

        Cell(int column, int row, int width, int height) {
            this.column = column;
            this.row = row;
            this.width = width;
            this.height = height;
        }
    }

    private final List<Cell> cells = new ArrayList<>();
    private int cellSize;
    private int contentHeight;
    private int scrollOffset;

    /**
     * The orientation argument is ignored and the grid always scrolls vertically, with
     * canScrollVertically fixed at true, whereas the library's manager also takes
     * Orientation.HORIZONTAL and then lays out and scrolls sideways.
     */
    public SpannedGridLayoutManager(Orientation orientation, int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            cells.clear();
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        placeItems(state.getItemCount());
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    /** Finds each item's cells, filling the grid row by row. */
    private void placeItems(int itemCount) {
        cells.clear();
        cellSize = (getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount;
        List<boolean[]> taken = new ArrayList<>();
        int firstOpenRow = 0;
        for (int position = 0; position < itemCount; position++) {
            SpanSize size = spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : new SpanSize(1, 1);
            int width = Math.max(1, Math.min(size.getWidth(), spanCount));
            int height = Math.max(1, size.getHeight());
            for (int row = firstOpenRow; ; row++) {
                int column = findColumn(taken, row, width, height);
                if (column >= 0) {
                    for (int r = row; r < row + height; r++) {
                        boolean[] cellsOfRow = rowOf(taken, r);
                        for (int c = column; c < column + width; c++) {
                            cellsOfRow[c] = true;
                        }
                    }
                    cells.add(new Cell(column, row, width, height));
                    break;
                }
            }
            while (firstOpenRow < taken.size() && isFull(taken.get(firstOpenRow))) {
                firstOpenRow++;
            }
        }
        contentHeight = taken.size() * cellSize;
    }

    private int findColumn(List<boolean[]> taken, int row, int width, int height) {
        for (int column = 0; column + width <= spanCount; column++) {
            boolean free = true;
            for (int r = row; r < row + height && free; r++) {
                boolean[] cellsOfRow = r < taken.size() ? taken.get(r) : null;
                for (int c = column; c < column + width && free && cellsOfRow != null; c++) {
                    free = !cellsOfRow[c];
                }
            }
            if (free) {
                return column;
            }
        }
        return -1;
    }

    private boolean[] rowOf(List<boolean[]> taken, int row) {
        while (taken.size() <= row) {
            taken.add(new boolean[spanCount]);
        }
        return taken.get(row);
    }

    private static boolean isFull(boolean[] row) {
        for (boolean cell : row) {
            if (!cell) {
                return false;
            }
        }
        return true;
    }

    /** Adds the items that show between scrollOffset and the bottom edge, and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        int visibleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        Rect insets = new Rect();
        for (int position = 0; position < cells.size(); position++) {
            Cell cell = cells.get(position);
            int top = cell.row * cellSize - scrollOffset;
            int bottom = top + cell.height * cellSize;
            if (bottom <= 0 || top >= visibleHeight) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = cell.width * cellSize;
            int height = cell.height * cellSize;
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right
                            - params.leftMargin - params.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom
                            - params.topMargin - params.bottomMargin), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + cell.column * cellSize;
            layoutDecoratedWithMargins(view, left, getPaddingTop() + top, left + width,
                    getPaddingTop() + top + height);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = Math.max(-scrollOffset, Math.min(dy, maxScroll() - scrollOffset));
        if (scrolled == 0 || getChildCount() == 0) {
            return 0;
        }
        scrollOffset += scrolled;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }
}
