/*
 * Lists all coloring events from AmazonApi in a grid whose column count comes from a resource,
 * with pull to refresh. A swipe starts a download, and the UpdateDataEvent that follows on the
 * main thread rebuilds the grid and stops the spinner. A ColoringEventSelectedEvent only redraws
 * the existing tiles. EventBus registration is tried on attach and on view creation and dropped on
 * destroy and on detach, each guarded so that a repeat does nothing.
 */
package com.jalsario.relax.color.ui.fragment;

import adapter.LevelAdapter;

import android.content.Context;
import android.os.Bundle;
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
import com.jalsario.relax.color.model.ColoringEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.ColoringEventSelectedEvent;
import events.UpdateDataEvent;

public class FeatureFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check matters because onViewCreated registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_features, container, false);
        ButterKnife.bind(this, view);

        loadEvents();

        // The listener only starts the download; the grid is rebuilt in onUpdateDataEvent.
        refreshLayout.setOnRefreshListener(FeatureFragment::refreshData);

        return view;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    private static void refreshData() {
        AmazonApi.getInstance().downloadColorData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(UpdateDataEvent event) {
        // Only a refresh started by a pull reloads the grid; other UpdateDataEvents are ignored.
        if (refreshLayout.isRefreshing()) {
            loadEvents();
            refreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUnlockedEvent(ColoringEventSelectedEvent event) {
        // Redraws the tiles in place without fetching any data.
        notifyAdapterChanged();
    }

    private void loadEvents() {
        List<ColoringEvent> events = AmazonApi.getInstance().getEvents();
        // With no events yet, the grid gets no layout manager or adapter until a later refresh
        // finds some.
        if (events == null) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                App.getInstance().getResources().getInteger(R.integer.events_span_count), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Each load sets a new adapter, which replaces the old one together with its item list.
        recyclerView.setAdapter(new LevelAdapter(events));
    }

    private void notifyAdapterChanged() {
        // The adapter is null until loadEvents has found events, so nothing is redrawn before
        // then.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
