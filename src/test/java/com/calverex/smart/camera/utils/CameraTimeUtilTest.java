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
        String camera = CameraSettingPagesTest.camera("basic_flip", true);
        ThingHomeSdk.getDataInstance().getDeviceBean(camera).setTimezoneId("America/New_York");
        SharedPreferencesUtil.setUseDevTimeZone(true);
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals("2024-03-15", CameraTimeUtil.timeYMDFormat(2024, 3, 15, camera));
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
