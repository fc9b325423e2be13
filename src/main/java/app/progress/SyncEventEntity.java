package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An unlocked level waiting to be synced. The table keeps the name SyncUnlockedLevelEntity.
 */
@Entity(tableName = "SyncUnlockedLevelEntity")
public class SyncEventEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    public SyncEventEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
