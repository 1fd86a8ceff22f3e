/*
 * Builds the full-screen operations layout in a plain activity and gives it a hardware capability,
 * one recorded piece and a current ruler time. It also registers a move listener that keeps only
 * the final time. Live view is checked first, then a drag across the laid-out ruler, then the
 * switch to playback view.
 */
package com.calverex.smart.camera.uiview.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.OpenPages;

/**
 * The camera's full-screen operations (CameraScreenOperateLayout): on a camera that can only talk, the live view
 * shows the ruler of the day's recordings and no sound button, and dragging the ruler moves its time (the listener
 * hears where it ends); the playback view hides the ruler and offers talking.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenOperateLayoutTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @Test
    public void theRulerShowsAndMovesInLiveViewAndHidesInPlayback() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CameraScreenOperateLayout operations = new CameraScreenOperateLayout(page);
        page.setContentView(operations);
        // Milliseconds since the epoch; the piece is built in seconds, from that second to 600
        // seconds later, which is ten minutes of recording.
        long nine = 1_700_000_000_000L;
        operations.setHardwarCapability(1, 2);
        operations.updateRulerView(List.of(new TimePieceBean((int) (nine / 1000), (int) (nine / 1000) + 600)));
        // Sets the ruler's current time to exactly this instant, which live view must still show
        // before any drag.
        operations.updateCurrentRulerViewScale(nine);
        long[] finish = new long[1];
        // Down and move are ignored, and onBarMoveFinish stores the time where the drag ends for
        // the assertion.
        operations.setOnRuleMoveListener(new OldTimebarView.OnBarMoveListener() {
            @Override
            public void onBarActionDown() {
            }

            @Override
            public void onBarMove(long left, long right, long current) {
            }

            @Override
            public void onBarMoveFinish(long left, long right, long current) {
                finish[0] = current;
            }
        });

        operations.updateView(false);
        OldTimebarView ruler = operations.findViewById(R.id.rv_ruler_screen);
        assertEquals(View.VISIBLE, operations.findViewById(R.id.ll_playback_operate).getVisibility());
        assertEquals(View.GONE, operations.findViewById(R.id.iv_camera_speak_screen).getVisibility());
        assertEquals(View.GONE, operations.findViewById(R.id.iv_camera_mute_preview_screen).getVisibility());
        assertEquals(nine, ruler.getCurrentTimeInMillisecond());

        // At 720 pixels wide, the drag from x 100 to x 460 covers 360 pixels, which is half the
        // width: 0.5 × 60 minutes = 1,800,000 ms off the current time.
        ruler.layout(0, 0, 720, 48);
        // All three events share one down time, so the ruler reads them as a single gesture.
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 460, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 460, 10, 0));
        assertEquals("half the hour across, dragged to the right: half an hour earlier", nine - 30 * 60 * 1000L, finish[0]);

        // Switching to playback swaps the visibility: the operations row with the ruler goes and
        // the talk button comes back.
        operations.updateView(true);
        assertEquals(View.GONE, operations.findViewById(R.id.ll_playback_operate).getVisibility());
        assertEquals(View.VISIBLE, operations.findViewById(R.id.iv_camera_speak_screen).getVisibility());
    }
}
