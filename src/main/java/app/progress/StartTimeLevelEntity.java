/*
 * Room row mapping a level filename, which is the primary key, to the millisecond time the level
 * was last given a step in LevelProgressStore.addStep.
 */
package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class StartTimeLevelEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    @ColumnInfo(name = "millis")
    public long millis;

    public StartTimeLevelEntity(@NonNull String filename, long millis) {
        this.filename = filename;
        this.millis = millis;
    }
}
