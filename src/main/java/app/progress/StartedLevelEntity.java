/*
 * Room row marking a level as started, keyed only by its filename.
 */
package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class StartedLevelEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    public StartedLevelEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
