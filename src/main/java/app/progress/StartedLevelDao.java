/*
 * Room access to the set of level filenames that have saved steps, with insert, listing, and
 * deletion singly, in batches or all at once.
 */
package app.progress;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StartedLevelDao {

    @Query("DELETE FROM StartedLevelEntity")
    void deleteAll();

    /**
     * IGNORE leaves an existing filename untouched, so marking a level started again is harmless.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<StartedLevelEntity> value);

    @Delete
    void deleteByIds(List<StartedLevelEntity> value);

    /**
     * Returns only the filenames rather than whole entities.
     */
    @Query("SELECT filename FROM StartedLevelEntity")
    List<String> getAllIds();

    /**
     * Deletes by a raw filename, whereas deleteByIds needs entities that carry the filename.
     */
    @Query("DELETE FROM StartedLevelEntity WHERE filename = :levelId")
    void deleteById(String levelId);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(StartedLevelEntity... value);
}
