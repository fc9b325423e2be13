package app.progress;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Finished levels. REPLACE on insert keeps one row per filename with the latest finish time.
 */
@Dao
public interface FinishedLevelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FinishedLevelEntity... value);

    @Query("DELETE FROM FinishedLevelEntity WHERE filename = :levelId")
    void deleteById(String levelId);

    @Query("DELETE FROM FinishedLevelEntity")
    void deleteAll();

    // Deletes by primary key, so only each entity's filename matters.
    @Delete
    void deleteByIds(List<FinishedLevelEntity> value);

    @Query("SELECT * FROM FinishedLevelEntity")
    List<FinishedLevelEntity> getAll();

    @Query("SELECT * FROM FinishedLevelEntity WHERE filename = :filename LIMIT 1")
    FinishedLevelEntity findByFilename(String filename);
}
