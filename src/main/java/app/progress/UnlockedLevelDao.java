package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Unlocked levels. IGNORE on insert makes unlocking a level again a no-op.
 */
@Dao
public interface UnlockedLevelDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(UnlockedLevelEntity... value);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<UnlockedLevelEntity> value);

    @Query("DELETE FROM UnlockedLevelEntity")
    void deleteAll();

    @Query("SELECT * FROM UnlockedLevelEntity WHERE filename = :filename LIMIT 1")
    UnlockedLevelEntity findByFilename(String filename);
}
