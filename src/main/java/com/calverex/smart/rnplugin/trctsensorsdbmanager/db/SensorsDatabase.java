/*
 * Gives the app one SensorsDatabase, built lazily on the first call with double-checked locking on
 * the class. The volatile field lets later callers skip the lock.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The panels' store of sensor readings (sensors_data.db), one for the app. */
@Database(entities = {SensorsData.class}, version = 1, exportSchema = false)
public abstract class SensorsDatabase extends RoomDatabase {
    private static volatile SensorsDatabase instance;

    public abstract SensorsDataDao sensorsDataDao();

    public static SensorsDatabase get(Context context) {
        if (instance == null) {
            synchronized (SensorsDatabase.class) {
                if (instance == null) {
                    // Uses the application context, so the kept database holds no activity or
                    // React context passed in.
                    instance = Room.databaseBuilder(context.getApplicationContext(), SensorsDatabase.class, "sensors_data.db").build();
                }
            }
        }
        return instance;
    }
}
