/*
 * Opens the history store through DbHelper in a Robolectric app and writes the same id twice with
 * raw SQL, showing that the second write replaces the first. It then checks that the DAO getter
 * hands back one instance and that clearing the tables leaves no rows.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload history store (Room, p2pHistoryInfo.db): its table of P2PHistoryInfo rows and one DAO. */
@RunWith(RobolectricTestRunner.class)
public class P2PHistoryDatabaseTest {
    @Test
    public void theStoreOpensWithItsTableAndKeepsARowByItsId() {
        // The helper is given the application before getDb is asked for the database, and the test
        // keeps that order.
        DbHelper.INSTANCE.saveApplication(RuntimeEnvironment.getApplication());
        P2PHistoryDatabase db = DbHelper.INSTANCE.getDb();
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT OR REPLACE INTO P2PHistoryInfo (id, type, path, timestamp, size, width, height, duration) VALUES (?, ?, ?, 1, 2, 3, 4, 5)",
                new Object[]{"v1", "video", "/a.mp4"});
        // This is the same id "v1" again, so INSERT OR REPLACE drops the "/a.mp4" row on the id
        // conflict and one row with "/b.mp4" remains.
        sql.execSQL("INSERT OR REPLACE INTO P2PHistoryInfo (id, type, path, timestamp, size, width, height, duration) VALUES (?, ?, ?, 1, 2, 3, 4, 5)",
                new Object[]{"v1", "video", "/b.mp4"});
        try (Cursor rows = sql.query("SELECT path FROM P2PHistoryInfo")) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("/b.mp4", rows.getString(0));
        }
        // Two calls return the very same DAO object.
        assertSame(db.getHistoryInfoDao(), db.getHistoryInfoDao());
        db.clearAllTables();
        try (Cursor rows = sql.query("SELECT id FROM P2PHistoryInfo")) {
            assertEquals(0, rows.getCount());
        }
    }
}
