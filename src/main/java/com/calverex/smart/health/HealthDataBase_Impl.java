/*
 * Builds the open helper Room uses for the health database, along with the bookkeeping around it.
 * On open it keeps the database, sets up invalidation tracking and passes the create and open
 * events to each registered callback. clearAllTables empties the one known table inside a
 * transaction. Each DAO getter returns the single instance made together with the database.
 */
package com.calverex.smart.health;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SportDao;

import java.util.HashMap;

/**
 * The health database (version 3) as Room's compiler would write it (the build runs no annotation
 * processor): of its tables the tree gives only RopeHonorData's columns (the 2 to 3 migration), so
 * that table is made on creation and dropped on a destructive migration; the DAOs have no queries.
 */
public final class HealthDataBase_Impl extends HealthDataBase {
    /**
     * Written into room_master_table on creation and passed as both the identity hash and the
     * legacy hash, so on open RoomOpenHelper rejects a file whose stored hash matches neither.
     */
    private static final String IDENTITY_HASH = "health-data-center-3";
    /**
     * uuid is the primary key and is non-null with a default; the four INTEGER columns are
     * non-null and default to 0; IF NOT EXISTS lets creation run over an existing table.
     */
    private static final String ROPE_HONOR_TABLE = "CREATE TABLE IF NOT EXISTS RopeHonorData (userId TEXT, product_id TEXT, "
            + "uuid TEXT PRIMARY KEY NOT NULL DEFAULT '', ext_info TEXT, challenge_level INTEGER NOT NULL DEFAULT 0, "
            + "challenge_size INTEGER NOT NULL DEFAULT 0, gmt_modified INTEGER NOT NULL DEFAULT 0, gmt_create INTEGER NOT NULL DEFAULT 0)";
    /**
     * One empty anonymous implementation per DAO, made together with the database; the getters
     * below hand out these same objects on every call.
     */
    private final UserDao userDao = new UserDao() { };
    private final UnitDao unitDao = new UnitDao() { };
    private final CommonDao commonDao = new CommonDao() { };
    private final CommonDayDao commonDayDao = new CommonDayDao() { };
    private final CommonHourDao commonHourDao = new CommonHourDao() { };
    private final RopeHonorDao ropeHonorDao = new RopeHonorDao() { };
    private final BpgDao bpgDao = new BpgDao() { };
    private final BpgAvgDao bpgAvgDao = new BpgAvgDao() { };
    private final OxiDao oxiDao = new OxiDao() { };
    private final OxiAvgDao oxiAvgDao = new OxiAvgDao() { };
    private final ScaleDayDao scaleDayDao = new ScaleDayDao() { };
    private final ScaleTrendDao scaleTrendDao = new ScaleTrendDao() { };
    private final SportDao sportDao = new SportDao() { };
    private final SleepDao sleepDao = new SleepDao() { };

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // For version 3, RoomOpenHelper runs the configuration's migrations on an older file, and
        // only a destructive fallback goes through dropAllTables and then createAllTables.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The table comes first, then the master table and its row holding IDENTITY_HASH,
                // the value that later opens compare against.
                db.execSQL(ROPE_HONOR_TABLE);
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only RopeHonorData; Room's master table stays.
                db.execSQL("DROP TABLE IF EXISTS RopeHonorData");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callback was added; otherwise each callback hears
                // onCreate in list order.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) each.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and its invalidation tracker set up before any callback's
                // onOpen, so the callbacks run against an open, tracked database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) each.onOpen(db);
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always reports the schema as valid, so the columns of an existing file are never
                // compared with ROPE_HONOR_TABLE.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Built through the configuration's factory under the configuration's name; a null name
        // gives an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, and RopeHonorData is the only observable table, so
        // an observer on any other table name is refused when it is added.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "RopeHonorData");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // The rows go but the table stays. If the delete throws, setTransactionSuccessful is
            // never reached, and endTransaction in finally rolls the delete back.
            db.execSQL("DELETE FROM RopeHonorData");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override public UserDao getUserDao() { return userDao; }
    @Override public UnitDao getUnitDao() { return unitDao; }
    @Override public CommonDao getCommonDao() { return commonDao; }
    @Override public CommonDayDao getCommonDayDao() { return commonDayDao; }
    @Override public CommonHourDao getCommonHourDao() { return commonHourDao; }
    @Override public RopeHonorDao getRopeHonorDao() { return ropeHonorDao; }
    @Override public BpgDao getBpgDao() { return bpgDao; }
    @Override public BpgAvgDao getBpgAvgDao() { return bpgAvgDao; }
    @Override public OxiDao getOxiDao() { return oxiDao; }
    @Override public OxiAvgDao getOxiAvgDao() { return oxiAvgDao; }
    @Override public ScaleDayDao getScaleDayDao() { return scaleDayDao; }
    @Override public ScaleTrendDao getScaleTrendDao() { return scaleTrendDao; }
    @Override public SportDao getSportDao() { return sportDao; }
    @Override public SleepDao getSleepDao() { return sleepDao; }
}
