/*
 * The sensor data center's store: the temperature and humidity readings of the sensor, in the
 * app's database "sensor_data_center.db" (table sensor_data: type "tem" or "hum", time in
 * milliseconds, value), read oldest first.
 */
package com.tuya.sensor.dataCenter.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calverex.smart.sdk.ThingSdk;
import com.tuya.sensor.dataCenter.db.hum.TemHumSensorData;

import java.util.ArrayList;
import java.util.List;

public final class TySensorDataCenterDbManager extends SQLiteOpenHelper {
    public static final String DB_NAME = "sensor_data_center.db";
    /**
     * The volatile field and the double-checked lock below give every thread one shared instance.
     */
    private static volatile TySensorDataCenterDbManager instance;

    private TySensorDataCenterDbManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static TySensorDataCenterDbManager getInstance() {
        if (instance == null) {
            synchronized (TySensorDataCenterDbManager.class) {
                // Using the application as the context keeps the helper from holding on to any
                // activity.
                if (instance == null) instance = new TySensorDataCenterDbManager(ThingSdk.getApplication());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created.
        db.execSQL("CREATE TABLE sensor_data (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, time INTEGER NOT NULL, value REAL NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private List<TemHumSensorData> query(String type) {
        List<TemHumSensorData> list = new ArrayList<>();
        // The type is bound as a parameter, rows come back sorted by time, try-with-resources
        // closes the cursor, and a type with no rows yields an empty list.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT time, value FROM sensor_data WHERE type = ? ORDER BY time", new String[]{type})) {
            while (cursor.moveToNext()) list.add(new TemHumSensorData(cursor.getLong(0), cursor.getDouble(1)));
        }
        return list;
    }

    public List<TemHumSensorData> syncQueryAllTemData() {
        // These strings must match the values stored in the type column.
        return query("tem");
    }

    public List<TemHumSensorData> syncQueryAllHumData() {
        return query("hum");
    }
}
