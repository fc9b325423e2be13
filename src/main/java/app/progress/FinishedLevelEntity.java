package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per finished level, keyed by filename. finishTime holds epoch milliseconds as written
 * by the store.
 */
@Entity
public class FinishedLevelEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    @ColumnInfo(name = "finishTime")
    public long finishTime;

    public FinishedLevelEntity(@NonNull String filename, long finishTime) {
        this.filename = filename;
        this.finishTime = finishTime;
    }
}
