/*
 * Runs the sensor readings' SQL by hand on the writable database of SensorsDatabase. Reads are
 * wrapped in Flowable.fromCallable, which emits one list and completes; writes are wrapped in
 * Single.fromCallable. Nothing touches the database until something subscribes, and the work runs
 * on the scheduler it subscribes on. A list insert runs in one transaction.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The sensor readings' DAO as Room's compiler would write it (the build runs no annotation
 * processor): each call runs its SQL on the store when it is subscribed to; a list read gives the
 * readings as they are then, by time.
 */
public final class SensorsDataDao_Impl implements SensorsDataDao {
    private final SensorsDatabase database;

    public SensorsDataDao_Impl(SensorsDatabase database) {
        this.database = database;
    }

    /**
     * Asks the open helper on each call; the first query or write is what opens the file.
     */
    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    /**
     * Each subscription reads the table once and completes, without emitting again when rows
     * change. TRCTSensorsDBManager takes its first item.
     */
    private Flowable<List<SensorsData>> query(String sql, Object... args) {
        return Flowable.fromCallable(() -> {
            List<SensorsData> rows = new ArrayList<>();
            // try-with-resources closes the cursor even if a column lookup throws.
            try (Cursor cursor = db().query(sql, args)) {
                while (cursor.moveToNext()) {
                    SensorsData row = new SensorsData();
                    // getColumnIndexOrThrow throws if the column is absent, failing the stream
                    // instead of filling a default.
                    row.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    row.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    row.x = cursor.getDouble(cursor.getColumnIndexOrThrow("x"));
                    row.y = cursor.getDouble(cursor.getColumnIndexOrThrow("y"));
                    row.z = cursor.getDouble(cursor.getColumnIndexOrThrow("z"));
                    row.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    private static <T> Single<T> write(Callable<T> work) {
        return Single.fromCallable(work);
    }

    @Override
    public Flowable<List<SensorsData>> getAll() {
        return query("SELECT * FROM sensors_data ORDER BY timestamp");
    }

    @Override
    public Flowable<List<SensorsData>> findByTime(long startTime, long endTime) {
        // BETWEEN includes both ends: with 1000 and 2000, readings stamped 1000 and 2000 are both
        // returned.
        return query("SELECT * FROM sensors_data WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp", startTime, endTime);
    }

    @Override
    public Single<List<Long>> insertSensorsData(List<SensorsData> sensorsData) {
        return write(() -> {
            SupportSQLiteDatabase db = db();
            List<Long> ids = new ArrayList<>();
            // One transaction covers the whole list. If any row throws, endTransaction rolls every
            // row back and the Single fails.
            db.beginTransaction();
            try {
                for (SensorsData row : sensorsData) {
                    ContentValues values = new ContentValues();
                    // An id of 0 is left out so SQLite assigns the next autoincrement id. A
                    // non-zero id is written and, with CONFLICT_REPLACE, replaces any row already
                    // holding it.
                    if (row.id != 0) values.put("id", row.id);
                    values.put("type", row.type);
                    values.put("x", row.x);
                    values.put("y", row.y);
                    values.put("z", row.z);
                    values.put("timestamp", row.timestamp);
                    // The returned row id, which is -1 if the insert fails, is written back onto
                    // the caller's object and collected.
                    row.id = db.insert("sensors_data", SQLiteDatabase.CONFLICT_REPLACE, values);
                    ids.add(row.id);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return ids;
        });
    }

    @Override
    public Single<List<Long>> insertAll(SensorsData... sensorsDataList) {
        // Arrays.asList wraps the array without copying it, then the list insert does the work.
        return insertSensorsData(Arrays.asList(sensorsDataList));
    }

    @Override
    public Single<Integer> delete(SensorsData sensorsData) {
        // Matches by id alone. An object never inserted keeps id 0, which matches no autoincrement
        // row.
        return write(() -> db().delete("sensors_data", "id = ?", new Object[]{sensorsData.id}));
    }

    @Override
    public Single<Integer> deleteAll() {
        // A null where clause removes every row.
        return write(() -> db().delete("sensors_data", null, null));
    }
}
