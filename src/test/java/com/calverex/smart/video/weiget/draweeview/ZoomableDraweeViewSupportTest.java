/*
 * Feeds synthetic one- and two-finger touch events into a 400 by 400 zoomable view and reads the
 * scale and the transform from its zoomable controller. touch builds one MotionEvent with a
 * pointer for each x,y pair. pinch places two fingers symmetrically around the centre (200,200)
 * and then moves them. lift raises them and lets 500 ms of main looper time pass, so that any
 * settling animation ends. Each test relies on showView having measured the view and laid it out
 * first.
 */
package com.calverex.smart.video.weiget.draweeview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZoomableDraweeViewSupportTest {

    private ZoomableDraweeViewSupport view;

    @Before
    public void showView() {
        view = new ZoomableDraweeViewSupport(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    /**
     * xy holds x,y pairs, so count is half its length; the pointer ids are the indices 0 to
     * count-1.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0; for POINTER_DOWN and POINTER_UP the action must
        // already carry the pointer index, which pinch and lift shift in.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch because obtain takes it from a shared pool.
        event.recycle();
    }

    private void pinch(float fromHalf, float toHalf) {
        touch(MotionEvent.ACTION_DOWN, 200 - fromHalf, 200);
        // Index 1 shifted by ACTION_POINTER_INDEX_SHIFT marks the second pointer as the one going
        // down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200 - fromHalf, 200, 200 + fromHalf, 200);
        // The expected scale is the ratio of the finger spans, 2*toHalf over 2*fromHalf: 100 to
        // 200 px gives 2, and 200 to 50 px gives 0.25.
        touch(MotionEvent.ACTION_MOVE, 200 - toHalf, 200, 200 + toHalf, 200);
    }

    private void lift(float half) {
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200 - half, 200, 200 + half, 200);
        touch(MotionEvent.ACTION_UP, 200 - half, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void spreadingTwoFingersZoomsThePicture() {
        pinch(50, 100);
        assertEquals(2f, view.getZoomableController().getScaleFactor(), 0.01f);
        lift(100);
        assertEquals(2f, view.getZoomableController().getScaleFactor(), 0.01f);
    }

    @Test
    public void aPictureZoomedTooFarOrMovedAwayGoesBackWhenTheFingersLift() {
        pinch(100, 25);
        assertEquals(0.25f, view.getZoomableController().getScaleFactor(), 0.01f);
        // The 0.25 scale is brought back to 1 once the fingers lift and the looper has run.
        lift(25);
        assertEquals(1f, view.getZoomableController().getScaleFactor(), 0.01f);

        // The span goes from 40 px to 400 px, which would be 10x, so the expected 3 after the lift
        // means the scale is pulled back down to 3.
        pinch(20, 200);
        lift(200);
        assertEquals(3f, view.getZoomableController().getScaleFactor(), 0.01f);

        // Dragged to the right, the zoomed picture comes back to cover the view's left edge.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 1000, 200);
        touch(MotionEvent.ACTION_UP, 1000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RectF shown = new RectF(0, 0, 400, 400);
        // Mapping the view's own bounds through the transform gives where the picture now lies; a
        // left of 0, within half a pixel, means its edge sits at the view's left edge.
        view.getZoomableController().getTransform().mapRect(shown);
        assertEquals(0f, shown.left, 0.5f);
    }
}
