package app.progress;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A new-today level that was opened. The filename is the only column and the primary key.
 */
@Entity
public class NewTodayClickedEntity {

    @PrimaryKey
    @ColumnInfo(name = "filename")
    @NonNull
    public String filename;

    public NewTodayClickedEntity(@NonNull String filename) {
        this.filename = filename;
    }
}
