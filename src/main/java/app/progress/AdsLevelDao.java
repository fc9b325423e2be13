package app.progress;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Ads left to watch per level. REPLACE on insert lets a later count overwrite the stored one, so
 * the count can go down as ads are watched.
 */
@Dao
public interface AdsLevelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LevelStarsEntity... value);

    @Query("DELETE FROM AdsLevelEntity")
    void deleteAll();

    @Query("SELECT * FROM AdsLevelEntity WHERE filename = :filename LIMIT 1")
    LevelStarsEntity findByFilename(String filename);
}
