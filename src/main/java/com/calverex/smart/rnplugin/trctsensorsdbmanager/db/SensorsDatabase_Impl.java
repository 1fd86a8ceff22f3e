/*
 * Opens sensors_data.db through the configured SQLite helper factory. A new file gets the
 * sensors_data table and Room's master table with a fixed identity hash. Each open stores the
 * database, starts invalidation tracking and then calls any registered callbacks. The DAO is built
 * once under the database's lock.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The sensor readings' store as Room's compiler would write it (the build runs no annotation
 * processor): the sensors_data table of its entity and its DAO.
 */
public final class SensorsDatabase_Impl extends SensorsDatabase {
    /**
     * Stored in the master table on creation and passed as both hashes RoomOpenHelper compares on
     * open.
     */
    private static final String IDENTITY_HASH = "sensors-data-1";
    private volatile SensorsDataDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT keeps deleted ids from being reused. x, y, z and timestamp cannot
                // be null; type can.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sensors_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, "
                        + "`x` REAL NOT NULL, `y` REAL NOT NULL, `z` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sensors_data`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) each.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and tracking started before the callbacks run, so their
                // onOpen sees a database the base class already holds.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) each.onOpen(db);
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports any schema as valid, so an existing table is not compared with the
                // entity.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks the one table, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "sensors_data");
    }

    @Override
    public void clearAllTables() {
        // A single DELETE: the rows go, but the autoincrement counter in sqlite_sequence stays, so
        // new ids continue after the last one used.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `sensors_data`");
    }

    @Override
    public SensorsDataDao sensorsDataDao() {
        // The volatile field is checked again under this database's lock, so concurrent first
        // calls share one SensorsDataDao_Impl.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) dao = new SensorsDataDao_Impl(this);
            }
        }
        return dao;
    }
}
