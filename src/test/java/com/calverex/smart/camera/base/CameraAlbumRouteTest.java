/*
 * Checks that a camera page's call to UrlRouterUtils.gotoLocalVideoPhoto starts AlbumActivity with
 * the theme it was given, and that the album then lists the device's files. The test writes one
 * recording and one snapshot under the device's record paths and captures the started intent from
 * a bare activity. It then builds the album from that intent and polls until the album's grid
 * fills.
 */
package com.calverex.smart.camera.base;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.OpenPages;

/**
 * A camera page opens the camera's album (UrlRouterUtils.gotoLocalVideoPhoto, as the IPC pages call it): the local
 * album's route, in the page's theme, over the camera's recordings and snapshots.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAlbumRouteTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @Test
    public void theCameraPageOpensTheAlbumOfItsRecordingsAndSnapshots() throws Exception {
        // The nanosecond suffix gives each run its own device id, so files left by earlier runs
        // cannot add to the count checked at the end.
        String devId = "album-cam-" + System.nanoTime();
        new File(IPCCameraUtils.recordPath(devId), "clip.mp4").createNewFile();
        try (FileOutputStream out = new FileOutputStream(new File(IPCCameraUtils.recordSnapshotPath(devId), "shot.png"))) {
            // A real 4x4 PNG is written so the snapshot is an actual image, while the clip is only
            // an empty file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoLocalVideoPhoto(page, devId, 1);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 2 differs from the expected 1, so a missing extra fails instead of
        // passing.
        assertEquals(1, intent.getIntExtra(AlbumActivity.EXTRA_ALBUM_THEME, 2));

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.album_list);
        until("the album lists the camera's files", () -> {
            // Idling the main looper lets work the album posts to the main thread run between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
            // Waiting for more than one item gets past a partly filled list; the exact count of
            // three is checked after the wait.
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1;
        });
        assertEquals("a day's header, the clip and the snapshot", 3, grid.getAdapter().getItemCount());
    }
}
