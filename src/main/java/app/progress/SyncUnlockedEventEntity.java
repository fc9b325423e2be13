/*
 * Room row queuing one unlocked event id for upload, with the id as primary key.
 */
package app.progress;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SyncUnlockedEventEntity {

    @PrimaryKey
    @NonNull
    public String id;

    public SyncUnlockedEventEntity(@NonNull String id) {
        this.id = id;
    }
}
