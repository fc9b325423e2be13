/*
 * Shows one coloring event's levels in a grid and manages its sound while the screen is open.
 * newInstance stores only the event id, and onCreate resolves it against AmazonApi's event list.
 * onCreateView fills the grid, sets the title, marks the event current in SoundManager and starts
 * a download if its files are missing. On detach it clears the current event, resets playback and
 * schedules a worker to clear the event's music two days later.
 */
package com.jalsario.relax.color.ui.fragment;

import adapter.LevelAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.ui.dialog.DialogEventInfo;
import com.jalsario.relax.color.worker.ClearEventMusicWorker;

import app.export.SoundManager;
import app.export.EventContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventFragment extends Fragment {

    /**
     * Only the id goes into the arguments, so the event is looked up again each time the fragment
     * is created.
     */
    public static EventFragment newInstance(ColoringEvent event) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putString("event_id", event.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.title)
    TextView title;

    private ColoringEvent event;

    @OnClick
    void onBackClick() {
        Activity activity = getActivity();
        // Skips the back press when the fragment is no longer attached to an activity.
        if (isAdded() && activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String eventId = getArguments().getString("event_id");
            List<ColoringEvent> events = AmazonApi.getInstance().getEvents();
            // A null event list or an id with no match leaves event null, and onCreateView then
            // leaves the grid and title untouched.
            if (events == null) {
                return;
            }

            for (ColoringEvent event : events) {
                if (event.getId().equals(eventId)) {
                    this.event = event;
                    // Null image and level lists are replaced with empty ones on the shared event
                    // object, so later readers get a list.
                    if (this.event.getImages() == null) {
                        this.event.setImages(new ArrayList<>());
                    }
                    if (this.event.getLevels() == null) {
                        this.event.setLevels(new ArrayList<>());
                    }
                    break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.columnCount)));

        if (event != null) {
            recyclerView.setAdapter(new LevelAdapter(event.getLevels()));

            title.setText(EventContent.getInstance().getTitle(event));

            SoundManager.setCurrentEvent(event);
            // The download is requested only when SoundManager reports the event as not yet
            // downloaded.
            if (!SoundManager.isEventDownloaded(event)) {
                AmazonApi.getInstance().downloadEvent(event);
            }
        }

        return view;
    }

    @Override
    public void onDetach() {
        // Cleared first so that no event stays marked current after leaving the screen.
        SoundManager.setCurrentEvent(null);
        if (event != null) {
            Data data = new Data.Builder()
                    .putString("event_id_key", event.getId())
                    .putString("event_audio_key", event.getAudio())
                    .build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ClearEventMusicWorker.class)
                    .addTag("event_music_" + event.getId())
                    .setInitialDelay(2, TimeUnit.DAYS)
                    .setInputData(data)
                    .build();
            // Cancelling by the per-event tag before enqueueing keeps one pending clear per event,
            // so each exit restarts the two-day wait; leaving again one day later moves the clear
            // to two days after that exit.
            WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("event_music_" + event.getId());
            WorkManager.getInstance(App.getInstance()).enqueue(request);
        }
        SoundManager.reset();
        SoundManager.setPosition(0);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is null when no event was found, so nothing is redrawn in that case.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick
    void onTitleClick() {
        // The info dialog opens only when the event was resolved.
        if (event != null) {
            new DialogEventInfo(getContext(), event).show();
        }
    }


}
