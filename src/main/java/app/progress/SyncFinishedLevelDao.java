/*
 * Room access to the queue of level finishes that are waiting to be uploaded, with insert, listing
 * and deletion by filename.
 */
package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SyncFinishedLevelDao {

    @Query("DELETE FROM SyncFinishedLevelEntity")
    void deleteAll();

    /**
     * One placeholder is built per list element when the method is called. LevelProgressStore only
     * calls it with a non-empty list.
     */
    @Query("DELETE FROM SyncFinishedLevelEntity WHERE filename IN (:levelIds)")
    void deleteByIds(List<String> levelIds);

    /**
     * REPLACE keeps one queued row per filename, holding the most recent finish time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SyncFinishedLevelEntity... value);

    @Query("SELECT * FROM SyncFinishedLevelEntity")
    List<SyncFinishedLevelEntity> getAll();
}
