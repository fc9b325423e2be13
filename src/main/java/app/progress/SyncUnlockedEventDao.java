/*
 * Room access to the queue of unlocked event ids waiting to be uploaded, with insert, listing and
 * deletion by id.
 */
package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SyncUnlockedEventDao {

    @Query("DELETE FROM SyncUnlockedEventEntity")
    void deleteAll();

    /**
     * One placeholder is built per id. LevelProgressStore calls this only with a non-empty list
     * copied from a set.
     */
    @Query("DELETE FROM SyncUnlockedEventEntity WHERE id IN (:ids)")
    void deleteByIds(List<String> ids);

    /**
     * IGNORE keeps one queued row per id, so unlocking an event again adds nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SyncUnlockedEventEntity... value);

    @Query("SELECT id FROM SyncUnlockedEventEntity")
    List<String> getAllIds();
}
