/*
 * Drives the round album end to end under Robolectric. Real PNG files are written to a temporary
 * folder, and the folder is routed to the album page. The grid lists the pictures, a tap on one
 * opens the viewer, and the viewer's page shows an ear label. The second test skips the album and
 * fills the viewer's static media list directly with an entry whose file does not exist. Both
 * tests idle the main looper before reading views. They also lay views out at a fixed size so that
 * RecyclerViews create holders that can be looked up by position.
 */
package com.calverex.smart.album;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.album.activity.AlbumContentActivity;
import com.calverex.smart.album.activity.RoundAlbumActivity;
import com.calverex.smart.album.activity.RoundAlbumContentActivity;
import com.calverex.smart.album.bean.MediaBean;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The round (ear camera) album, page rtsp_local_round_album: its pictures, and the viewer's ear tip read from a file's name. */
@RunWith(RobolectricTestRunner.class)
public class RoundAlbumTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();
    /**
     * Holds the picture files for one test and is emptied by JUnit afterwards, so names such as
     * rtsp_left_true_90_false_1.png never collide across tests.
     */
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a real 4x4 PNG, so the file decodes as an image, and stamps its modification time;
     * the tests give the two pictures different times so that their order in the album is fixed.
     */
    private void picture(String name, long time) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
    }

    /**
     * Measures and places the view at an exact 1080x1920; without a layout pass a RecyclerView
     * binds no holders and findViewHolderForAdapterPosition returns null.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aPictureOpensWithTheEarItsNameGives() throws Exception {
        long now = System.currentTimeMillis();
        // The left picture is the newer of the two, by 1000 ms.
        picture("rtsp_left_true_90_false_1.png", now);
        picture("rtsp_right_false_0_false_2.png", now - 1000);
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // The folder's path is the only source the album is given, so it can list only these two
        // files.
        extras.putStringArray(AlbumActivity.EXTRA_ABSOLUTE_PATHS, new String[]{folder.getRoot().getPath()});
        // execute returns true only when the route resolved; the activity it asked for is then
        // read back from the application's started-activity queue.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "rtsp_local_round_album", extras)));
        Intent intent = shadowOf(app).getNextStartedActivity();
        RoundAlbumActivity album = Robolectric.buildActivity(RoundAlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_list);
        // Each check idles the main looper so that results posted from loading reach the adapter
        // before the count is compared.
        until("the album lists its pictures", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Two pictures give an item count of 3, so one adapter position holds something other
            // than a picture.
            return grid.getAdapter().getItemCount() == 3;
        });
        layOut(grid);

        // Position 2 is the last item; the assertions below expect it to open the viewer at page 1
        // with the right-ear label. That is the older file, which places the pictures newest
        // first.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_thumbnail_item).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(RoundAlbumContentActivity.class.getName(), viewer.getComponent().getClassName());
        RoundAlbumContentActivity content = Robolectric.buildActivity(RoundAlbumContentActivity.class, viewer).setup().get();
        ViewPager2 pager = content.findViewById(R.id.album_viewpager2);
        // The viewer starts on the tapped picture's page, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        layOut(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        TextView ear = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rtsp_ear_text);
        // The label is compared with the string resource, so the test passes under any locale.
        assertEquals(content.getString(R.string.ipc_photo_right_ear), ear.getText().toString());
    }

    @Test
    public void aPictureWithoutItsRoundFileIsNotReportedSaved() {
        MediaBean gone = new MediaBean();
        gone.setName("rtsp_left_true_0_false_9.png");
        gone.setMimeType("image/png");
        // The URI points at a file that is never created.
        gone.setMediaUri(android.net.Uri.fromFile(new File(folder.getRoot(), "gone.png")));
        // The viewer reads its pictures from this static list rather than from the intent, so the
        // list must be set before the activity is built.
        AlbumContentActivity.Companion.setMMediaList(new java.util.ArrayList<>(java.util.List.of(gone)));
        RoundAlbumContentActivity content = Robolectric.buildActivity(RoundAlbumContentActivity.class, new Intent()
                .putExtra(AlbumContentActivity.ACTIVITY_EXTRA_POSITION, 0).putExtra("extra_support_download", true)).setup().get();
        content.findViewById(R.id.album_download).performClick();
        // A missing source file must produce the fail toast, not a success message.
        assertEquals(content.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }
}
