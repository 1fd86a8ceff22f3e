package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsDataDao;
import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsDatabase;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The panels' store of sensor readings as a React Native module (its TYRCT name): JavaScript keeps
 * readings (type, x, y, z, timestamp in ms, as the sensor modules send them), reads them all or
 * those of a time span, and deletes them; each call's promise settles once the store has done it.
 */
public class TRCTSensorsDBManager extends ReactContextBaseJavaModule {
    private final SensorsDataDao dao;

    public TRCTSensorsDBManager(ReactApplicationContext reactContext) {
        super(reactContext);
        dao = SensorsDatabase.get(reactContext).sensorsDataDao();
    }

    @Override
    public String getName() {
        return "TYRCTSensorsDBManager";
    }

    private static double value(ReadableMap map, String key) {
        return map.hasKey(key) ? map.getDouble(key) : 0;
    }

    /** Keeps the readings; resolves with how many were kept. */
    @ReactMethod
    public void insertSensorsData(ReadableArray readings, Promise promise) {
        List<SensorsData> rows = new ArrayList<>();
        for (int i = 0; i < readings.size(); i++) {
            ReadableMap reading = readings.getMap(i);
            SensorsData row = new SensorsData();
            row.type = reading.hasKey("type") ? reading.getString("type") : null;
            row.x = value(reading, "x");
            row.y = value(reading, "y");
            row.z = value(reading, "z");
            row.timestamp = (long) value(reading, "timestamp");
            rows.add(row);
        }
        dao.insertSensorsData(rows).subscribeOn(Schedulers.io())
                .subscribe(ids -> promise.resolve(ids.size()), error -> promise.reject("-1", error.getMessage()));
    }

    @ReactMethod
    public void getAll(Promise promise) {
        dao.getAll().firstOrError().subscribeOn(Schedulers.io())
                .subscribe(rows -> promise.resolve(toArray(rows)), error -> promise.reject("-1", error.getMessage()));
    }

    /** The readings from start to end (ms, both included), by time. */
    @ReactMethod
    public void findByTime(double startTime, double endTime, Promise promise) {
        dao.findByTime((long) startTime, (long) endTime).firstOrError().subscribeOn(Schedulers.io())
                .subscribe(rows -> promise.resolve(toArray(rows)), error -> promise.reject("-1", error.getMessage()));
    }

    /** Deletes every reading; resolves with how many there were. */
    @ReactMethod
    public void deleteAll(Promise promise) {
        dao.deleteAll().subscribeOn(Schedulers.io())
                .subscribe(promise::resolve, error -> promise.reject("-1", error.getMessage()));
    }

    private static WritableArray toArray(List<SensorsData> rows) {
        WritableArray array = Arguments.createArray();
        for (SensorsData row : rows) {
            WritableMap map = Arguments.createMap();
            map.putString("type", row.type);
            map.putDouble("x", row.x);
            map.putDouble("y", row.y);
            map.putDouble("z", row.z);
            map.putDouble("timestamp", row.timestamp);
            array.pushMap(map);
        }
        return array;
    }
}
