/*
 * Drives LocalAlbumAdapter inside a RecyclerView on a bare Robolectric activity. A day title and
 * two files are handed to updateFiles. The grid is then measured and laid out by hand so its rows
 * exist, and the video flag and tap picking are read off the bound views. Finally transformStatus
 * is called repeatedly to walk the select button's states. The asserts read selection straight off
 * the test's own beans, so the adapter is expected to mark those same objects.
 */
package com.calverex.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter;
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean;
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The device album's grid (LocalAlbumAdapter): a day's title over its photos and videos (a video badged), a tap
 * picks or unpicks a file while the marks show, and the select button's round: edit, all, none, all again.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumGridTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void filesArePickedByTapAndAllOrNoneByTheSelectRound() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LocalAlbumAdapter adapter = new LocalAlbumAdapter(page, "cam1", null);
        RecyclerView grid = new RecyclerView(page);
        grid.setLayoutManager(new LinearLayoutManager(page));
        grid.setAdapter(adapter);
        page.setContentView(grid);
        // The two beans differ in the third argument (1 and 2) and the last (null and "00:12"),
        // and the asserts below expect only the second to show item_video_flag.
        LocalAlbumBean photo = new LocalAlbumBean("a.jpg", "a_t.jpg", 1, 1700000000000L, null);
        LocalAlbumBean video = new LocalAlbumBean("b.mp4", "b_t.jpg", 2, 1700000001000L, "00:12");
        // Position 0 is the day title, so the photo and video rows sit at child indexes 1 and 2.
        List<IMediaBean> files = Arrays.asList(new MediaTimeBean("Today"), photo, video);
        adapter.updateFiles(files);
        // Three children means the title row plus one row per file, all fitting in the 4000-pixel
        // height.
        layout(grid);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(com.calverex.smart.ipc.camera.ui.R.id.item_video_flag).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(com.calverex.smart.ipc.camera.ui.R.id.item_video_flag).getVisibility());

        // The first call, from the starting state, enters edit mode and returns STATUS_SELECT; the
        // grid is laid out again so the rows are rebound for that mode before the tap.
        assertEquals(LocalAlbumAdapter.STATUS_SELECT, adapter.transformStatus());
        layout(grid);
        grid.getChildAt(2).findViewById(com.calverex.smart.ipc.camera.ui.R.id.photo_thumbnail_item).performClick();
        assertTrue(video.isSelect());
        assertFalse(photo.isSelect());
        // One of two files picked, so checkSelectAll is still false.
        assertFalse(adapter.checkSelectAll());

        // The second call picks every file, the third clears all picks, and the fourth returns
        // STATUS_SELECT_ALL rather than STATUS_SELECT, so after edit the button cycles between all
        // and none.
        assertEquals(LocalAlbumAdapter.STATUS_SELECT_ALL, adapter.transformStatus());
        assertTrue(adapter.checkSelectAll());
        assertEquals(LocalAlbumAdapter.STATUS_SELECT_NONE, adapter.transformStatus());
        assertFalse(photo.isSelect() || video.isSelect());
        assertEquals(LocalAlbumAdapter.STATUS_SELECT_ALL, adapter.transformStatus());
        // Two, not three: the day title is not counted among the media beans.
        assertEquals(2, adapter.getAllMediaBean().size());
    }

    /**
     * RecyclerView creates and binds child views during layout, so this EXACTLY-sized measure and
     * layout must run after each change whose rows are then read.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 4000);
    }
}
