package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Ads still to watch before a level unlocks, one row per level. The store calls the count stars;
 * the table and column keep the names AdsLevelEntity and watch_ads_left.
 */
@Entity(tableName = "AdsLevelEntity")
public class LevelStarsEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    @ColumnInfo(name = "watch_ads_left")
    public int stars;

    public LevelStarsEntity(@NonNull String filename, int stars) {
        this.filename = filename;
        this.stars = stars;
    }
}
