/*
 * Builds the SQLite open helper for the upload history. A new file gets the P2PHistoryInfo table
 * and Room's master table, stamped with a fixed identity hash. Each open stores the database,
 * starts invalidation tracking and then calls any registered callbacks. The DAO is built on first
 * request and reused.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The upload history database as Room's compiler would write it (the build runs no annotation
 * processor): the P2PHistoryInfo table of its entity, made on creation and dropped on a
 * destructive migration, and the database's callbacks told of creation and opening.
 */
public final class P2PHistoryDatabase_Impl extends P2PHistoryDatabase {
    /**
     * Written into Room's master table on creation and given to RoomOpenHelper as both the
     * identity hash and the legacy hash it compares on open.
     */
    private static final String IDENTITY_HASH = "p2p-history-info-1";
    private volatile HistoryInfoDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the text primary key. timestamp, size, width, height and duration are NOT
                // NULL integers; every other column is nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `P2PHistoryInfo` (`id` TEXT NOT NULL, `uId` TEXT, `type` TEXT, `title` TEXT, "
                        + "`path` TEXT, `thumbPath` TEXT, `timestamp` INTEGER NOT NULL, `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, "
                        + "`height` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `deviceId` TEXT, `errorCode` TEXT, PRIMARY KEY(`id`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `P2PHistoryInfo`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) each.onCreate(db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and tracking started before the callbacks run, so a
                // callback's onOpen sees a database the base class already holds.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback each : mCallbacks) each.onOpen(db);
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports any schema as valid with no message, so an existing table is not
                // compared with the entity.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks the one table, with no shadow tables and no views (the two empty maps).
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "P2PHistoryInfo");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the deletion back.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM `P2PHistoryInfo`");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public HistoryInfoDao createDao() {
        // An empty anonymous object, since HistoryInfoDao declares no method. It is made on first
        // request and then reused from the volatile field.
        if (dao == null) dao = new HistoryInfoDao() { };
        return dao;
    }
}
