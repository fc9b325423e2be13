package com.jalsario.relax.color.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t0.j_2;

import app.progress.AdsLevelDao;
import app.progress.UnlockedLevelDao;
import app.progress.FinishedLevelDao;
import app.progress.NewTodayClickedDao;
import app.progress.StartTimeLevelDao;
import app.progress.StartedLevelDao;
import app.progress.SyncFinishedLevelDao;
import app.progress.SyncUnlockedEventDao;
import app.progress.SyncEventDao;
import app.progress.StartedLevelDao2;
import dao.AdsLevelDaoImpl;
import dao.UnlockedLevelDaoImpl;
import dao.FinishedLevelDaoImpl;
import app.progress.NewTodayClickedDaoImpl;
import app.progress.StartTimeLevelDaoImpl;
import app.progress.StartedLevelDaoImpl;
import app.progress.SyncFinishedLevelDaoImpl;
import app.progress.SyncUnlockedEventDaoImpl;
import dao.SyncEventDaoImpl;
import dao.StartedLevelDao2Impl;

/**
 * Lazily builds one instance of each DAO per database object and describes the ten-table schema,
 * the layout an opened file is checked against, and the converters each DAO needs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Every DAO field is volatile because the getters read it outside the lock. Without it, a
     * thread could see a non-null reference to an object whose construction it has not yet
     * observed.
     */
    private volatile StartTimeLevelDao startTimeLevelDao;
    private volatile AdsLevelDao adsLevelDao = null;
    private volatile FinishedLevelDao finishedLevelDao = null;
    private volatile UnlockedLevelDao unlockedLevelDao = null;
    private volatile StartedLevelDao2 startedLevelDao = null;
    /**
     * From here down, each field's name matches the name of the getter that fills it, not the type
     * it holds. Find a DAO by its type, not by its field name.
     */
    private volatile StartedLevelDao syncFinishedLevelDao = null;
    private volatile NewTodayClickedDao syncUnlockedLevelDao = null;
    private volatile SyncEventDao newTodayClickedDao = null;
    private volatile SyncUnlockedEventDao unlockedEventDao = null;
    private volatile SyncFinishedLevelDao syncUnlockedEventDao = null;

    @Override // com.jalsario.relax.color.db.AppDatabase
    public AdsLevelDao getAdsLevelDao() {
        AdsLevelDao adsLevelDao;
        // Fast path: a field is only ever set once, inside the lock, so later calls return without
        // locking.
        if (this.adsLevelDao != null) {
            return this.adsLevelDao;
        }
        // All getters lock on this database object, so first calls to different getters also wait
        // for each other. The second null check stops two threads that both missed the fast path
        // from creating two instances.
        synchronized (this) {
            if (this.adsLevelDao == null) {
                this.adsLevelDao = new AdsLevelDaoImpl(this);
            }
            // Copying into a local inside the lock lets the return skip a second volatile read.
            adsLevelDao = this.adsLevelDao;
        }
        return adsLevelDao;
    }

    /**
     * Same lazy, locked, create-once pattern as getAdsLevelDao.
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
     * Same pattern; the value returned is a NewTodayClickedDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public NewTodayClickedDao getSyncUnlockedLevelDao() {
        NewTodayClickedDao newTodayClickedDao;
        if (this.syncUnlockedLevelDao != null) {
            return this.syncUnlockedLevelDao;
        }
        synchronized (this) {
            if (this.syncUnlockedLevelDao == null) {
                this.syncUnlockedLevelDao = new NewTodayClickedDaoImpl(this);
            }
            newTodayClickedDao = this.syncUnlockedLevelDao;
        }
        return newTodayClickedDao;
    }

    /**
     * Same lazy, locked, create-once pattern as getAdsLevelDao.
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
     * Same pattern; the value returned is a StartedLevelDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public StartedLevelDao getSyncFinishedLevelDao() {
        StartedLevelDao startedLevelDao;
        if (this.syncFinishedLevelDao != null) {
            return this.syncFinishedLevelDao;
        }
        synchronized (this) {
            if (this.syncFinishedLevelDao == null) {
                this.syncFinishedLevelDao = new StartedLevelDaoImpl(this);
            }
            startedLevelDao = this.syncFinishedLevelDao;
        }
        return startedLevelDao;
    }

    /**
     * Same pattern; the value returned is a SyncFinishedLevelDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public SyncFinishedLevelDao getSyncUnlockedEventDao() {
        SyncFinishedLevelDao syncFinishedLevelDao;
        if (this.syncUnlockedEventDao != null) {
            return this.syncUnlockedEventDao;
        }
        synchronized (this) {
            if (this.syncUnlockedEventDao == null) {
                this.syncUnlockedEventDao = new SyncFinishedLevelDaoImpl(this);
            }
            syncFinishedLevelDao = this.syncUnlockedEventDao;
        }
        return syncFinishedLevelDao;
    }

    /**
     * Same pattern; the value returned is a SyncUnlockedEventDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public SyncUnlockedEventDao getUnlockedEventDao() {
        SyncUnlockedEventDao syncUnlockedEventDao;
        if (this.unlockedEventDao != null) {
            return this.unlockedEventDao;
        }
        synchronized (this) {
            if (this.unlockedEventDao == null) {
                this.unlockedEventDao = new SyncUnlockedEventDaoImpl(this);
            }
            syncUnlockedEventDao = this.unlockedEventDao;
        }
        return syncUnlockedEventDao;
    }

    /**
     * Same pattern; the value returned is a SyncEventDao.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public SyncEventDao getNewTodayClickedDao() {
        SyncEventDao syncEventDao;
        if (this.newTodayClickedDao != null) {
            return this.newTodayClickedDao;
        }
        synchronized (this) {
            if (this.newTodayClickedDao == null) {
                this.newTodayClickedDao = new SyncEventDaoImpl(this);
            }
            syncEventDao = this.newTodayClickedDao;
        }
        return syncEventDao;
    }

    /**
     * Same pattern; the value returned is a StartedLevelDao2.
     */
    @Override // com.jalsario.relax.color.db.AppDatabase
    public StartedLevelDao2 getStartedLevelDao() {
        StartedLevelDao2 startedLevelDao2;
        if (this.startedLevelDao != null) {
            return this.startedLevelDao;
        }
        synchronized (this) {
            if (this.startedLevelDao == null) {
                this.startedLevelDao = new StartedLevelDao2Impl(this);
            }
            startedLevelDao2 = this.startedLevelDao;
        }
        return startedLevelDao2;
    }

    /**
     * Same lazy, locked, create-once pattern as getAdsLevelDao.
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

    @Override // p0.u_2
    protected p0.o_2 g() {
        // Both maps are created with capacity 0 and nothing is added. The ten names below are the
        // same ten tables created and checked in the callback further down.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new p0.o_2(this, shadowTablesMap, viewTables, "AdsLevelEntity", "FinishedLevelEntity", "UnlockedLevelEntity", "StartedLevelEntity", "SyncFinishedLevelEntity", "SyncUnlockedLevelEntity", "NewTodayClickedEntity", "UnlockedEventEntity", "SyncUnlockedEventEntity", "StartTimeLevelEntity");
    }

    @Override // p0.u_2
    protected j_2 h(p0.f_2 configuration) {
        // The first of the two trailing strings is the same literal written into room_master_table
        // on creation. A change to the CREATE statements should update both places together.
        return configuration.c.a(j_2.b_2.a(configuration.a).d(configuration.b).c(new p0.w_2(configuration, new p0.w_2.b_2(3) {
            // Creates every table of the schema
            @Override // p0.w_2.b_2
            public void a(t0.i_2 db) {
                // IF NOT EXISTS lets this run on a file that already holds some of these tables
                // without failing. Every table keys on a single TEXT column, so inserting a
                // duplicate filename or id collides on the primary key.
                db.I("CREATE TABLE IF NOT EXISTS `AdsLevelEntity` (`filename` TEXT NOT NULL, `watch_ads_left` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `FinishedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `UnlockedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `StartedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `SyncFinishedLevelEntity` (`filename` TEXT NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `SyncUnlockedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `NewTodayClickedEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
                db.I("CREATE TABLE IF NOT EXISTS `UnlockedEventEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.I("CREATE TABLE IF NOT EXISTS `SyncUnlockedEventEntity` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.I("CREATE TABLE IF NOT EXISTS `StartTimeLevelEntity` (`filename` TEXT NOT NULL, `millis` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
                // The row always uses id 42 with INSERT OR REPLACE. Repeated runs therefore
                // overwrite one row instead of failing on the key. The stored string must equal
                // the first string passed with this callback.
                db.I("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.I("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5e3aeab2669af6b18cc21dfa218ceb6')");
            }

            // Drops every table and notifies the registered callbacks
            @Override // p0.w_2.b_2
            public void b(t0.i_2 db) {
                // IF EXISTS keeps each drop from failing when the table is absent.
                // room_master_table is not dropped here.
                db.I("DROP TABLE IF EXISTS `AdsLevelEntity`");
                db.I("DROP TABLE IF EXISTS `FinishedLevelEntity`");
                db.I("DROP TABLE IF EXISTS `UnlockedLevelEntity`");
                db.I("DROP TABLE IF EXISTS `StartedLevelEntity`");
                db.I("DROP TABLE IF EXISTS `SyncFinishedLevelEntity`");
                db.I("DROP TABLE IF EXISTS `SyncUnlockedLevelEntity`");
                db.I("DROP TABLE IF EXISTS `NewTodayClickedEntity`");
                db.I("DROP TABLE IF EXISTS `UnlockedEventEntity`");
                db.I("DROP TABLE IF EXISTS `SyncUnlockedEventEntity`");
                db.I("DROP TABLE IF EXISTS `StartTimeLevelEntity`");
                // The list in h may be null. Its size is read once before the loop, so entries
                // added during the loop are not visited.
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((p0.u_2.b_2) AppDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override // p0.w_2.b_2
            public void c(t0.i_2 db) {
                // Same null check and single size read as in b.
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((p0.u_2.b_2) AppDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override // p0.w_2.b_2
            public void d(t0.i_2 db) {
                // a is assigned before u(db) and the loop run, so both already see this db in a.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.u(db);
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((p0.u_2.b_2) AppDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override // p0.w_2.b_2
            public void e(t0.i_2 db) {
            }

            @Override // p0.w_2.b_2
            public void f(t0.i_2 db) {
                r0.b_2.a(db);
            }

            // Compares each expected table layout with the one found in the database
            @Override // p0.w_2.b_2
            public p0.w_2.c_2 g(t0.i_2 db) {
                // Each expected column lists its name, its type, true (every column above is NOT
                // NULL), and 1 only on the primary-key column with 0 on the others. These must
                // mirror the CREATE statements exactly, or even a freshly created file fails this
                // check. Each map's capacity equals its column count.
                HashMap adsLevelColumns = new HashMap(2);
                adsLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                adsLevelColumns.put("watch_ads_left", new r0.e_2.a_2("watch_ads_left", "INTEGER", true, 0, null, 1));
                r0.e_2 adsLevelInfo = new r0.e_2("AdsLevelEntity", adsLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 adsLevelFound = r0.e_2.a(db, "AdsLevelEntity");
                // The check returns at the first table that differs. The message then shows
                // expected and found for that table only, and later tables go unchecked.
                if (!adsLevelInfo.equals(adsLevelFound)) {
                    return new p0.w_2.c_2(false, "AdsLevelEntity(com.jalsario.relax.color.db.AdsLevelEntity).\n Expected:\n" + adsLevelInfo + "\n Found:\n" + adsLevelFound);
                }
                HashMap finishedLevelColumns = new HashMap(2);
                finishedLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                finishedLevelColumns.put("finishTime", new r0.e_2.a_2("finishTime", "INTEGER", true, 0, null, 1));
                r0.e_2 finishedLevelInfo = new r0.e_2("FinishedLevelEntity", finishedLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 finishedLevelFound = r0.e_2.a(db, "FinishedLevelEntity");
                if (!finishedLevelInfo.equals(finishedLevelFound)) {
                    return new p0.w_2.c_2(false, "FinishedLevelEntity(com.jalsario.relax.color.db.FinishedLevelEntity).\n Expected:\n" + finishedLevelInfo + "\n Found:\n" + finishedLevelFound);
                }
                HashMap unlockedLevelColumns = new HashMap(1);
                unlockedLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                r0.e_2 unlockedLevelInfo = new r0.e_2("UnlockedLevelEntity", unlockedLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 unlockedLevelFound = r0.e_2.a(db, "UnlockedLevelEntity");
                if (!unlockedLevelInfo.equals(unlockedLevelFound)) {
                    return new p0.w_2.c_2(false, "UnlockedLevelEntity(com.jalsario.relax.color.db.UnlockedLevelEntity).\n Expected:\n" + unlockedLevelInfo + "\n Found:\n" + unlockedLevelFound);
                }
                HashMap startedLevelColumns = new HashMap(1);
                startedLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                r0.e_2 startedLevelInfo = new r0.e_2("StartedLevelEntity", startedLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 startedLevelFound = r0.e_2.a(db, "StartedLevelEntity");
                if (!startedLevelInfo.equals(startedLevelFound)) {
                    return new p0.w_2.c_2(false, "StartedLevelEntity(com.jalsario.relax.color.db.StartedLevelEntity).\n Expected:\n" + startedLevelInfo + "\n Found:\n" + startedLevelFound);
                }
                HashMap syncFinishedLevelColumns = new HashMap(2);
                syncFinishedLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                syncFinishedLevelColumns.put("finishTime", new r0.e_2.a_2("finishTime", "INTEGER", true, 0, null, 1));
                r0.e_2 syncFinishedLevelInfo = new r0.e_2("SyncFinishedLevelEntity", syncFinishedLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 syncFinishedLevelFound = r0.e_2.a(db, "SyncFinishedLevelEntity");
                if (!syncFinishedLevelInfo.equals(syncFinishedLevelFound)) {
                    return new p0.w_2.c_2(false, "SyncFinishedLevelEntity(com.jalsario.relax.color.db.SyncFinishedLevelEntity).\n Expected:\n" + syncFinishedLevelInfo + "\n Found:\n" + syncFinishedLevelFound);
                }
                HashMap syncUnlockedLevelColumns = new HashMap(1);
                syncUnlockedLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                r0.e_2 syncUnlockedLevelInfo = new r0.e_2("SyncUnlockedLevelEntity", syncUnlockedLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 syncUnlockedLevelFound = r0.e_2.a(db, "SyncUnlockedLevelEntity");
                if (!syncUnlockedLevelInfo.equals(syncUnlockedLevelFound)) {
                    return new p0.w_2.c_2(false, "SyncUnlockedLevelEntity(com.jalsario.relax.color.db.SyncUnlockedLevelEntity).\n Expected:\n" + syncUnlockedLevelInfo + "\n Found:\n" + syncUnlockedLevelFound);
                }
                HashMap newTodayClickedColumns = new HashMap(1);
                newTodayClickedColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                r0.e_2 newTodayClickedInfo = new r0.e_2("NewTodayClickedEntity", newTodayClickedColumns, new HashSet(0), new HashSet(0));
                r0.e_2 newTodayClickedFound = r0.e_2.a(db, "NewTodayClickedEntity");
                if (!newTodayClickedInfo.equals(newTodayClickedFound)) {
                    return new p0.w_2.c_2(false, "NewTodayClickedEntity(com.jalsario.relax.color.db.NewTodayClickedEntity).\n Expected:\n" + newTodayClickedInfo + "\n Found:\n" + newTodayClickedFound);
                }
                HashMap unlockedEventColumns = new HashMap(1);
                unlockedEventColumns.put("id", new r0.e_2.a_2("id", "TEXT", true, 1, null, 1));
                r0.e_2 unlockedEventInfo = new r0.e_2("UnlockedEventEntity", unlockedEventColumns, new HashSet(0), new HashSet(0));
                r0.e_2 unlockedEventFound = r0.e_2.a(db, "UnlockedEventEntity");
                if (!unlockedEventInfo.equals(unlockedEventFound)) {
                    return new p0.w_2.c_2(false, "UnlockedEventEntity(com.jalsario.relax.color.db.UnlockedEventEntity).\n Expected:\n" + unlockedEventInfo + "\n Found:\n" + unlockedEventFound);
                }
                HashMap syncUnlockedEventColumns = new HashMap(1);
                syncUnlockedEventColumns.put("id", new r0.e_2.a_2("id", "TEXT", true, 1, null, 1));
                r0.e_2 syncUnlockedEventInfo = new r0.e_2("SyncUnlockedEventEntity", syncUnlockedEventColumns, new HashSet(0), new HashSet(0));
                r0.e_2 syncUnlockedEventFound = r0.e_2.a(db, "SyncUnlockedEventEntity");
                if (!syncUnlockedEventInfo.equals(syncUnlockedEventFound)) {
                    return new p0.w_2.c_2(false, "SyncUnlockedEventEntity(com.jalsario.relax.color.db.SyncUnlockedEventEntity).\n Expected:\n" + syncUnlockedEventInfo + "\n Found:\n" + syncUnlockedEventFound);
                }
                HashMap startTimeLevelColumns = new HashMap(2);
                startTimeLevelColumns.put("filename", new r0.e_2.a_2("filename", "TEXT", true, 1, null, 1));
                startTimeLevelColumns.put("millis", new r0.e_2.a_2("millis", "INTEGER", true, 0, null, 1));
                r0.e_2 startTimeLevelInfo = new r0.e_2("StartTimeLevelEntity", startTimeLevelColumns, new HashSet(0), new HashSet(0));
                r0.e_2 startTimeLevelFound = r0.e_2.a(db, "StartTimeLevelEntity");
                if (!startTimeLevelInfo.equals(startTimeLevelFound)) {
                    return new p0.w_2.c_2(false, "StartTimeLevelEntity(com.jalsario.relax.color.db.StartTimeLevelEntity).\n Expected:\n" + startTimeLevelInfo + "\n Found:\n" + startTimeLevelFound);
                }
                // Reached only when all ten tables match their expected layout.
                return new p0.w_2.c_2(true, null);
            }
        }, "a5e3aeab2669af6b18cc21dfa218ceb6", "eaec3be1c0f8825aa05d79ef569cb561")).b());
    }

    @Override // p0.u_2
    public List<q0.b_2> j(Map<Class<? extends q0.a_2>, q0.a_2> map) {
        // Always returns an empty list. The map argument is not read.
        return Arrays.asList(new q0.b_2[0]);
    }

    @Override // p0.u_2
    public Set<Class<? extends q0.a_2>> o() {
        // Returns a new empty set on every call.
        return new HashSet();
    }

    @Override // p0.u_2
    protected Map<Class<?>, List<Class<?>>> p() {
        // Keys are the DAO interface types the getters return. A new DAO needs an entry here as
        // well as a field and a getter.
        HashMap typeConverters = new HashMap();
        typeConverters.put(AdsLevelDao.class, AdsLevelDaoImpl.getRequiredConverters());
        typeConverters.put(FinishedLevelDao.class, FinishedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(UnlockedLevelDao.class, UnlockedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(StartedLevelDao2.class, StartedLevelDao2Impl.getRequiredConverters());
        typeConverters.put(StartedLevelDao.class, StartedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(NewTodayClickedDao.class, NewTodayClickedDaoImpl.getRequiredConverters());
        typeConverters.put(SyncEventDao.class, SyncEventDaoImpl.getRequiredConverters());
        typeConverters.put(SyncUnlockedEventDao.class, SyncUnlockedEventDaoImpl.getRequiredConverters());
        typeConverters.put(SyncFinishedLevelDao.class, SyncFinishedLevelDaoImpl.getRequiredConverters());
        typeConverters.put(StartTimeLevelDao.class, StartTimeLevelDaoImpl.getRequiredConverters());
        return typeConverters;
    }
}
