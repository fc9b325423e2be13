package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Unlocked events, keyed by event id in UnlockedEventEntity. IGNORE on insert makes a repeat a
 * no-op.
 */
@Dao
public interface UnlockedEventDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(LevelStartEntity... value);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<LevelStartEntity> value);

    @Query("DELETE FROM UnlockedEventEntity")
    void deleteAll();

    @Query("SELECT * FROM UnlockedEventEntity WHERE id = :filename LIMIT 1")
    LevelStartEntity findByFilename(String filename);
}
