/*
 * Drives the white camera panel's control board under Robolectric. A ThingControlBoardLayout is
 * placed in a plain activity and bound to a recording IThingCameraPanelView and a fresh device id,
 * then laid out so that the live page's function grid has child views to search. A connect-start
 * success event sent through CameraEventSender for that id is what makes the playback button
 * clickable, so the test checks the button both before and after sending it. The panel list
 * records which panel calls the board made, and the page's started-activity queue shows where the
 * album button leads.
 */
package com.calverex.smart.camera.whitepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.camera.whitepanel.widget.ThingControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.OpenPages;

/**
 * The white camera panel's control board (ThingControlBoardLayout over ThingControlBoardPresenter): before the camera
 * connects only the album can be tapped; once it connects, playback turns the board to its playback page and the panel
 * to its playback, and the album opens the camera's album.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingControlBoardTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    /**
     * Records, in call order, which panel callback the board triggered; JUnit builds a new test
     * instance per method, so the list starts empty each time.
     */
    private final List<String> panel = new ArrayList<>();

    /**
     * Finds a grid cell by its label text. The grid is measured and laid out at 1080 by 600 on
     * every call so that RecyclerView creates child views for its items. Only cells laid out
     * within that area are searched, and a missing label fails the test with an AssertionError.
     */
    private static View button(RecyclerView grid, String name) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv_panel_func)).getText())) return item;
        }
        throw new AssertionError("no button " + name);
    }

    @Test
    public void theAlbumWorksAtOnceAndPlaybackOnceTheCameraConnects() {
        // The time-based suffix gives each run a device id no earlier run used.
        String devId = "white-cam-" + System.nanoTime();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ThingControlBoardLayout board = new ThingControlBoardLayout(page);
        page.setContentView(board);
        board.initControlBoardPresenter(page, new IThingCameraPanelView() {
            @Override
            public void startPreview() {
                panel.add("preview");
            }

            @Override
            public void startPlayback() {
                panel.add("playback");
            }
        }, devId);
        board.initWidget();
        ViewPager pager = board.findViewById(R.id.pager);
        // Laying out at 1080 by 1200 makes the ViewPager attach its first page, which is then
        // taken as child 0, the live grid.
        board.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 1080, 1200);
        RecyclerView live = (RecyclerView) pager.getChildAt(0);

        assertFalse("not connected yet", button(live, page.getString(R.string.ipc_panel_button_playback)).hasOnClickListeners());
        // The connect-start success event for this devId, with 0 as its last argument, is what
        // makes playback clickable. Idling the main looper afterwards runs any handling that was
        // posted before the button is looked up again.
        CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View playback = button(live, page.getString(R.string.ipc_panel_button_playback));
        assertTrue(playback.hasOnClickListeners());

        playback.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The playback click moves the pager to page 1 and makes exactly one panel call,
        // startPlayback; startPreview is never called.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of("playback"), panel);

        button(live, page.getString(R.string.ipc_panel_button_photos)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album click starts AlbumActivity, taken from Robolectric's record of started
        // activities, with the device id under extra_camera_uuid.
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(devId, album.getStringExtra("extra_camera_uuid"));
    }
}
