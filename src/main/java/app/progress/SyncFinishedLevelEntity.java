/*
 * Room row for a level finish waiting to be uploaded: the filename is the primary key and the
 * finish time is in milliseconds.
 */
package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SyncFinishedLevelEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    /**
     * Set from the same System.currentTimeMillis value that finishLevel writes to the local
     * finished row.
     */
    @ColumnInfo(name = "finishTime")
    public long finishTime;

    public SyncFinishedLevelEntity(@NonNull String filename, long finishTime) {
        this.filename = filename;
        this.finishTime = finishTime;
    }
}
