/*
 * Binds one coloring-event tile in a list: a lock badge with its key cost, a finished-level count,
 * a title, a poster and a colored title strip. bind() stores the event for the click handler and
 * sets the lock's visibility. That choice comes from a one-shot unlock flag in AppPrefs and from
 * LevelProgressStore. When the flag is set, the lock scales out, grows back and fades before
 * refreshProgress fills in the count. A click either posts a ColoringEventClickEvent on the
 * EventBus or, when the user holds fewer keys than the event costs, opens a locked-event dialog.
 */
package com.jalsario.relax.color.ui.adapter.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.ColoringEvent;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.ui.dialog.DialogLockedEvent;
import com.squareup.picasso.Picasso;

import app.export.AppPrefs;
import app.export.EventContent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import com.github.florent37.viewanimator.ViewAnimator;

import app.progress.LevelProgressStore;

import events.ColoringEventClickEvent;

public class ColoringEventViewHolder extends RecyclerView.ViewHolder {
    /**
     * Indexed by the number after "event" in the id, modulo the array length; for example "event7"
     * gives 7 % 3 = 1.
     */
    private static final int[] lockKeyBackgrounds = new int[]{R.drawable.lock_green_key_poster, R.drawable.lock_green_key_poster, R.drawable.lock_green_key_poster};
    /**
     * Indexed by adapter position modulo 4, so position 5 gives 5 % 4 = 1, the blue strip, and the
     * colors repeat every four tiles.
     */
    private static final int[] packBackgrounds = new int[]{R.drawable.pink_pack_bg, R.drawable.blue_pack_bg, R.drawable.purple_pack_bg, R.drawable.light_blue_pack_bg};

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.progressText)
    TextView progressText;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.lockKeys)
    TextView lockKeys;

    @BindView(R.id.lockContainer)
    ViewGroup lockContainer;

    @BindView(R.id.lockPoster)
    ImageView lockPoster;

    @BindView(R.id.titleBackground)
    ImageView titleBackground;

    /**
     * Last bound event, read by onEventClick. It stays null until the first bind, and clicks are
     * ignored while it is null.
     */
    private ColoringEvent event;

    public ColoringEventViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Runs as the stop callback of the unlock animation, so the count appears only after the lock
     * has gone.
     */
    private void refreshProgress(ColoringEvent event) {
        updateProgress(event);
    }

    /**
     * Second stage of the unlock animation: the lock grows back from scale 0 to 1 over 600 ms,
     * then fades from alpha 1 to 0 over 1500 ms.
     */
    private void hideLockAndRefresh(ColoringEvent event) {
        ViewAnimator.animate(lockContainer)
                .duration(600)
                .scale(0, 1)
                .thenAnimate(lockContainer)
                .duration(1500)
                .alpha(1, 0)
                .onStop(() -> refreshProgress(event))
                .start();
    }

    private void loadBackground(ColoringEvent event, int position) {
        // Uses the relax poster when it is non-empty and otherwise falls back to the general
        // poster image.
        String imageName = TextUtils.isEmpty(event.getPosterImageRelax()) ? event.getPosterImage() : event.getPosterImageRelax();
        EventContent.getInstance().loadImageWithCallback(background, event.getId(), imageName, null);

        Picasso.get()
                .load(packBackgrounds[position % packBackgrounds.length])
                .into(titleBackground);
    }

    /**
     * Counts the levels that LevelProgressStore reports finished; 3 of 5 shows "3/5". With a null
     * level list the text is left untouched, so a recycled holder keeps its old value.
     */
    private void updateProgress(ColoringEvent event) {
        if (event.getLevels() == null) {
            return;
        }
        int finished = 0;
        for (Level level : event.getLevels()) {
            if (LevelProgressStore.getInstance().isFinished(level)) {
                finished++;
            }
        }
        progressText.setText(finished + "/" + event.getLevels().size());
    }

    public void bind(ColoringEvent event, int position) {
        this.event = event;
        // An id such as "event12" splits into "" and "12", giving 12. Ids without exactly one
        // "event" split skip the key badge. The suffix must be a decimal integer for parseInt.
        String[] split = event.getId().split("event");
        if (split.length == 2) {
            int eventNumber = Integer.parseInt(split[1]);
            lockKeys.setBackgroundResource(lockKeyBackgrounds[eventNumber % lockKeyBackgrounds.length]);
            lockKeys.setText(String.format(Locale.getDefault(), "%d", event.getKeysRelax()));
        }

        // A recycled holder may still carry alpha 0 from an earlier fade, so alpha is restored
        // before visibility is chosen.
        lockContainer.setAlpha(1);
        if (AppPrefs.isEventUnlockShown(event.getId())) {
            // The flag is cleared at once so the unlock animation plays only on this bind.
            AppPrefs.setEventUnlockShown(event.getId(), false);
            lockContainer.setVisibility(View.VISIBLE);
            ViewAnimator.animate(lockContainer)
                    .startDelay(1000)
                    .duration(600)
                    .scale(1, 0)
                    .onStop(() -> hideLockAndRefresh(event))
                    .start();
        } else {
            // Unlocked or free events (cost 0) hide the lock. INVISIBLE keeps its layout space, so
            // the tile does not shift.
            if (LevelProgressStore.getInstance().isEventUnlocked(event.getId()) || event.getKeysRelax() == 0) {
                lockContainer.setVisibility(View.INVISIBLE);
            } else {
                lockContainer.setVisibility(View.VISIBLE);
            }
            // Only this branch fills the count here; the animated branch fills it when the
            // animation stops.
            updateProgress(event);
        }

        String description = EventContent.getInstance().getDescription(event);
        String[] words = description.split(" ");
        // One line when the description is a single word or its first word is at most two
        // characters. For example "A quiet lake" starts with "A", so it gets 1 line.
        if (words.length <= 1 || words[0].length() <= 2) {
            title.setLines(1);
        } else {
            title.setLines(2);
        }
        title.setText(description);

        // Posting queues the loads on the view's message queue, so they run after this bind
        // returns rather than inside it.
        background.post(() -> loadBackground(event, position));
    }

    @OnClick(R.id.eventRoot)
    void onEventClick() {
        if (event != null) {
            if (LevelProgressStore.getInstance().isEventUnlocked(event.getId()) || event.getKeysRelax() == 0) {
                EventBus.getDefault().post(new ColoringEventClickEvent(event));
            } else {
                // A locked event with enough keys posts the same click event as an unlocked one;
                // with too few keys the dialog opens instead.
                if (AppPrefs.getKeysCount() < event.getKeysRelax()) {
                    DialogLockedEvent dialog = new DialogLockedEvent(itemView.getContext(), event);
                    dialog.show();
                } else {
                    EventBus.getDefault().post(new ColoringEventClickEvent(event));
                }
            }
        }
    }
}
