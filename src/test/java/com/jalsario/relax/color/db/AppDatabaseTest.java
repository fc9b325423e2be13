/*
 * Round-trip tests of AppDatabase: each test takes the database from AppDatabase.getDatabase(),
 * writes entities through its DAOs and reads them back with the same DAOs. They check that lookups
 * find what was written and return null for absent keys. They also check how a second insert for
 * the same filename resolves, and that deletes remove only the keys they are given. Each test uses
 * its own filenames, so its checks hold even if rows written by another test are still present.
 */
package com.jalsario.relax.color.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.progress.FinishedLevelEntity;
import app.progress.LevelStarsEntity;
import app.progress.LevelStartEntity;
import app.progress.NewTodayClickedEntity;
import app.progress.StartTimeLevelEntity;
import app.progress.StartedLevelEntity;
import app.progress.SyncEventEntity;
import app.progress.SyncFinishedLevelEntity;
import app.progress.SyncUnlockedEventEntity;
import app.progress.UnlockedLevelEntity;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void rowsWrittenThroughEachDaoAreReadBack() {
        // One row per DAO, keyed "a.png" for level tables and "event1" for event tables; several
        // DAOs take entity types whose names differ from the DAO's.
        AppDatabase db = AppDatabase.getDatabase();
        db.getAdsLevelDao().insert(new LevelStarsEntity("a.png", 3));
        db.getFinishedLevelDao().insert(new FinishedLevelEntity("a.png", 42L));
        db.getUnlockedLevelDao().insert(new UnlockedLevelEntity("a.png"));
        db.getUnlockedEventDao().insert(new LevelStartEntity("event1"));
        db.getStartedLevelDao().insert(new StartedLevelEntity("a.png"));
        db.getNewTodayClickedDao().insert(new NewTodayClickedEntity("a.png"));
        db.getSyncUnlockedLevelDao().insert(new SyncEventEntity("a.png"));
        db.getSyncFinishedLevelDao().insert(new SyncFinishedLevelEntity("a.png", 42L));
        db.getSyncUnlockedEventDao().insert(new SyncUnlockedEventEntity("event1"));
        // This DAO is written through insertAll and read through getAll, unlike the others, which
        // are read through findByFilename.
        db.getStartTimeLevelDao().insertAll(new StartTimeLevelEntity("a.png", 7L));

        assertEquals(3, db.getAdsLevelDao().findByFilename("a.png").stars);
        assertEquals(42L, db.getFinishedLevelDao().findByFilename("a.png").finishTime);
        assertNotNull(db.getUnlockedLevelDao().findByFilename("a.png"));
        assertNotNull(db.getUnlockedEventDao().findByFilename("event1"));
        assertTrue(db.getStartedLevelDao().getAllIds().contains("a.png"));
        assertNotNull(db.getNewTodayClickedDao().findByFilename("a.png"));
        assertTrue(db.getSyncUnlockedLevelDao().getAll().contains("a.png"));
        // Checks both the key and the time, so a row stored with a different finishTime would
        // fail.
        assertTrue(db.getSyncFinishedLevelDao().getAll().stream().anyMatch(e -> e.filename.equals("a.png") && e.finishTime == 42L));
        assertTrue(db.getSyncUnlockedEventDao().getAllIds().contains("event1"));
        assertTrue(db.getStartTimeLevelDao().getAll().stream().anyMatch(e -> e.filename.equals("a.png") && e.millis == 7L));
        // A filename that was never inserted makes findByFilename return null rather than throw.
        assertNull(db.getFinishedLevelDao().findByFilename("other.png"));
    }

    @Test
    public void aLowerAdsCountReplacesTheStoredOne() {
        AppDatabase db = AppDatabase.getDatabase();
        db.getAdsLevelDao().insert(new LevelStarsEntity("b.png", 2));
        // Same filename inserted twice, with 2 stars and then 1; the stored row ends up with 1, so
        // the second insert replaces the first.
        db.getAdsLevelDao().insert(new LevelStarsEntity("b.png", 1));
        assertEquals(1, db.getAdsLevelDao().findByFilename("b.png").stars);
    }

    @Test
    public void deleteByIdsRemovesOnlyTheListedRows() {
        AppDatabase db = AppDatabase.getDatabase();
        // Both DAOs accept several entities in one insert call.
        db.getFinishedLevelDao().insert(new FinishedLevelEntity("c.png", 1L), new FinishedLevelEntity("d.png", 2L));
        db.getSyncUnlockedLevelDao().insert(new SyncEventEntity("c.png"), new SyncEventEntity("d.png"));

        // The entity passed carries finishTime 0, while the stored one has 1, yet c.png is
        // removed, so deleteByIds matches by filename alone.
        db.getFinishedLevelDao().deleteByIds(Collections.singletonList(new FinishedLevelEntity("c.png", 0L)));
        // The sync queue is deleted by plain filename strings, not entities.
        db.getSyncUnlockedLevelDao().deleteByIds(Arrays.asList("c.png"));

        assertNull(db.getFinishedLevelDao().findByFilename("c.png"));
        assertNotNull(db.getFinishedLevelDao().findByFilename("d.png"));
        List<String> queued = db.getSyncUnlockedLevelDao().getAll();
        // Only c.png leaves the queue; d.png stays.
        assertTrue(!queued.contains("c.png") && queued.contains("d.png"));
    }
}
