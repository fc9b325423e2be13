package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The filename is the only column and the primary key, so a level is unlocked at most once.
 */
@Entity
public class UnlockedLevelEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    public UnlockedLevelEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
