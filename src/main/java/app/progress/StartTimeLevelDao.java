/*
 * Room access to a table that keeps one start timestamp per level filename. Because insertAll uses
 * REPLACE, an existing filename gets its time overwritten.
 */
package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StartTimeLevelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(StartTimeLevelEntity... value);

    @Query("SELECT * FROM StartTimeLevelEntity")
    List<StartTimeLevelEntity> getAll();
}
