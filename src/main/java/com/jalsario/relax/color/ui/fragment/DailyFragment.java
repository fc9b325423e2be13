/*
 * Shows the daily pictures released up to today as a grid grouped by month, with the newest month
 * first and the newest day first within each month. loadLevels reads the dated levels from
 * AmazonApi and drops future dates. It buckets the rest by their "yyyy.MM" prefix and flattens
 * them into one list of month header strings and DailyLevel items, which the adapter, the span
 * lookup and the padding decoration all read. A pull to refresh asks AmazonApi to download the
 * data again. The reply arrives as an UpdateDataEvent on the main thread, which rebuilds the list
 * and stops the spinner.
 */
package com.jalsario.relax.color.ui.fragment;

import adapter.DailyLevelAdapter;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.DailyLevel;
import com.jalsario.relax.color.model.Level;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.UpdateDataEvent;

public class DailyFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        ButterKnife.bind(this, view);

        // Built before the refresh listener is set, from whatever AmazonApi holds at this moment.
        loadLevels();

        // The listener only starts a download; the spinner keeps turning until onUpdateDataEvent
        // sees the new data arrive.
        refreshLayout.setOnRefreshListener(DailyFragment::refreshData);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a second registration when the view is created again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private static void refreshData() {
        AmazonApi.getInstance().downloadColorData();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        // Only a refresh started by a pull reloads the grid; an UpdateDataEvent that arrives while
        // the spinner is idle is ignored.
        if (refreshLayout.isRefreshing()) {
            loadLevels();
            refreshLayout.setRefreshing(false);
        }
    }

    private void loadLevels() {
        // Zero padded "yyyy.MM.dd" strings sort in calendar order as plain text, so the
        // comparisons below need the level keys in this same layout.
        String currentDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());

        List<Pair<String, Level>> levels = AmazonApi.getInstance().getDailyLevels();

        // Ordered by the reversed key compare, so iterating yields the newest month first.
        Map<String, List<DailyLevel>> levelsByMonth = new TreeMap<>(DailyFragment::compareKeysDescending);
        List<Object> items = new ArrayList<>();

        for (Pair<String, Level> levelPair : levels) {
            // Keeps dates up to and including today; a later date compares greater and is left
            // out.
            if (levelPair.first.compareTo(currentDate) <= 0) {
                DailyLevel dailyLevel = new DailyLevel();
                dailyLevel.setLevel(levelPair.second);
                dailyLevel.setDate(levelPair.first);
                // Characters 8 and 9 are the two day digits, so a key ending in ".07" yields day
                // 7; a key shorter than ten characters throws here.
                dailyLevel.setDay(Integer.parseInt(levelPair.first.substring(8, 10)));
                dailyLevel.setToday(levelPair.first.compareTo(currentDate) == 0);

                // The first seven characters are "yyyy.MM", so all days of one month land in the
                // same list.
                String monthPart = levelPair.first.substring(0, 7);
                List<DailyLevel> levelsList = levelsByMonth.get(monthPart);
                if (levelsList == null) {
                    levelsList = new ArrayList<>();
                    levelsByMonth.put(monthPart, levelsList);
                }

                levelsList.add(dailyLevel);
            }
        }

        Comparator<DailyLevel> dailyLevelComparator = DailyFragment::compareLevelsDescending;
        // Each month contributes its header string followed by its days, sorted from the highest
        // day number to the lowest.
        for (String monthPart : levelsByMonth.keySet()) {
            items.add(monthPart);
            List<DailyLevel> list = levelsByMonth.get(monthPart);
            Collections.sort(list, dailyLevelComparator);
            items.addAll(list);
        }

        // put the newest level ahead of its month header
        if (!items.isEmpty() && items.get(0) instanceof String) {
            // A header is only created along with its first level, so index 1 exists whenever
            // index 0 is a header.
            Collections.swap(items, 0, 1);
        }

        final int columnCount = getResources().getInteger(R.integer.columnCount);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        // Headers and today's tile take the full row width; every other day takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = items.get(position);
                if (item instanceof String) {
                    return columnCount; // title
                } else if (((DailyLevel) item).isToday()) {
                    return columnCount; // current day
                } else {
                    return 1;
                }
            }
        });

        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {

                // The 8 and 2 values go through App.dpToPx, so the gaps scale with screen density.
                int padding = App.dpToPx(8);
                int smallPadding = App.dpToPx(2);

                // items narrower than two spans get the wider padding on their outer edge
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // With two columns, the left tile gets 8 on its left and 2 elsewhere, and the
                // right tile gets 8 on its right; the padding goes on the item view itself, and
                // outRect is left to the superclass.
                if (params.getSpanSize() < 2) {
                    if (params.getSpanIndex() == 0) {
                        view.setPadding(padding, smallPadding, smallPadding, smallPadding);
                    } else {
                        view.setPadding(smallPadding, smallPadding, padding, smallPadding);
                    }
                }

                super.getItemOffsets(outRect, view, parent, state);
            }
        };
        // Each call installs a new layout manager and adapter over the freshly built items list,
        // which the span lookup also reads.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(new DailyLevelAdapter(items));
    }

    /**
     * Reversed String compare, so later "yyyy.MM" keys sort first.
     */
    private static int compareKeysDescending(String key1, String key2) {
        return key2.compareTo(key1);
    }

    /**
     * Reversed day compare, so day 31 sorts before day 1.
     */
    private static int compareLevelsDescending(DailyLevel level1, DailyLevel level2) {
        return Integer.compare(level2.getDay(), level1.getDay());
    }

}
