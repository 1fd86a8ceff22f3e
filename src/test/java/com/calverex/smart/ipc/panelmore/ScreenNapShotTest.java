/*
 * Tests the snapshot area page, which shows a region stored as percentages of the frame and lets
 * it be dragged. The test seeds a region at 0,0 sized 50 by 50 and drags it a quarter of the
 * view's width and height. After saving, it polls the camera's motion_area dp until region0 starts
 * at 25,25 with its width still 50, then waits for the page to close.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.panelmore.CameraSettingPagesTest.camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The snapshot area page, opened by its intent: the area dragged over the frame reaches the camera in percent. */
@RunWith(RobolectricTestRunner.class)
public class ScreenNapShotTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void areaDraggedIsSavedToTheCameraInPercentOfTheFrame() {
        // Seeds one region in percent of the frame: x and y at 0, width and height at 50.
        String area = "{\"num\":1,\"region0\":{\"x\":0,\"y\":0,\"xlen\":50,\"ylen\":50}}";
        String devId = camera("motion_area", area);
        CameraScreenNapShotActivity page = Robolectric.buildActivity(CameraScreenNapShotActivity.class,
                CameraScreenNapShotActivity.getScreenNapShotActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View drag = page.findViewById(R.id.snv_drag_view);
        assertTrue(drag.getWidth() > 0);

        long t = SystemClock.uptimeMillis();
        // A quarter of the view in each direction is 25 percent; with a width of 400, dx is 100,
        // which is 25 percent of 400.
        float dx = drag.getWidth() / 4f, dy = drag.getHeight() / 4f;
        // Down, move and up share one timestamp and start at 10,10, inside the seeded region at
        // the top left.
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        page.findViewById(R.id.dtv_napshot_save).performClick();
        // Idles the main looper so the work posted by the save click runs.
        ShadowLooper.idleMainLooper();

        until("the area reaches the camera", () -> {
            Object sent = CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("motion_area");
            // The dp may still be missing before the save arrives, so null is allowed and the poll
            // keeps waiting.
            JSONObject region = sent == null ? null : JSON.parseObject(sent.toString()).getJSONObject("region0");
            // Only the position changes; the width stays 50 because a drag moves the region
            // without resizing it.
            return region != null && region.getIntValue("x") == 25 && region.getIntValue("y") == 25 && region.getIntValue("xlen") == 50;
        });
        until("the page closes", page::isFinishing);
    }
}
