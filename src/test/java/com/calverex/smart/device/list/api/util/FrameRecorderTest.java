/*
 * Drives the FrameRecorder singleton through one device-list timing: a start, two request records
 * for "home", then the first drawn view. It checks that the page count service from MicroContext
 * now holds a duration for the list and one for its home request.
 */
package com.calverex.smart.device.list.api.util;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.exposure.PageCountService;
import com.calverex.smart.homepage.exposure.api.AbsPageCountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameRecorderTest {

    @Test
    public void theDeviceListsFirstDrawEndsItsTimingWithItsRequests() {
        PageCountService times = MicroContext.findServiceByInterface(AbsPageCountService.class.getName());
        FrameRecorder.INSTANCE.startRecordDeviceList();
        // The two recordRequest calls use the same key and differ in both flags, and the test
        // expects the pair together to yield one device-list/request-home duration.
        FrameRecorder.INSTANCE.recordRequest(true, "home", false);
        FrameRecorder.INSTANCE.recordRequest(false, "home", true);
        FrameRecorder.INSTANCE.recordUi(new View(RuntimeEnvironment.getApplication()));

        assertTrue(times.getDurations().containsKey("device-list"));
        assertTrue(times.getDurations().containsKey("device-list/request-home"));
    }
}
