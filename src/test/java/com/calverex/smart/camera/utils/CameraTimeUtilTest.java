/*
 * Checks CameraTimeUtil formatting under settings changed for each test. One test formats a date
 * for a camera whose zone differs from the phone's, and the other turns hours into 12-hour text
 * when the phone setting asks for it. Each test restores what it changed in finally.
 */
package com.calverex.smart.camera.utils;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** Dates printed in a camera's own time zone. */
@RunWith(RobolectricTestRunner.class)
public class CameraTimeUtilTest {
    @Test
    public void aDayPrintsAsItselfInADeviceZoneWestOfThePhone() {
        // Takes a loaded camera id from the settings pages test's helper, then gives that device a
        // New York zone.
        String camera = CameraSettingPagesTest.camera("basic_flip", true);
        ThingHomeSdk.getDataInstance().getDeviceBean(camera).setTimezoneId("America/New_York");
        SharedPreferencesUtil.setUseDevTimeZone(true);
        TimeZone phone = TimeZone.getDefault();
        // Midnight of the 15th in Berlin is 18:00 of the 14th in New York, so a conversion between
        // the two zones could lose a day, and the assertion requires the same day back.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals("2024-03-15", CameraTimeUtil.timeYMDFormat(2024, 3, 15, camera));
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** With the phone on 12-hour time, noon and midnight read 12, and every hour stands apart from its marker. */
    @Test
    public void twelveHourTimesReadTwelveAtNoonAndMidnight() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String before = android.provider.Settings.System.getString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        // Forces the 12-hour setting; the value saved before, possibly null, is written back in
        // finally.
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "12");
        try {
            assertEquals("PM 12:15", CameraTimeUtil.timeTranslateAMPM("12:15", app));
            assertEquals("AM 12:15", CameraTimeUtil.timeTranslateAMPM("00:15", app));
            assertEquals("PM 11:00", CameraTimeUtil.timeTranslateAMPM("23:00", app));
            assertEquals("AM 09:30", CameraTimeUtil.timeTranslateAMPM("09:30", app));
            assertEquals("PM 12:00", CameraTimeUtil.timeTranslateAMPM(12, 0, app));
            assertEquals("AM 12:05", CameraTimeUtil.timeTranslateAMPM(0, 5, app));
            assertEquals("AM 10:05", CameraTimeUtil.timeTranslateAMPM(10, 5, app));
            // Hours below 10 keep their leading zero, and 15:07 becomes PM 03:07 by subtracting 12
            // from the hour.
            assertEquals("PM 03:07", CameraTimeUtil.timeTranslateAMPM(15, 7, app));
        } finally {
            android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, before);
        }
    }
}
