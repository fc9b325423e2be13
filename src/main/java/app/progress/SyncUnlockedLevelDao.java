/*
 * Room access to the queue of unlocked level filenames waiting to be uploaded, with insert,
 * listing and deletion by filename.
 */
package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SyncUnlockedLevelDao {
    /**
     * IGNORE keeps the queue free of duplicate filenames when a level is unlocked again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SyncEventEntity... value);

    /**
     * Returns bare filenames, which LevelProgressStore.getUnlockedLevelIds turns into a set.
     */
    @Query("SELECT filename FROM SyncUnlockedLevelEntity")
    List<String> getAll();

    @Query("DELETE FROM SyncUnlockedLevelEntity")
    void deleteAll();

    /**
     * One placeholder is built per filename. LevelProgressStore calls this only with a non-empty
     * list.
     */
    @Query("DELETE FROM SyncUnlockedLevelEntity WHERE filename IN (:levelIds)")
    void deleteByIds(List<String> levelIds);
}
