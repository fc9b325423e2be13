/*
 * Runs on a background thread. It fetches the level list from the API, builds the signed-in user's
 * info, and splits the levels by whether a finish time is stored. It then hands both lists to the
 * callback once and drops the callback. Finished levels are ordered by stored finish time. Levels
 * without one are ordered by start times read from the database. Each ordered list is reversed
 * before it is returned.
 */
package app.export;

import android.net.Uri;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.R;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.db.AppDatabase;
import com.jalsario.relax.color.model.EventBadge;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.SortingLevelWrapper;
import com.jalsario.relax.color.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import app.progress.LevelProgressStore;
import app.progress.StartTimeLevelEntity;

/**
 * Loads the level list and user info off the main thread. The result pair holds levels in progress
 * first and finished levels second. A null or empty list from the API yields two empty
 * lists, and user info is still built.
 */
public class LevelsLoader extends Thread {

    public interface LevelsCallback {
        void onLevelsLoaded(Pair<Pair<List<Level>, List<Level>>, UserInfo> result);
    }

    private LevelsCallback listener;

    public LevelsLoader(LevelsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        List<Level> levels = AmazonApi.getInstance().getLevels();

        UserInfo userInfo = buildUserInfo();

        // An empty or null list skips sorting and the progress and database reads entirely.
        if (levels == null || levels.isEmpty()) {
            listener.onLevelsLoaded(Pair.create(Pair.create(new ArrayList<>(), new ArrayList<>()), userInfo));
            listener = null;
            return;
        }
        Pair<List<Level>, List<Level>> sorted = sortLevels(levels);
        listener.onLevelsLoaded(Pair.create(sorted, userInfo));
        listener = null;
    }

    /**
     * For a Facebook login the photo URL comes from the Facebook Graph picture endpoint.
     * Otherwise, when a stored id exists, it comes from the last signed-in Google account's photo,
     * and it stays null if neither yields one. A null stored name falls back to the default
     * username string.
     */
    private UserInfo buildUserInfo() {
        String name = AppPrefs.getLoggedInName();
        String fbId = AppPrefs.getLoggedInFacebookId();
        String imageUrl = null;

        if (AppPrefs.isFacebookLogin()) {
            imageUrl = "https://graph.facebook.com/" + AppPrefs.getLoggedInFacebookId() + "/picture?type=large";
        } else if (fbId != null) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(App.getInstance());
            if (account != null) {
                Uri uriPhoto = account.getPhotoUrl();
                if (uriPhoto != null) {
                    imageUrl = uriPhoto.toString();
                }
            }
        }
        int todayImages = AppPrefs.getTodayImagesFinished();
        List<EventBadge> eventBadges = AmazonApi.getInstance().getEventBadges();

        if (name == null) {
            name = App.getInstance().getString(R.string.default_username);
        }
        return new UserInfo(name, imageUrl, todayImages, eventBadges);
    }

    private Pair<List<Level>, List<Level>> sortLevels(List<Level> levels) {
        // TreeMap sorts finished levels by finish time. Levels with a stored time of 0 get keys 1,
        // 2, ... so they sort before real timestamps. A later level with an equal key replaces the
        // earlier one.
        Map<Long, Level> levelsByStarted = new TreeMap<>();
        // Levels with no stored finish time; they become the in-progress list.
        List<Level> sortingLevels = new ArrayList<>();
        Map<String, Long> finishTimes = LevelProgressStore.getInstance().getFinishTimes();
        // Key counter for finish time 0; for example, finish times A:500, B:0, C:300 give keys
        // 500, 1 and 300.
        long i = 1;
        for (Level level : levels) {
            Long lastOpened = finishTimes.get(level.getFileName());
            if (lastOpened != null) {
                if (lastOpened == 0) {
                    levelsByStarted.put(i, level);
                    i++;
                } else {
                    levelsByStarted.put(lastOpened, level);
                }
            } else {
                sortingLevels.add(level);
            }
        }

        // Ordering and duplicate handling here follow SortingLevelWrapper's comparison. Levels
        // with no start time entry are wrapped with 0.
        Set<SortingLevelWrapper> sortedSet = new TreeSet<>();
        List<Level> sortedLevels = new ArrayList<>();
        // Indexes start times by file name; if two entities share a file name, the later one in
        // the list wins.
        List<StartTimeLevelEntity> entities = AppDatabase.getDatabase().getStartTimeLevelDao().getAll();
        Map<String, Long> idsByLevel = new HashMap<>();
        for (StartTimeLevelEntity entity : entities) {
            idsByLevel.put(entity.filename, entity.millis);
        }
        for (Level level : sortingLevels) {
            Long started = idsByLevel.get(level.getFileName());
            if (started != null) {
                sortedSet.add(new SortingLevelWrapper(started, level));
            } else {
                sortedSet.add(new SortingLevelWrapper(0L, level));
            }
        }
        sortingLevels.clear();
        for (SortingLevelWrapper level : sortedSet) {
            sortedLevels.add(level.getLevel());
        }

        // Reversing the ascending finish-time order puts the latest finish first. With the example
        // keys, the order 1, 300, 500 becomes A, C, B, so zero-time levels end up last.
        sortingLevels = new ArrayList<>(levelsByStarted.values());
        Collections.reverse(sortingLevels);
        Collections.reverse(sortedLevels);
        return Pair.create(sortedLevels, sortingLevels);
    }
}
