/*
 * Room database for level progress. It holds one lazily built instance for the whole process and
 * one abstract accessor per DAO, and Room supplies their implementations. Callers get the instance
 * from getDatabase and then ask it for the DAO they need.
 */
package com.jalsario.relax.color.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalsario.relax.color.App;

import app.progress.AdsLevelDao;
import app.progress.FinishedLevelDao;
import app.progress.NewTodayClickedDao;
import app.progress.StartTimeLevelDao;
import app.progress.StartedLevelDao;
import app.progress.UnlockedEventDao;
import app.progress.SyncUnlockedLevelDao;
import app.progress.SyncFinishedLevelDao;
import app.progress.SyncUnlockedEventDao;
import app.progress.UnlockedLevelDao;

/**
 * The level-progress database. Room builds AppDatabase_Impl, found by name, behind this class.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile, so a thread that reads a non-null reference also sees the fully built database,
     * which the double-checked locking in getDatabase relies on.
     */
    private static volatile AppDatabase instance;

    /**
     * Built on first use with the application context. Main-thread queries are allowed because
     * the store is called from views and activities.
     */
    public static AppDatabase getDatabase() {
        // The outer check skips the lock once the database exists; the inner check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses App.getInstance as the context, so this must not run before
                    // App.onCreate; the file name app_database decides which stored data is
                    // opened.
                    instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "app_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AdsLevelDao getAdsLevelDao();

    public abstract FinishedLevelDao getFinishedLevelDao();

    public abstract SyncUnlockedLevelDao getSyncUnlockedLevelDao();

    public abstract StartTimeLevelDao getStartTimeLevelDao();

    public abstract SyncFinishedLevelDao getSyncFinishedLevelDao();

    public abstract SyncUnlockedEventDao getSyncUnlockedEventDao();

    public abstract UnlockedEventDao getUnlockedEventDao();

    public abstract NewTodayClickedDao getNewTodayClickedDao();

    public abstract StartedLevelDao getStartedLevelDao();

    public abstract UnlockedLevelDao getUnlockedLevelDao();
}
