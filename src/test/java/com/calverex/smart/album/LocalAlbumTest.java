/*
 * Opens the camera's local album through the URL router, with a temporary folder as its only path,
 * and works the grid, the viewer and deletion against real files. The before step writes two small
 * PNGs and an empty mp4, with modification times a second apart, so the newest-first order is
 * fixed. grid polls until the adapter has media rows, then measures and lays out the RecyclerView
 * at 1080 by 1920 so view holders exist for position lookups. Confirmations go through the
 * positive button of the latest AlertDialog.
 */
package com.calverex.smart.album;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.album.activity.AlbumContentActivity;
import com.calverex.smart.album.bean.MediaBean;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The camera's local album (route camera_local_video_photo): its grid of a folder's media, the viewer and deletion. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();
    /**
     * TemporaryFolder gives each test a fresh, empty folder and deletes it afterwards, so
     * deletions in one test don't affect another.
     */
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    private File shot1;
    private File shot2;
    private File clip;

    @Before
    public void media() throws Exception {
        shot1 = picture("shot1.png");
        shot2 = picture("shot2.png");
        // The clip is left empty; only the two pictures hold real image data.
        clip = folder.newFile("clip.mp4");
        // the album sorts newest first: the three files a second apart, as the test reads them
        shot2.setLastModified(shot1.lastModified() + 1000);
        clip.setLastModified(shot2.lastModified() + 1000);
    }

    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 4 bitmap gives a decodable picture. PNG is lossless, so the quality value of
            // 100 has no effect.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private AlbumActivity openAlbum() {
        return openAlbum(null);
    }

    /**
     * camera is null for a plain album; otherwise it is carried as extra_camera_uuid next to the
     * folder path.
     */
    private AlbumActivity openAlbum(String camera) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putStringArray(AlbumActivity.EXTRA_ABSOLUTE_PATHS, new String[]{folder.getRoot().getPath()});
        extras.putString("extra_camera_uuid", camera);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(app, "camera_local_video_photo", extras)));
        // The router starts from the application context, so the intent is taken from the
        // application's shadow, not from an activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(AlbumActivity album) {
        RecyclerView grid = album.findViewById(R.id.album_list);
        // More than one item means media rows are there beside the date header at position 0, not
        // the header alone.
        until("the album lists its media", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1;
        });
        // EXACTLY specs give the grid a fixed size; without measure and layout, no view holders
        // would be bound.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling after the click runs the main-thread work the confirmation queued.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridOpensTheViewerWhichDeletesTheShownFile() {
        AlbumActivity album = openAlbum();
        RecyclerView grid = grid(album);
        // one day's header, then the newest first: the clip, then the pictures
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getAdapter().getItemViewType(0));
        assertEquals(View.GONE, album.findViewById(R.id.album_empty).getVisibility());

        // Newest first, the clip is at position 1 and shot2 at position 2. Skipping the header,
        // position 2 becomes media index 1, which the viewer gets as "position".
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_thumbnail_item).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumContentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));

        AlbumContentActivity content = Robolectric.buildActivity(AlbumContentActivity.class, viewer).setup().get();
        ViewPager2 pager = content.findViewById(R.id.album_viewpager2);
        // The viewer pages the 3 media without the header and opens on index 1, which is shot2.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(((TextView) content.findViewById(R.id.album_title)).getText().toString().isEmpty());

        content.findViewById(R.id.album_delete).performClick();
        confirmDialog();
        // Deleting on the viewer removes the shown file, shot2, from disk, leaves shot1 alone, and
        // drops the pager to 2 pages.
        assertFalse(shot2.exists());
        assertTrue(shot1.exists());
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void aCamerasPictureGoesToTheBirdMiniAppWhereItsBirdServiceRuns() {
        // a camera of the home whose bird identification service runs (the cloud stand-in's row)
        String camera = com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.cameraWithCard("albumBirdCamera");
        // A birdService row with devId set to this camera and servedStatus "running" is what leads
        // the viewer to offer bird identification.
        standin.cloud.CloudServer.store().add("birdService", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera)
                .fluentPut("servedStatus", "running"));
        AlbumActivity album = openAlbum(camera);
        RecyclerView grid = grid(album);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.photo_thumbnail_item).performClick();
        AlbumContentActivity content = Robolectric.buildActivity(AlbumContentActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        View bird = content.findViewById(R.id.album_bird_identity);
        until("the bird identification offered", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return bird.getVisibility() == View.VISIBLE;
        });
        bird.performClick();
        until("the bird mini app opened", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // can still take it.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent miniApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The mini-app intent carries a JSON "data" extra whose "path" is the file shown, shot2.
        assertEquals(shot2.getPath(), ((com.alibaba.fastjson.JSONObject) miniApp.getSerializableExtra("data")).getString("path"));

        // once the service expired, a tap offers to buy it instead
        standin.cloud.CloudServer.store().find("birdService", "devId", camera).put("servedStatus", "expire");
        // Remembers the last dialog so the wait below can tell when a new one is shown.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        bird.performClick();
        until("the purchase offered", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        // No activity is started on the expired tap; the only response is the new dialog.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void selectAllDeletesEveryFileAndShowsTheEmptyAlbum() {
        AlbumActivity album = openAlbum();
        RecyclerView grid = grid(album);
        // A long click on the clip enters selection mode. tv_select then selects everything and
        // its label switches to the deselect text.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_thumbnail_item).performLongClick();
        album.findViewById(R.id.tv_select).performClick();
        assertEquals(album.getString(R.string.thing_ez_deselect),
                ((TextView) album.findViewById(R.id.tv_select)).getText().toString());

        album.findViewById(R.id.delete_files).performClick();
        confirmDialog();
        // The wait polls the disk, because the files may be removed after the click returns.
        until("the files are deleted", () -> !shot1.exists() && !shot2.exists() && !clip.exists());
        until("the album shows it is empty", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return album.findViewById(R.id.album_empty).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aPictureGoneFromDiskIsNotReportedSaved() {
        MediaBean gone = new MediaBean();
        gone.setName("gone.png");
        gone.setMimeType("image/png");
        gone.setMediaUri(android.net.Uri.fromFile(new File(folder.getRoot(), "gone.png")));
        // The viewer's media list is set directly, with one bean whose file was never written. The
        // intent gives position 0 and turns on download.
        AlbumContentActivity.Companion.setMMediaList(new java.util.ArrayList<>(java.util.List.of(gone)));
        AlbumContentActivity content = Robolectric.buildActivity(AlbumContentActivity.class, new Intent()
                .putExtra(AlbumContentActivity.ACTIVITY_EXTRA_POSITION, 0).putExtra("extra_support_download", true)).setup().get();
        content.findViewById(R.id.album_download).performClick();
        // The download of a missing file reports the fail text as a toast instead of claiming a
        // save.
        assertEquals(content.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }
}
