/*
 * Builds a FloatLayout on a plain activity with a 360 × 640 dp xhdpi screen (720 × 1280 px) and
 * fills it with the float layout binding. It then checks the WindowManager params the layout sets
 * as it is added, dragged, released, zoomed and removed. Touches follow the view's own order:
 * onInterceptTouchEvent sees the down and claims the move, then onTouchEvent moves the window.
 * Repeated addToWindow and removeFromWindow calls return false.
 */
package com.calverex.smart.camera.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.calverex.smart.camera.floatwindow.databinding.CameraFloatLayoutBinding;
import com.calverex.smart.camera.floatwindow.view.FloatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The camera's float window: shown once over the app, dragged within the screen's padded bounds, snapped to a side, zoomed, removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatWindowTest {
    /**
     * Builds a single-pointer event at x, y with down time and event time both set to now.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void theWindowIsDraggedWithinTheScreenSnapsToASideAndZooms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatLayout window = new FloatLayout(activity, 0f);
        window.addView(CameraFloatLayoutBinding.inflate(LayoutInflater.from(activity)).getRoot());
        assertTrue(window.addToWindow());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.addToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // 720 px wide at 2x: half the width less 2 x 30 px padding, at 16:9 for a ratio of 0
        assertEquals(300, params.width);
        // 300 × 9 / 16 = 168.75, which becomes 168.
        assertEquals(168, params.height);
        // The window starts at the right edge: 720 − 300 − 30 = 390.
        assertEquals(720 - 300 - 30, params.x);

        window.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // The intercept claims the move, so the drag goes to onTouchEvent next.
        assertTrue(window.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, -500, 10)));
        window.onTouchEvent(event(MotionEvent.ACTION_MOVE, -500, 10));
        // With the touch 10 px into the window, x would be −500 − 10 = −510, which is clamped to
        // the 30 px left padding.
        assertEquals(30, params.x);
        window.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 10));
        // At a touch of 100 the window follows to 100 − 10 = 90, inside the bounds.
        assertEquals(90, params.x);
        window.onTouchEvent(event(MotionEvent.ACTION_UP, 100, 10));
        // Release puts it back at the left padding of 30. Its centre, 90 + 150 = 240, lies in the
        // left half of 720.
        assertEquals(30, params.x);

        window.setZoom(2);
        // Zoom 2 gives 720 − 2 × 30 = 660, the full padded width, and x stays at 30.
        assertEquals(660, params.width);
        assertEquals(30, params.x);
        window.setAdsorption(false);
        // With snapping turned off, zooming back to 1 restores the 300 px width.
        window.setZoom(1);
        assertEquals(300, params.width);

        assertTrue(window.removeFromWindow());
        assertFalse(window.removeFromWindow());
    }
}
