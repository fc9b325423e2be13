package app.progress;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An unlocked event, keyed by its id. The store calls it a level start; the table keeps the name
 * UnlockedEventEntity.
 */
@Entity(tableName = "UnlockedEventEntity")
public class LevelStartEntity {

    @PrimaryKey
    @NonNull
    public String id;

    public LevelStartEntity(@NonNull String id) {
        this.id = id;
    }
}
