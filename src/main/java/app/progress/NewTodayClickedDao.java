/*
 * Room access to the table of level filenames whose new-today marker was clicked, with lookup,
 * insert and deletion by filename.
 */
package app.progress;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NewTodayClickedDao {

    @Query("DELETE FROM NewTodayClickedEntity")
    void deleteAll();

    /**
     * IGNORE makes inserting a filename that is already stored a silent no-op.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<NewTodayClickedEntity> value);

    /**
     * Matches rows by the entity's primary key, so only each entity's filename matters.
     */
    @Delete
    void deleteByIds(List<NewTodayClickedEntity> value);

    @Query("SELECT * FROM NewTodayClickedEntity WHERE filename = :filename LIMIT 1")
    NewTodayClickedEntity findByFilename(String filename);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(NewTodayClickedEntity... value);
}
