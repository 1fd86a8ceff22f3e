/*
 * Checks how TySensorDataOptimizationManager turns rows stored in the sensor_data table into
 * per-minute temperature and humidity lists. The test writes readings relative to a minute-aligned
 * start t0, an hour back, and runs both processing threads, which count down a shared latch. It
 * then reads the lists from memory, and onDestroy empties them.
 */
package com.tuya.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tuya.sensor.dataCenter.TySensorDataOptimizationManager;
import com.tuya.sensor.dataCenter.db.TySensorDataCenterDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A sensor's stored readings become a series a minute apart: one reading a minute, a short gap
 * carries the last reading over, a long gap shows as empty minutes, and readings from the future
 * are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class TySensorDataOptimizationTest {
    /**
     * Writes one row with its type, time in milliseconds and value.
     */
    private static void reading(SQLiteDatabase db, String type, long time, double value) {
        ContentValues row = new ContentValues();
        row.put("type", type);
        row.put("time", time);
        row.put("value", value);
        db.insert("sensor_data", null, row);
    }

    @Test
    public void readingsBecomeAMinuteSeriesWithGapsCarriedOrMarked() throws InterruptedException {
        SQLiteDatabase db = TySensorDataCenterDbManager.getInstance().getWritableDatabase();
        // An hour ago, rounded down to a whole minute; for example, 10:30:45.123 gives
        // 09:30:00.000.
        long t0 = (System.currentTimeMillis() - 3_600_000L) / 60_000L * 60_000L;
        reading(db, "tem", t0, 20);
        // Falls in the same minute as the reading at t0, so the series keeps 20 for that minute.
        reading(db, "tem", t0 + 20_000L, 21);
        reading(db, "tem", t0 + 3 * 60_000L, 22);
        reading(db, "tem", t0 + 40 * 60_000L, 23);
        // An hour in the future, so it is dropped from the series.
        reading(db, "tem", System.currentTimeMillis() + 3_600_000L, 99);
        reading(db, "hum", t0, 55);

        TySensorDataOptimizationManager manager = TySensorDataOptimizationManager.getInstance();
        // Both threads count down the same latch, so it opens only when both have finished.
        CountDownLatch done = new CountDownLatch(2);
        manager.startTemProcessDataThread(done, 1);
        manager.startHumProcessDataThread(done, 1);
        assertTrue(done.await(30, TimeUnit.SECONDS));

        List<TyTemHum> tem = manager.getTemMemoryData();
        // One entry a minute from t0 to t0+40 minutes gives 41 entries.
        assertEquals(41, tem.size());
        assertEquals(20.0, tem.get(0).getTem(), 0);
        assertEquals(t0 + 60_000L, tem.get(1).getTimeStamp());
        // Index 2 is a minute carried over from the earlier reading (from 3, value 20); index 3 is
        // the real 22.
        assertEquals(3, tem.get(2).getFrom());
        assertEquals(20.0, tem.get(2).getTem(), 0);
        assertEquals(22.0, tem.get(3).getTem(), 0);
        // The 37-minute gap after 22 is marked (from 4), and its minutes hold 0, as index 39
        // shows.
        assertEquals(4, tem.get(4).getFrom());
        assertEquals(0.0, tem.get(39).getTem(), 0);
        assertEquals(t0 + 40 * 60_000L, tem.get(40).getTimeStamp());
        assertEquals(1, tem.get(40).getFrom());
        // A single humidity reading gives a series of one minute.
        assertEquals(1, manager.getHumMemoryData().size());
        assertEquals(55.0, manager.getHumMemoryData().get(0).getHum(), 0);

        // Clears the lists held in memory, so a later test starts empty.
        manager.onDestroy();
        assertTrue(manager.getTemMemoryData().isEmpty());
    }
}
