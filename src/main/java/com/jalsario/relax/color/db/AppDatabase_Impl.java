/*
 * Binds the abstract AppDatabase to SQLite through Room: it declares ten tables, each keyed by a
 * single TEXT column, and hands out ten lazily built DAO implementations that all receive this
 * same database instance. createOpenHelper wires a RoomOpenHelper delegate whose createAllTables,
 * dropAllTables and onValidateSchema must agree on the same table layouts.
 * createInvalidationTracker and clearAllTables name the same ten tables, so adding or renaming a
 * table means changing every one of these lists together. No auto-migrations are declared, and
 * each DAO's converter needs are reported through getRequiredTypeConverters.
 */
package com.jalsario.relax.color.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.progress.AdsLevelDao;
import app.progress.UnlockedLevelDao;
import app.progress.FinishedLevelDao;
import app.progress.NewTodayClickedDao;
import app.progress.StartTimeLevelDao;
import app.progress.StartedLevelDao;
import app.progress.SyncFinishedLevelDao;
import app.progress.SyncUnlockedEventDao;
import app.progress.SyncUnlockedLevelDao;
import app.progress.UnlockedEventDao;
import dao.AdsLevelDaoImpl;
import dao.UnlockedLevelDaoImpl;
import dao.FinishedLevelDaoImpl;
import app.progress.NewTodayClickedDaoImpl;
import app.progress.StartTimeLevelDaoImpl;
import app.progress.StartedLevelDaoImpl;
import app.progress.SyncFinishedLevelDaoImpl;
import app.progress.SyncUnlockedEventDaoImpl;
import dao.SyncUnlockedLevelDaoImpl;
import dao.UnlockedEventDaoImpl;

/**
 * Each DAO getter below uses double-checked locking on this instance, so each implementation is
 * built at most once per database object and then shared by every caller.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null (this one by Java's default, the rest explicitly) and is written
     * at most once, inside the lock on this. volatile lets the unlocked read in its getter see a
     * fully built instance instead of one still being constructed.
     */
    private volatile StartTimeLevelDao startTimeLevelDao;
    private volatile AdsLevelDao adsLevelDao = null;
    private volatile FinishedLevelDao finishedLevelDao = null;
    private volatile UnlockedLevelDao unlockedLevelDao = null;
    private volatile StartedLevelDao startedLevelDao = null;
    private volatile SyncFinishedLevelDao syncFinishedLevelDao = null;
    private volatile SyncUnlockedLevelDao syncUnlockedLevelDao = null;
    private volatile NewTodayClickedDao newTodayClickedDao = null;
    private volatile UnlockedEventDao unlockedEventDao = null;
    private volatile SyncUnlockedEventDao syncUnlockedEventDao = null;

    /**
     * The unlocked read returns at once after first use; otherwise the lock is taken and the field
     * checked again. Example: two threads both see null, one enters and builds AdsLevelDaoImpl,
     * the other then finds the field set inside the lock and returns that same object, so only one
     * implementation exists.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public AdsLevelDao getAdsLevelDao() {
        // The local keeps the value read under the lock, so the return after the block needs no
        // second volatile read.
        AdsLevelDao adsLevelDao;
        if (this.adsLevelDao != null) {
            return this.adsLevelDao;
        }
        // All ten getters lock the same monitor, so first calls for different DAOs wait on each
        // other; once a field is set, only the volatile read runs.
        synchronized (this) {
            if (this.adsLevelDao == null) {
                this.adsLevelDao = new AdsLevelDaoImpl(this);
            }
            adsLevelDao = this.adsLevelDao;
        }
        return adsLevelDao;
    }

    /**
     * Same scheme as getAdsLevelDao, yielding one FinishedLevelDaoImpl bound to this database.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public FinishedLevelDao getFinishedLevelDao() {
        FinishedLevelDao finishedLevelDao;
        if (this.finishedLevelDao != null) {
            return this.finishedLevelDao;
        }
        synchronized (this) {
            if (this.finishedLevelDao == null) {
                this.finishedLevelDao = new FinishedLevelDaoImpl(this);
            }
            finishedLevelDao = this.finishedLevelDao;
        }
        return finishedLevelDao;
    }

    /**
     * Same pattern; the value returned is a SyncUnlockedLevelDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public SyncUnlockedLevelDao getSyncUnlockedLevelDao() {
        SyncUnlockedLevelDao syncUnlockedLevelDao;
        if (this.syncUnlockedLevelDao != null) {
            return this.syncUnlockedLevelDao;
        }
        synchronized (this) {
            if (this.syncUnlockedLevelDao == null) {
                this.syncUnlockedLevelDao = new SyncUnlockedLevelDaoImpl(this);
            }
            syncUnlockedLevelDao = this.syncUnlockedLevelDao;
        }
        return syncUnlockedLevelDao;
    }

    /**
     * The startTimeLevelDao field has no explicit initializer, but it starts null like the others,
     * so the first call still builds the implementation.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public StartTimeLevelDao getStartTimeLevelDao() {
        StartTimeLevelDao startTimeLevelDao;
        if (this.startTimeLevelDao != null) {
            return this.startTimeLevelDao;
        }
        synchronized (this) {
            if (this.startTimeLevelDao == null) {
                this.startTimeLevelDao = new StartTimeLevelDaoImpl(this);
            }
            startTimeLevelDao = this.startTimeLevelDao;
        }
        return startTimeLevelDao;
    }

    /**
     * Same locking scheme; the instance is built from SyncFinishedLevelDaoImpl with this database.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public SyncFinishedLevelDao getSyncFinishedLevelDao() {
        SyncFinishedLevelDao syncFinishedLevelDao;
        if (this.syncFinishedLevelDao != null) {
            return this.syncFinishedLevelDao;
        }
        synchronized (this) {
            if (this.syncFinishedLevelDao == null) {
                this.syncFinishedLevelDao = new SyncFinishedLevelDaoImpl(this);
            }
            syncFinishedLevelDao = this.syncFinishedLevelDao;
        }
        return syncFinishedLevelDao;
    }

    /**
     * Same locking scheme; the instance is built from SyncUnlockedEventDaoImpl with this database.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public SyncUnlockedEventDao getSyncUnlockedEventDao() {
        SyncUnlockedEventDao syncUnlockedEventDao;
        if (this.syncUnlockedEventDao != null) {
            return this.syncUnlockedEventDao;
        }
        synchronized (this) {
            if (this.syncUnlockedEventDao == null) {
                this.syncUnlockedEventDao = new SyncUnlockedEventDaoImpl(this);
            }
            syncUnlockedEventDao = this.syncUnlockedEventDao;
        }
        return syncUnlockedEventDao;
    }

    /**
     * Same pattern; the value returned is an UnlockedEventDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public UnlockedEventDao getUnlockedEventDao() {
        UnlockedEventDao unlockedEventDao;
        if (this.unlockedEventDao != null) {
            return this.unlockedEventDao;
        }
        synchronized (this) {
            if (this.unlockedEventDao == null) {
                this.unlockedEventDao = new UnlockedEventDaoImpl(this);
            }
            unlockedEventDao = this.unlockedEventDao;
        }
        return unlockedEventDao;
    }

    /**
     * Same locking scheme; the instance is built from NewTodayClickedDaoImpl with this database.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public NewTodayClickedDao getNewTodayClickedDao() {
        NewTodayClickedDao newTodayClickedDao;
        if (this.newTodayClickedDao != null) {
            return this.newTodayClickedDao;
        }
        synchronized (this) {
            if (this.newTodayClickedDao == null) {
                this.newTodayClickedDao = new NewTodayClickedDaoImpl(this);
            }
            newTodayClickedDao = this.newTodayClickedDao;
        }
        return newTodayClickedDao;
    }

    /**
     * Same locking scheme; the instance is built from StartedLevelDaoImpl with this database.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public StartedLevelDao getStartedLevelDao() {
        StartedLevelDao startedLevelDao;
        if (this.startedLevelDao != null) {
            return this.startedLevelDao;
        }
        synchronized (this) {
            if (this.startedLevelDao == null) {
                this.startedLevelDao = new StartedLevelDaoImpl(this);
            }
            startedLevelDao = this.startedLevelDao;
        }
        return startedLevelDao;
    }

    /**
     * Same locking scheme; the instance is built from UnlockedLevelDaoImpl with this database.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public UnlockedLevelDao getUnlockedLevelDao() {
        UnlockedLevelDao unlockedLevelDao;
        if (this.unlockedLevelDao != null) {
            return this.unlockedLevelDao;
        }
        synchronized (this) {
            if (this.unlockedLevelDao == null) {
                this.unlockedLevelDao = new UnlockedLevelDaoImpl(this);
            }
            unlockedLevelDao = this.unlockedLevelDao;
        }
        return unlockedLevelDao;
    }

    /**
     * The tracker watches exactly the ten tables named here. These names must match those in
     * createAllTables, or writes to an unlisted table would not reach observers. Both maps are
     * empty because the schema declares no FTS shadow tables and no views.
     */
    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "AdsLevelEntity", "FinishedLevelEntity", "UnlockedLevelEntity", "StartedLevelEntity", "SyncFinishedLevelEntity", "SyncUnlockedLevelEntity", "NewTodayClickedEntity", "UnlockedEventEntity", "SyncUnlockedEventEntity", "StartTimeLevelEntity");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        // Getting the writable database opens it if needed, which can itself run creation or
        // migration through the open helper before any row is deleted.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Every row of the ten tables goes in one transaction; the tables themselves stay.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `AdsLevelEntity`");
            db.execSQL("DELETE FROM `FinishedLevelEntity`");
            db.execSQL("DELETE FROM `UnlockedLevelEntity`");
            db.execSQL("DELETE FROM `StartedLevelEntity`");
            db.execSQL("DELETE FROM `SyncFinishedLevelEntity`");
            db.execSQL("DELETE FROM `SyncUnlockedLevelEntity`");
            db.execSQL("DELETE FROM `NewTodayClickedEntity`");
            db.execSQL("DELETE FROM `UnlockedEventEntity`");
            db.execSQL("DELETE FROM `SyncUnlockedEventEntity`");
            db.execSQL("DELETE FROM `StartTimeLevelEntity`");
            // If any DELETE throws, this line is skipped and endTransaction in the finally block
            // rolls back, so either all ten tables are emptied or none is.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * Builds the SQLite helper through whatever factory the configuration holds, using its context
     * and database name; the RoomOpenHelper callback routes create, open, migrate and validate
     * events to the delegate below.
     */
    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 given to the delegate is the schema version it reports. The first of the two
        // trailing strings matches the one createAllTables stores in room_master_table, and
        // RoomOpenHelper checks the stored string on open, so changing a table layout means
        // changing both places together.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Creates every table of the schema
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run on a file that already holds some of the tables
                // without failing. Each table's only key is one TEXT NOT NULL column, so a table
                // holds at most one row per filename or id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AdsLevelEntity` (`filename` TEXT NOT NULL, `watch_ads_left` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnlockedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `StartedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SyncFinishedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SyncUnlockedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `NewTodayClickedEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnlockedEventEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SyncUnlockedEventEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `StartTimeLevelEntity` (`filename` TEXT NOT NULL, `millis` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                // room_master_table keeps the schema identity string that RoomOpenHelper compares
                // on each open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id overwrites the single row instead of adding
                // another, so rerunning creation leaves exactly one identity row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5e3aeab2669af6b18cc21dfa218ceb6')");
            }

            // Drops every table and notifies the registered callbacks
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the ten entity tables are dropped; room_master_table stays in place.
                db.execSQL("DROP TABLE IF EXISTS `AdsLevelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `FinishedLevelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `UnlockedLevelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `StartedLevelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `SyncFinishedLevelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `SyncUnlockedLevelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `NewTodayClickedEntity`");
                db.execSQL("DROP TABLE IF EXISTS `UnlockedEventEntity`");
                db.execSQL("DROP TABLE IF EXISTS `SyncUnlockedEventEntity`");
                db.execSQL("DROP TABLE IF EXISTS `StartTimeLevelEntity`");
                // mCallbacks may be null. Its size is read once before the loop, so entries
                // added during the loop are not visited.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // RoomOpenHelper calls this for a newly created database after createAllTables has
            // run, so callbacks already see the full schema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // Same null check and single size read as in dropAllTables.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before internalInitInvalidationTracker(db) and the loop run, so both
                // already see this db in mDatabase.
                AppDatabase_Impl.this.mDatabase = db;
                // Sets up change tracking on this connection for the tables passed to the
                // InvalidationTracker, before any user callback can write.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Nothing runs after a migration here.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers before a migration's SQL runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each expected table layout with the one found in the database
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap adsLevelColumns = new HashMap(2);
                // Column arguments are the name, SQL type, not-null flag, position in the primary
                // key (1 for the key column, 0 for a column outside it) and no default value.
                adsLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                adsLevelColumns.put("watch_ads_left", new TableInfo.Column("watch_ads_left", "INTEGER", true, 0, null, 1));
                // The expected layout lists no foreign keys and no indices.
                TableInfo adsLevelInfo = new TableInfo("AdsLevelEntity", adsLevelColumns, new HashSet(0), new HashSet(0));
                // TableInfo.read inspects the live table; a table that does not exist yields no
                // columns and therefore never equals the expected layout.
                TableInfo adsLevelFound = TableInfo.read(db, "AdsLevelEntity");
                if (!adsLevelInfo.equals(adsLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "AdsLevelEntity(com.jalsario.relax.color.db.AdsLevelEntity).\n Expected:\n" + adsLevelInfo + "\n Found:\n" + adsLevelFound);
                }
                HashMap finishedLevelColumns = new HashMap(2);
                finishedLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                finishedLevelColumns.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", true, 0, null, 1));
                TableInfo finishedLevelInfo = new TableInfo("FinishedLevelEntity", finishedLevelColumns, new HashSet(0), new HashSet(0));
                TableInfo finishedLevelFound = TableInfo.read(db, "FinishedLevelEntity");
                if (!finishedLevelInfo.equals(finishedLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "FinishedLevelEntity(com.jalsario.relax.color.db.FinishedLevelEntity).\n Expected:\n" + finishedLevelInfo + "\n Found:\n" + finishedLevelFound);
                }
                // Single-column tables such as this one check only the key column.
                HashMap unlockedLevelColumns = new HashMap(1);
                unlockedLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                TableInfo unlockedLevelInfo = new TableInfo("UnlockedLevelEntity", unlockedLevelColumns, new HashSet(0), new HashSet(0));
                TableInfo unlockedLevelFound = TableInfo.read(db, "UnlockedLevelEntity");
                if (!unlockedLevelInfo.equals(unlockedLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "UnlockedLevelEntity(com.jalsario.relax.color.db.UnlockedLevelEntity).\n Expected:\n" + unlockedLevelInfo + "\n Found:\n" + unlockedLevelFound);
                }
                HashMap startedLevelColumns = new HashMap(1);
                startedLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                TableInfo startedLevelInfo = new TableInfo("StartedLevelEntity", startedLevelColumns, new HashSet(0), new HashSet(0));
                TableInfo startedLevelFound = TableInfo.read(db, "StartedLevelEntity");
                if (!startedLevelInfo.equals(startedLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "StartedLevelEntity(com.jalsario.relax.color.db.StartedLevelEntity).\n Expected:\n" + startedLevelInfo + "\n Found:\n" + startedLevelFound);
                }
                // Same two-column layout as FinishedLevelEntity, checked separately because each
                // table is read by its own name.
                HashMap syncFinishedLevelColumns = new HashMap(2);
                syncFinishedLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                syncFinishedLevelColumns.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", true, 0, null, 1));
                TableInfo syncFinishedLevelInfo = new TableInfo("SyncFinishedLevelEntity", syncFinishedLevelColumns, new HashSet(0), new HashSet(0));
                TableInfo syncFinishedLevelFound = TableInfo.read(db, "SyncFinishedLevelEntity");
                if (!syncFinishedLevelInfo.equals(syncFinishedLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncFinishedLevelEntity(com.jalsario.relax.color.db.SyncFinishedLevelEntity).\n Expected:\n" + syncFinishedLevelInfo + "\n Found:\n" + syncFinishedLevelFound);
                }
                HashMap syncUnlockedLevelColumns = new HashMap(1);
                syncUnlockedLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                TableInfo syncUnlockedLevelInfo = new TableInfo("SyncUnlockedLevelEntity", syncUnlockedLevelColumns, new HashSet(0), new HashSet(0));
                TableInfo syncUnlockedLevelFound = TableInfo.read(db, "SyncUnlockedLevelEntity");
                if (!syncUnlockedLevelInfo.equals(syncUnlockedLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncUnlockedLevelEntity(com.jalsario.relax.color.db.SyncUnlockedLevelEntity).\n Expected:\n" + syncUnlockedLevelInfo + "\n Found:\n" + syncUnlockedLevelFound);
                }
                HashMap newTodayClickedColumns = new HashMap(1);
                newTodayClickedColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                TableInfo newTodayClickedInfo = new TableInfo("NewTodayClickedEntity", newTodayClickedColumns, new HashSet(0), new HashSet(0));
                TableInfo newTodayClickedFound = TableInfo.read(db, "NewTodayClickedEntity");
                if (!newTodayClickedInfo.equals(newTodayClickedFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "NewTodayClickedEntity(com.jalsario.relax.color.db.NewTodayClickedEntity).\n Expected:\n" + newTodayClickedInfo + "\n Found:\n" + newTodayClickedFound);
                }
                // These two event tables are keyed by id rather than filename, so the expected
                // column name differs here.
                HashMap unlockedEventColumns = new HashMap(1);
                unlockedEventColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                TableInfo unlockedEventInfo = new TableInfo("UnlockedEventEntity", unlockedEventColumns, new HashSet(0), new HashSet(0));
                TableInfo unlockedEventFound = TableInfo.read(db, "UnlockedEventEntity");
                if (!unlockedEventInfo.equals(unlockedEventFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "UnlockedEventEntity(com.jalsario.relax.color.db.UnlockedEventEntity).\n Expected:\n" + unlockedEventInfo + "\n Found:\n" + unlockedEventFound);
                }
                HashMap syncUnlockedEventColumns = new HashMap(1);
                syncUnlockedEventColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                TableInfo syncUnlockedEventInfo = new TableInfo("SyncUnlockedEventEntity", syncUnlockedEventColumns, new HashSet(0), new HashSet(0));
                TableInfo syncUnlockedEventFound = TableInfo.read(db, "SyncUnlockedEventEntity");
                if (!syncUnlockedEventInfo.equals(syncUnlockedEventFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "SyncUnlockedEventEntity(com.jalsario.relax.color.db.SyncUnlockedEventEntity).\n Expected:\n" + syncUnlockedEventInfo + "\n Found:\n" + syncUnlockedEventFound);
                }
                // millis is checked as a non-null INTEGER outside the key, like finishTime above.
                HashMap startTimeLevelColumns = new HashMap(2);
                startTimeLevelColumns.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, 1));
                startTimeLevelColumns.put("millis", new TableInfo.Column("millis", "INTEGER", true, 0, null, 1));
                TableInfo startTimeLevelInfo = new TableInfo("StartTimeLevelEntity", startTimeLevelColumns, new HashSet(0), new HashSet(0));
                TableInfo startTimeLevelFound = TableInfo.read(db, "StartTimeLevelEntity");
                if (!startTimeLevelInfo.equals(startTimeLevelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "StartTimeLevelEntity(com.jalsario.relax.color.db.StartTimeLevelEntity).\n Expected:\n" + startTimeLevelInfo + "\n Found:\n" + startTimeLevelFound);
                }
                // Reached only when all ten tables matched their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a5e3aeab2669af6b18cc21dfa218ceb6", "eaec3be1c0f8825aa05d79ef569cb561")).build());
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so an empty list is returned for any spec map passed
        // in.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Consistent with the empty list above: no spec classes are required.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keys are the DAO interfaces and values the converter classes each implementation
        // reports; Room checks at build time that every listed converter was supplied to the
        // builder.
        HashMap typeConverters = new HashMap();
        typeConverters.put(AdsLevelDao.class, AdsLevelDaoImpl.getRequiredConverters());
        typeConverters.put(FinishedLevelDao.class, FinishedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(UnlockedLevelDao.class, UnlockedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(UnlockedEventDao.class, UnlockedEventDaoImpl.getRequiredConverters());
        typeConverters.put(StartedLevelDao.class, StartedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(NewTodayClickedDao.class, NewTodayClickedDaoImpl.getRequiredConverters());
        typeConverters.put(SyncUnlockedLevelDao.class, SyncUnlockedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(SyncUnlockedEventDao.class, SyncUnlockedEventDaoImpl.getRequiredConverters());
        typeConverters.put(SyncFinishedLevelDao.class, SyncFinishedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(StartTimeLevelDao.class, StartTimeLevelDaoImpl.getRequiredConverters());
        return typeConverters;
    }
}
