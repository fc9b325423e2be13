/*
 * Keeps a player's per-level progress on the device and records what still has to be sent to the
 * server. Finish and unlock calls write a local row and a row in a matching sync queue, then call
 * SyncDataAsyncTask.syncIfNeeded. The sync side reads those queues through the getters and clears
 * what it has sent through the removeSynced methods. Painting steps are stored as one JSON array
 * per level in secure storage under "stepPrefs_" plus the filename. Finished, started, unlocked,
 * star and new-today state live in Room tables reached through AppDatabase, and the single
 * instance holds one shared Gson.
 */
package app.progress;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalsario.relax.color.App;
import com.jalsario.relax.color.api.AmazonApi;
import com.jalsario.relax.color.api.SyncDataAsyncTask;
import com.jalsario.relax.color.api.body.FinishedLevel;
import com.jalsario.relax.color.db.AppDatabase;
import com.jalsario.relax.color.model.Level;
import com.jalsario.relax.color.model.Step;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.export.AchievementManager;
import app.export.AppPrefs;
import app.export.FileStorage;
import app.storage.SecureStorage;

public class LevelProgressStore {
    /**
     * Created eagerly when the class loads. All progress lives in the database and in secure
     * storage, so the instance itself carries only the Gson.
     */
    private static final LevelProgressStore INSTANCE = new LevelProgressStore();

    private final Gson gson;

    private LevelProgressStore() {
        gson = new Gson();
    }

    public static LevelProgressStore getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached, so it always uses whatever SecureStorage the App
     * singleton holds at that moment.
     */
    private SecureStorage getPrefs() {
        return App.getInstance().getSecureStorage();
    }

    public void addNewTodayClicked(String filename) {
        AppDatabase.getDatabase().getNewTodayClickedDao().insert(new NewTodayClickedEntity(filename));
    }

    /**
     * The star row is written for every value, including zero or negative ones. A value of zero or
     * less also counts as an ad unlock: it bumps the achievement counter and unlocks the level,
     * which queues it for sync. Example: setLevelStars("a", 0) stores a 0-star row, increments the
     * counter and unlocks "a", while setLevelStars("a", 3) only stores the row.
     */
    public void setLevelStars(String filename, int stars) {
        LevelStarsEntity entity = new LevelStarsEntity(filename, stars);
        AppDatabase.getDatabase().getAdsLevelDao().insert(entity);
        if (stars <= 0) {
            AchievementManager.incrementAdsCaretaker();
            unlockLevel(filename);
        }
    }

    /**
     * Only the filenames of the given set are used and the finish times are ignored. A queued
     * finish is therefore removed by filename even if finishLevel re-queued it with a newer time
     * after the set was read. A null or empty set returns before the database is touched.
     */
    public void removeSyncedFinishedLevels(Set<FinishedLevel> finishedLevels) {
        if (finishedLevels == null || finishedLevels.isEmpty()) {
            return;
        }
        List<String> filenames = new ArrayList<>();
        for (FinishedLevel fl : finishedLevels) {
            filenames.add(fl.getFilename());
        }
        AppDatabase.getDatabase().getSyncFinishedLevelDao().deleteByIds(filenames);
    }

    /**
     * Removes the local finished and started rows, asks the remote API to delete the level, then
     * drops the saved step JSON and preview. Stars, unlock state and the sync queues are left untouched.
     */
    public void deleteLevelData(Level level) {
        AppDatabase.getDatabase().getFinishedLevelDao().deleteById(level.getFileName());
        AppDatabase.getDatabase().getStartedLevelDao().deleteById(level.getFileName());
        AmazonApi.getInstance().deleteLevel(level);
        // This key format must match the one used by getSteps, addStep and addSteps, or the saved
        // steps would be left behind.
        String key = "stepPrefs_" + level.getFileName();
        getPrefs().edit().remove(key).apply();
        FileStorage.getFile(level.getFileName()).delete();
    }

    /**
     * Wipes every progress table, including the three sync queues, so finishes and unlocks not yet
     * sent are dropped rather than uploaded. Saved step JSON in secure storage, files in
     * FileStorage and the start-time table are not touched.
     */
    public void clearAllData() {
        AppDatabase.getDatabase().getAdsLevelDao().deleteAll();
        AppDatabase.getDatabase().getFinishedLevelDao().deleteAll();
        AppDatabase.getDatabase().getUnlockedLevelDao().deleteAll();
        AppDatabase.getDatabase().getUnlockedEventDao().deleteAll();
        AppDatabase.getDatabase().getStartedLevelDao().deleteAll();
        AppDatabase.getDatabase().getNewTodayClickedDao().deleteAll();
        AppDatabase.getDatabase().getSyncUnlockedLevelDao().deleteAll();
        AppDatabase.getDatabase().getSyncFinishedLevelDao().deleteAll();
        AppDatabase.getDatabase().getSyncUnlockedEventDao().deleteAll();
    }

    /**
     * The set is copied into a list because the DAO binds one placeholder per list element. A null
     * or empty set skips the call entirely.
     */
    public void removeSyncedUnlockedEvents(Set<String> unlockedEventIds) {
        if (unlockedEventIds != null && !unlockedEventIds.isEmpty()) {
            AppDatabase.getDatabase().getSyncUnlockedEventDao().deleteByIds(new ArrayList<>(unlockedEventIds));
        }
    }

    public void removeSyncedUnlockedLevels(Set<String> unlockedLevelIds) {
        if (unlockedLevelIds != null && !unlockedLevelIds.isEmpty()) {
            AppDatabase.getDatabase().getSyncUnlockedLevelDao().deleteByIds(new ArrayList<>(unlockedLevelIds));
        }
    }

    /**
     * One timestamp is taken and written to both the local row and the sync queue, so the two
     * agree. The queue insert uses REPLACE, so finishing the same level again overwrites the
     * queued time. The last-finished id is stored before the sync is requested.
     */
    public void finishLevel(String filename) {
        long currentTimeMillis = System.currentTimeMillis();
        AppDatabase.getDatabase().getFinishedLevelDao().insert(new FinishedLevelEntity(filename, currentTimeMillis));
        AppDatabase.getDatabase().getSyncFinishedLevelDao().insert(new SyncFinishedLevelEntity(filename, currentTimeMillis));
        AppPrefs.setLastFinishedImageId(filename);
        SyncDataAsyncTask.syncIfNeeded();
    }

    /**
     * Batch removal for many levels. For each id it builds entities that carry only the filename
     * key for the delete-by-entity DAO calls, and it deletes the level's file straight away.
     * Unlike deleteLevelData, it also clears new-today rows but leaves the saved step JSON alone
     * and does not call the remote API. A null or empty set does nothing.
     */
    public void deleteLevelsData(Set<String> levelIds) {
        if (levelIds != null && !levelIds.isEmpty()) {
            List<FinishedLevelEntity> finishedLevels = new ArrayList<>();
            List<StartedLevelEntity> startedLevels = new ArrayList<>();
            List<NewTodayClickedEntity> newTodayClicked = new ArrayList<>();
            for (String levelId : levelIds) {
                finishedLevels.add(new FinishedLevelEntity(levelId, 0));
                startedLevels.add(new StartedLevelEntity(levelId));
                newTodayClicked.add(new NewTodayClickedEntity(levelId));
                FileStorage.getFile(levelId).delete();
            }
            AppDatabase.getDatabase().getFinishedLevelDao().deleteByIds(finishedLevels);
            AppDatabase.getDatabase().getStartedLevelDao().deleteByIds(startedLevels);
            AppDatabase.getDatabase().getNewTodayClickedDao().deleteByIds(newTodayClicked);
        }
    }

    /**
     * Reads the local finished table, not the sync queue. Returns a filename-to-time map, which is
     * empty but never null when there are no rows.
     */
    public Map<String, Long> getFinishTimes() {
        List<FinishedLevelEntity> finishedLevels = AppDatabase.getDatabase().getFinishedLevelDao().getAll();
        Map<String, Long> result = new HashMap<>();
        if (finishedLevels != null && !finishedLevels.isEmpty()) {
            for (FinishedLevelEntity entity : finishedLevels) {
                result.put(entity.filename, entity.finishTime);
            }
        }
        return result;
    }

    /**
     * Reads the sync queue rather than the local table, so it returns only finishes not yet
     * cleared by removeSyncedFinishedLevels. Each row becomes a new FinishedLevel in a fresh set.
     */
    public Set<FinishedLevel> getFinishedLevels() {
        List<SyncFinishedLevelEntity> finishedLevels = AppDatabase.getDatabase().getSyncFinishedLevelDao().getAll();
        Set<FinishedLevel> result = new HashSet<>();
        if (finishedLevels != null && !finishedLevels.isEmpty()) {
            for (SyncFinishedLevelEntity entity : finishedLevels) {
                FinishedLevel level = new FinishedLevel();
                level.setFilename(entity.filename);
                level.setFinishTime(entity.finishTime);
                result.add(level);
            }
        }
        return result;
    }

    /**
     * A missing key and malformed JSON both give a new empty list, so a caller cannot tell "no
     * steps" from unreadable data. The anonymous TypeToken subclass keeps the Step element type,
     * which erasure would otherwise lose.
     */
    public ArrayList<Step> getSteps(String filename) {
        String key = "stepPrefs_" + filename;
        String stepJson = getPrefs().getString(key, null);
        if (stepJson == null) {
            return new ArrayList<>();
        }
        Type listType = new TypeToken<ArrayList<Step>>() {
        }.getType();
        try {
            return gson.fromJson(stepJson, listType);
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Always returns a new mutable set, empty when the queue is empty.
     */
    public Set<String> getUnlockedEventIds() {
        List<String> unlockedEventIds = AppDatabase.getDatabase().getSyncUnlockedEventDao().getAllIds();
        if (unlockedEventIds != null && !unlockedEventIds.isEmpty()) {
            return new HashSet<>(unlockedEventIds);
        }
        return new HashSet<>();
    }

    /**
     * Reads the unlock sync queue, so only levels whose unlock has not yet been cleared by
     * removeSyncedUnlockedLevels are returned.
     */
    public Set<String> getUnlockedLevelIds() {
        List<String> unlockedLevelIds = AppDatabase.getDatabase().getSyncUnlockedLevelDao().getAll();
        if (unlockedLevelIds != null && !unlockedLevelIds.isEmpty()) {
            return new HashSet<>(unlockedLevelIds);
        }
        return new HashSet<>();
    }

    /**
     * An unlocked level reports 0, so it is treated as costing nothing. Otherwise a stored
     * non-zero star count wins, and a stored 0 falls through just as a missing row does. Example:
     * an exclusive non-jigsaw level with no row returns getExclusiveVideos(), while an exclusive
     * jigsaw level returns getUnlockPrice().
     */
    public int getLevelStars(Level level) {
        if (isLevelUnlocked(level.getFileName())) {
            return 0;
        }
        LevelStarsEntity levelStarsEntity = AppDatabase.getDatabase().getAdsLevelDao().findByFilename(level.getFileName());
        if (levelStarsEntity != null) {
            int stars = levelStarsEntity.stars;
            if (stars != 0) {
                return stars;
            }
        }
        // No stored value: use the level's own default
        return Level.UNLOCK_TYPE_EXCLUSIVE.equals(level.getUnlockType()) && !level.isJigsaw() ? level.getExclusiveVideos() : level.getUnlockPrice();
    }

    /**
     * Any row for the id counts as unlocked, whether it came from unlockEvent or unlockEvents.
     */
    public boolean isEventUnlocked(String eventId) {
        return AppDatabase.getDatabase().getUnlockedEventDao().findByFilename(eventId) != null;
    }

    public boolean isFinished(Level level) {
        return isLevelFinished(level.getFileName());
    }

    public boolean isLevelFinished(String filename) {
        return AppDatabase.getDatabase().getFinishedLevelDao().findByFilename(filename) != null;
    }

    public boolean isLevelUnlocked(String filename) {
        return AppDatabase.getDatabase().getUnlockedLevelDao().findByFilename(filename) != null;
    }

    public boolean isNewTodayClicked(String filename) {
        return AppDatabase.getDatabase().getNewTodayClickedDao().findByFilename(filename) != null;
    }

    /**
     * Reads the whole JSON array, appends one step and writes the whole array back, so the cost
     * grows with the number of saved steps. A null step returns before anything is written. The
     * started insert ignores duplicates, while the start-time insert replaces, so every step moves
     * the level's start time to now.
     */
    public void addStep(String filename, Step step) {
        if (step == null) {
            return;
        }
        String key = "stepPrefs_" + filename;
        String stepJson = getPrefs().getString(key, null);
        ArrayList steps;
        if (stepJson == null) {
            steps = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            try {
                steps = gson.fromJson(stepJson, listType);
            } catch (JsonSyntaxException e) {
                steps = new ArrayList<>();
            }
        }
        steps.add(step);
        String updatedJson = gson.toJson(steps);
        getPrefs().edit().putString(key, updatedJson).apply();
        AppDatabase.getDatabase().getStartedLevelDao().insert(new StartedLevelEntity(filename));
        AppDatabase.getDatabase().getStartTimeLevelDao().insertAll(new StartTimeLevelEntity(filename, System.currentTimeMillis()));
    }

    /**
     * Does the same read, append and rewrite as addStep, but for a batch. It marks the level
     * started and does not update the start time.
     */
    public void addSteps(String filename, List<Step> newSteps) {
        if (newSteps == null || newSteps.isEmpty()) {
            return;
        }
        String key = "stepPrefs_" + filename;
        String stepJson = getPrefs().getString(key, null);
        ArrayList steps;
        if (stepJson == null) {
            steps = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<Step>>() {
            }.getType();
            try {
                steps = gson.fromJson(stepJson, listType);
            } catch (JsonSyntaxException e) {
                steps = new ArrayList<>();
            }
        }
        steps.addAll(newSteps);
        String updatedJson = gson.toJson(steps);
        getPrefs().edit().putString(key, updatedJson).apply();
        AppDatabase.getDatabase().getStartedLevelDao().insert(new StartedLevelEntity(filename));
    }

    /**
     * Records the unlock locally, queues the event id in SyncUnlockedEventEntity, then asks for a
     * sync.
     */
    public void unlockEvent(String eventId) {
        AppDatabase.getDatabase().getUnlockedEventDao().insert(new LevelStartEntity(eventId));
        AppDatabase.getDatabase().getSyncUnlockedEventDao().insert(new SyncUnlockedEventEntity(eventId));
        SyncDataAsyncTask.syncIfNeeded();
    }

    /**
     * Writes local rows only. Unlike unlockEvent, it queues nothing for sync and requests no sync.
     */
    public void unlockEvents(Collection<String> eventIds) {
        if (eventIds == null || eventIds.isEmpty()) {
            return;
        }
        List<LevelStartEntity> levelStartEntities = new ArrayList();
        for (String eventId : eventIds) {
            levelStartEntities.add(new LevelStartEntity(eventId));
        }
        AppDatabase.getDatabase().getUnlockedEventDao().insertAll(levelStartEntities);
    }

    /**
     * Writes the local unlock, queues the filename for upload and then requests a sync. Both
     * inserts ignore a filename that is already present.
     */
    public void unlockLevel(String filename) {
        AppDatabase.getDatabase().getUnlockedLevelDao().insert(new UnlockedLevelEntity(filename));
        AppDatabase.getDatabase().getSyncUnlockedLevelDao().insert(new SyncEventEntity(filename));
        SyncDataAsyncTask.syncIfNeeded();
    }

    /**
     * Writes local rows only. Nothing is queued for sync and no sync is requested, unlike
     * unlockLevel.
     */
    public void unlockLevels(Collection<String> filenames) {
        if (filenames == null || filenames.isEmpty()) {
            return;
        }
        List<UnlockedLevelEntity> unlockedLevels = new ArrayList();
        for (String filename : filenames) {
            unlockedLevels.add(new UnlockedLevelEntity(filename));
        }
        AppDatabase.getDatabase().getUnlockedLevelDao().insertAll(unlockedLevels);
    }
}
