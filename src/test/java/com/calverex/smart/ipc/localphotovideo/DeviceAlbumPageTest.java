/*
 * Runs the camera's album pages under Robolectric against album files added to the cloud store's
 * p2pAlbumFile table through file(). Pages are opened by route or by an explicit intent carrying
 * the camera id and album name. The tests wait with until while draining the main looper, then
 * force a 1080x1920 measure and layout so the RecyclerView has child rows to click. Cases cover an
 * album listed under its day header with a picked file deleted, all 25 files picked and deleted,
 * the empty and offline status texts, a photo downloaded and shown, the error when the photo is
 * gone, and a local folder's grid.
 */
package com.calverex.smart.ipc.localphotovideo;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumActivity;
import com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The camera's album page (route ipc_device_album_panel) over the camera stand-in's album files. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlbumPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theAlbumListsTheCamerasFilesAndDeletesAPickedOne() {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        // Rounds down to the start of the current UTC day in seconds, then adds 12 hours; e.g.
        // 1000000 s gives 950400 + 43200 = 993600, and b.mp4 falls 60 s later.
        long day = System.currentTimeMillis() / 1000L / 86400L * 86400L + 12 * 3600;
        file(camera, "ipc_album", "a.jpg", day);
        file(camera, "ipc_album", "b.mp4", day + 60);
        // A file in another album, which the page must not list and which must survive the delete.
        file(camera, "other_album", "c.jpg", day);

        // A bare activity is the router's starting context; the router starts the album page from
        // it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", camera);
        extras.putString("album_name", "ipc_album");
        // execute must return true; the intent it started is taken from the shadow and used to
        // build the real page.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(home, "ipc_device_album_panel", extras)));
        Intent open = shadowOf(home).getNextStartedActivity();
        LocalAlbumActivity page = Robolectric.buildActivity(LocalAlbumActivity.class, open).setup().visible().get();

        // the day's title over its two files, the newest first
        RecyclerView list = page.findViewById(R.id.album_list);
        until("the album listed", () -> {
            ShadowLooper.idleMainLooper();
            // 3 rows: one day header plus the two ipc_album files, with c.jpg from other_album
            // left out.
            return list.getAdapter().getItemCount() == 3;
        });
        // An exact 1080x1920 measure and layout makes the list lay out its rows, so getChildAt
        // returns views and their thumbnails start loading.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Thumbnails are saved under the camera's thumbnail path plus the file name; once a.jpg's
        // file exists, the rows have been bound and their thumbnails fetched.
        java.io.File thumbnail = new java.io.File(com.calverex.smart.camera.utils.IPCCameraUtils.drivingRecorderThumbnailPath(camera) + "a.jpg");
        until("the shown rows' thumbnails fetched from the camera", () -> {
            ShadowLooper.idleMainLooper();
            return thumbnail.exists();
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920); // the page's own layout passes may have run meanwhile at the window's size
        // Child 0 is the day header, then the files newest first: newest is b.mp4 at day + 60 and
        // older is a.jpg at day.
        View newest = list.getChildAt(1).findViewById(R.id.photo_thumbnail_item);
        View older = list.getChildAt(2).findViewById(R.id.photo_thumbnail_item);

        // a long press picks files, a tap picks the older one, delete confirmed takes it off the camera
        older.performLongClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.delete_files).getVisibility());
        older.performClick();
        page.findViewById(R.id.delete_files).performClick();
        // button1 is the dialog's positive button, which confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until("the file deleted", () -> {
            ShadowLooper.idleMainLooper();
            // 2 rows remain: the header and b.mp4.
            return list.getAdapter().getItemCount() == 2;
        });
        StringBuilder left = new StringBuilder();
        // Lists what the store still holds for this camera across every album, so c.jpg from
        // other_album must still be there.
        for (JSONObject row : CloudServer.store().list("p2pAlbumFile", "devId", camera)) left.append(row.getString("filename")).append(' ');
        assertEquals("b.mp4 c.jpg ", left.toString());
    }

    @Test
    public void allFilesPickedAreDeletedInBatchesAndAnOfflineCameraSaysSo() {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        long now = System.currentTimeMillis() / 1000L;
        // 25 files one second apart, f0 the newest.
        for (int i = 0; i < 25; i++) file(camera, "ipc_album", "f" + i + ".jpg", now - i);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalAlbumActivity.class)
                .putExtra("extra_camera_uuid", camera).putExtra("album_name", "ipc_album");
        org.robolectric.android.controller.ActivityController<LocalAlbumActivity> controller =
                Robolectric.buildActivity(LocalAlbumActivity.class, open).setup().visible();
        LocalAlbumActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.album_list);
        until("the album listed", () -> {
            ShadowLooper.idleMainLooper();
            // More than 25 rows: the 25 files plus at least one day header, and two headers if now
            // - i crosses midnight.
            return list.getAdapter().getItemCount() > 25;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A long press on the first file row enters selection, and the menu's action_choice then
        // picks every file.
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performLongClick();
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0); // select all
        page.findViewById(R.id.delete_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until("all 25 deleted, in two batches", () -> {
            ShadowLooper.idleMainLooper();
            // Done when the store holds no file for the camera and the list has been hidden.
            return CloudServer.store().list("p2pAlbumFile", "devId", camera).isEmpty() && list.getVisibility() == View.GONE;
        });
        android.widget.TextView status = page.findViewById(R.id.camera_local_photo_status_tv);
        assertEquals(page.getString(R.string.thing_no_data), status.getText().toString());

        // The cached device is marked offline. After pause and resume, the status changes from the
        // no-data text to the offline text.
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(camera).setIsOnline(false);
        controller.pause().resume();
        assertEquals(page.getString(R.string.equipment_offline), status.getText().toString());
    }

    @Test
    public void aTappedPhotoIsDownloadedFromTheCameraAndShown() throws Exception {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // Real PNG bytes of an 8x8 bitmap are the file's content, so the downloaded file can be
        // decoded and shown.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        CloudServer.store().add("p2pAlbumFile", new JSONObject().fluentPut("devId", camera).fluentPut("album", "ipc_album")
                .fluentPut("filename", "shot.jpg").fluentPut("content", png.toByteArray()).fluentPut("createTime", System.currentTimeMillis() / 1000L));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalAlbumActivity.class)
                .putExtra("extra_camera_uuid", camera).putExtra("album_name", "ipc_album");
        LocalAlbumActivity grid = Robolectric.buildActivity(LocalAlbumActivity.class, open).setup().visible().get();
        RecyclerView list = grid.findViewById(R.id.album_list);
        until("the album listed", () -> {
            ShadowLooper.idleMainLooper();
            // 2 rows: the day header and shot.jpg.
            return list.getAdapter().getItemCount() == 2;
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performClick();
        // Tapping a row outside selection starts the content page, whose intent is then built into
        // that page.
        Intent file = shadowOf(grid).getNextStartedActivity();
        com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity page =
                Robolectric.buildActivity(com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity.class, file).setup().visible().get();
        // The original is saved under the camera's origin path plus the file name; its appearance
        // marks the download as finished.
        java.io.File original = new java.io.File(com.calverex.smart.camera.utils.IPCCameraUtils.drivingRecorderOriginPath(camera) + "shot.jpg");
        until("the photo downloaded", () -> {
            ShadowLooper.idleMainLooper();
            return original.exists();
        });
        androidx.viewpager2.widget.ViewPager2 pager = page.findViewById(R.id.album_viewpager2);
        until("the photo shown", () -> {
            ShadowLooper.idleMainLooper();
            // The zoomable image is looked up on every pass, because the pager's page view may not
            // exist yet; null counts as not shown.
            android.widget.ImageView image = pager.findViewById(R.id.view_zoomable_image);
            return image != null && image.getDrawable() != null;
        });
        // The error tip stays hidden once the photo has been shown.
        assertEquals(View.GONE, page.findViewById(R.id.album_error_tip_ig).getVisibility());
    }

    @Test
    public void aPhotoTheCameraNoLongerHoldsShowsTheError() {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        file(camera, "ipc_album", "gone.jpg", System.currentTimeMillis() / 1000L);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalAlbumActivity.class)
                .putExtra("extra_camera_uuid", camera).putExtra("album_name", "ipc_album");
        LocalAlbumActivity grid = Robolectric.buildActivity(LocalAlbumActivity.class, open).setup().visible().get();
        RecyclerView list = grid.findViewById(R.id.album_list);
        until("the album listed", () -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter().getItemCount() == 2;
        });
        CloudServer.store().remove("p2pAlbumFile", "devId", camera); // deleted meanwhile on the camera
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The tap comes after the record is gone, so the content page opens on a file the camera
        // no longer holds.
        list.getChildAt(1).findViewById(R.id.photo_thumbnail_item).performClick();
        com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity page = Robolectric.buildActivity(
                com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity.class, shadowOf(grid).getNextStartedActivity()).setup().visible().get();
        until("the error shown", () -> {
            ShadowLooper.idleMainLooper();
            return page.findViewById(R.id.album_error_tip_ig).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void theLocalPhotosPageListsTheFolderGiven() throws Exception {
        // A real temporary directory on disk, holding one 4x4 PNG, passed as the only absolute
        // path.
        java.io.File folder = java.nio.file.Files.createTempDirectory("ipc_local").toFile();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(folder, "shot.png"))) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalPhotoOrVideoActivity.class)
                .putExtra(AlbumActivity.EXTRA_ABSOLUTE_PATHS, new String[]{folder.getPath()});
        LocalPhotoOrVideoActivity page = Robolectric.buildActivity(LocalPhotoOrVideoActivity.class, intent).setup().get();
        RecyclerView grid = page.findViewById(com.calverex.smart.album.R.id.album_list);
        until("the folder's picture under its day", () -> {
            ShadowLooper.idleMainLooper();
            // The adapter may not be set at first, so null counts as not ready; 2 rows are the day
            // header and shot.png.
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
        });
    }

    /**
     * Adds one album file record with createTime in seconds; its content is a one-character
     * string, enough for listing and deleting, while the display test stores real PNG bytes
     * instead.
     */
    private static void file(String devId, String album, String name, long createTime) {
        CloudServer.store().add("p2pAlbumFile", new JSONObject().fluentPut("devId", devId).fluentPut("album", album)
                .fluentPut("filename", name).fluentPut("content", "x").fluentPut("createTime", createTime));
    }
}
