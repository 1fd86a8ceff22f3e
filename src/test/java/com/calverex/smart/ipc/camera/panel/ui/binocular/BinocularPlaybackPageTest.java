/*
 * Drives the binocular SD card playback activity under Robolectric against records seeded in the
 * CloudServer store. setUp builds a home holding the parent camera and two child lens devices,
 * whose ids are the camera id plus "left" and "right", and gives each lens two pieces today at
 * 8:00 and 9:00. It waits for the home to load and then for BinocularUtils to report both lenses,
 * and only after that does open() launch the page with the camera id. Playback, loading and
 * dialogs all advance on posted work, so every check idles the main looper inside an until() poll.
 * cleanUp removes by key what setUp added, so it depends on the current value of bino.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.base.utils.BinocularUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.binocular.view.BinocularCamPlayBackMonitorView;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.util.Calendar;

import standin.cloud.CloudServer;

/**
 * The binocular camera's SD card playback page, opened by its intent once the camera's lenses are known (as the camera
 * panel's route opens it): both lenses connect and play the day's recordings, and a jump on the ruler plays the piece
 * it lands in, a span is downloaded for the chosen lens, and full screen turns the page; a tap on the calendar icon shows the calendar; a camera without a card shows the no-card page, an offline one is said to be offline.
 */
@RunWith(RobolectricTestRunner.class)
public class BinocularPlaybackPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();
    /**
     * System.nanoTime makes the id different for each test instance, so records left in the shared
     * store by another test do not match it. The offline test appends to it to get a second fresh
     * camera.
     */
    private String bino = "bino-page-" + System.nanoTime();

    /**
     * Every removal is keyed by the current bino, so records made under an earlier value of the
     * field are not touched. For that reason the offline test calls this by hand before it changes
     * the id.
     */
    @After
    public void cleanUp() {
        // Emptying the kept lens list stops the next test's lens lookup from starting with these
        // lenses.
        BinocularUtils.clearSubDevList();
        CloudServer.store().remove("device", "devId", bino);
        CloudServer.store().remove("home", "name", "Binocular page home");
        // Lens records are stored under the camera id plus a side suffix, so they are removed the
        // same way.
        for (String side : new String[] {"left", "right"}) {
            CloudServer.store().remove("sdCardRecord", "devId", bino + side);
            CloudServer.store().remove("cameraConfig", "devId", bino + side);
        }
    }

    /**
     * Builds one schemaMap entry whose property is a JSON string, not an object. For example,
     * schema("110", "sd_status", "value") gives the property {"type":"value"}.
     */
    private static JSONObject schema(String id, String code, String type) {
        return new JSONObject().fluentPut("id", id).fluentPut("code", code).fluentPut("property", "{\"type\":\"" + type + "\"}");
    }

    /** A binocular camera of a home, with its two lenses; the route asks for the lenses before it opens the page. */
    private long setUp(int sdStatus, boolean online) {
        CloudServer.startOnce();
        // Data point 110 carries the SD card state passed in and 105 carries a bool. The schemaMap
        // ties those ids to the codes sd_status and basic_private, so the page can find the card
        // state by its code.
        JSONObject camera = new JSONObject().fluentPut("devId", bino).fluentPut("name", "Twin camera").fluentPut("category", "sp")
                .fluentPut("isOnline", online).fluentPut("dps", new JSONObject().fluentPut("110", sdStatus).fluentPut("105", false))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject()
                        .fluentPut("110", schema("110", "sd_status", "value")).fluentPut("105", schema("105", "basic_private", "bool")))));
        JSONArray devices = new JSONArray().fluentAdd(camera);
        // The time of day is cut back to 0:00:00. The millisecond field is not reset, but the
        // integer division by 1000 below drops it, so midnight comes out as whole epoch seconds.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000L;
        // Each lens is its own device, with parentDevId pointing at the camera and the camera's
        // online flag. Each gets pieces from 8:00:00 to 8:00:30 and from 9:00:00 to 9:00:45, so
        // both lenses have the same two pieces.
        for (String side : new String[] {"left", "right"}) {
            devices.add(new JSONObject().fluentPut("devId", bino + side).fluentPut("name", side).fluentPut("category", "sp")
                    .fluentPut("isOnline", online).fluentPut("parentDevId", bino));
            record(bino + side, midnight + 8 * 3600, 30);
            record(bino + side, midnight + 9 * 3600, 45);
            // the lens's SD card abilities, told when it connects: playback downloads (bit 2)
            CloudServer.store().add("cameraConfig", new JSONObject().fluentPut("devId", bino + side).fluentPut("skill", "{\"localStorage\":3}"));
        }
        // The store assigns the home's id when the record is added, so homeId can only be copied
        // from it afterwards.
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Binocular page home").fluentPut("deviceList", devices));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(camera));
        // Lens lookups and the page's device reads come after this, so the home must already be
        // loaded when they run.
        Await.homeLoaded(home.getLongValue("id"));

        // A one-element array lets the lambda set a flag that the poll can read. The callback sets
        // it only when exactly two lenses come back.
        boolean[] lenses = new boolean[1];
        BinocularUtils.clearSubDevList(); // as the route asks: the lenses kept are the app's, whatever camera they were
        BinocularUtils.getSubDevList(bino, list -> {
            lenses[0] = list.size() == 2;
            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }, null);
        // The lens list arrives through the main looper, so the poll idles it until the callback
        // has set the flag.
        until("the lenses", () -> {
            ShadowLooper.idleMainLooper();
            return lenses[0];
        });
        // Tests compute ruler times from this midnight, so it must be the same value the pieces
        // above were built from.
        return midnight;
    }

    /**
     * Robolectric's setup() takes the activity through create, start, resume and visible, so the
     * page is already on screen when this returns. The camera id under extra_camera_uuid is the
     * only extra given.
     */
    private ActivityController<BinocularCamPlayBackPanelActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BinocularCamPlayBackPanelActivity.class)
                .putExtra("extra_camera_uuid", bino);
        return Robolectric.buildActivity(BinocularCamPlayBackPanelActivity.class, intent).setup();
    }

    @Test
    public void bothLensesPlayTheDaysRecordingsAndAJumpPlaysThePieceItLandsIn() {
        long midnight = setUp(1, true);
        ActivityController<BinocularCamPlayBackPanelActivity> controller = open();
        BinocularCamPlayBackPanelActivity page = controller.get();
        BinocularCamPlayBackMonitorView left = page.findViewById(R.id.monitor1);
        BinocularCamPlayBackMonitorView right = page.findViewById(R.id.monitor2);

        // each lens plays the day's pieces to the end of the day's last one (the clock a second on each round)
        String end = page.getString(R.string.ipc_video_end);
        // Each poll moves the looper clock on by one second, which lets both lenses play through
        // the 30 s and 45 s pieces. The wait passes only when both monitors show the end text.
        until("both lenses played the day", () -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return end.contentEquals(shown(left)) && end.contentEquals(shown(right));
        });
        assertTrue("the first lens is chosen", left.isSelected());
        // With a card present (state 1), the no-card page stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.binocular_playback_no_sdcard).getVisibility());

        // a jump on the ruler into the first piece plays it on both lenses
        PlayBackTimebarView ruler = page.findViewById(R.id.ctv_playback);
        // This puts the ruler at 7:59:00, one minute before the first piece, and converts the time
        // to milliseconds.
        ruler.setCurrentTimeInMillisecond((midnight + 8 * 3600 - 60) * 1000L);
        ((TextView) left.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_loading_err)).setText("");
        ((TextView) right.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_loading_err)).setText("");
        // Both loading texts were blanked just before the jump. Because of that, the wait below
        // passes only after the jump's own play has ended, not on the end text left by the first
        // play.
        ruler.quickJumpTime(true, 70);
        // each lens plays the jump on its own: both are waited for
        until("the piece jumped to played", () -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // The left lens must also report OVER, not just show the text.
            return left.getVideoPlayStatus() != null && left.getVideoPlayStatus().getStatus() == VideoPlayStatus.PlayStatus.OVER
                    && end.contentEquals(shown(left)) && end.contentEquals(shown(right));
        });
        assertEquals(VideoPlayStatus.PlayStatus.OVER, right.getVideoPlayStatus().getStatus());

        // the chosen lens downloads a span of the second piece into its record folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This puts the ruler at 9:00:00, the start of the second piece. The name of the
        // downloaded file below carries the same second count.
        ruler.setCurrentTimeInMillisecond((midnight + 9 * 3600) * 1000L);
        View download = page.findViewById(R.id.iv_cloud_download);
        // The download button is expected to be visible because each lens was given a storage
        // skill record in setUp.
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        View save = page.findViewById(com.calverex.smart.ipc.camera.ui.R.id.ll_cloud_download);
        // The span picker comes up through posted work, so the test waits until its save control
        // is shown.
        until("the span to download offered", () -> {
            ShadowLooper.idleMainLooper();
            return save.isShown();
        });
        save.performClick();
        // Saving leads to a confirmation AlertDialog, whose positive button is pressed once it
        // shows.
        until("the download asked", () -> {
            ShadowLooper.idleMainLooper();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The left lens is the chosen one, so its record folder is checked for a file named by
        // lens id and start second. For example, the name is the camera id, then "left_", then
        // midnight + 32400, then ".mp4".
        File folder = new File(IPCCameraUtils.recordPath(bino + "left"));
        until("the span downloaded", () -> {
            ShadowLooper.idleMainLooper();
            return new File(folder, bino + "left_" + (midnight + 9 * 3600) + ".mp4").exists();
        });
        // The right lens was not chosen, so its record folder must stay empty.
        assertFalse("the other lens was not chosen", new File(IPCCameraUtils.recordPath(bino + "right")).list().length > 0);

        // full screen turns the page: the lenses side by side under the full-screen bar, without the day row
        page.findViewById(R.id.iv_full_screen).performClick();
        // The click only asks for sensor landscape, and Robolectric does not rotate by itself. The
        // test waits for that request and then supplies the landscape configuration itself.
        until("the page asks to turn", () -> {
            ShadowLooper.idleMainLooper();
            return page.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        });
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the new orientation to the same activity instance, so page
        // still refers to the current page.
        controller.configurationChange(landscape);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_full_screen_too_bar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_time).getVisibility());
        // This ends the page's lifecycle before the @After cleanup removes its records.
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingTheCalendarIconShowsTheCalendar() {
        setUp(1, true);
        ActivityController<BinocularCamPlayBackPanelActivity> controller = open();
        BinocularCamPlayBackPanelActivity page = controller.get();
        PlayBackTimebarView ruler = page.findViewById(R.id.ctv_playback);
        // clips() reads the ruler's private list by reflection. Two entries mean the day's pieces
        // have reached the ruler, so the calendar is opened only after the day has loaded.
        until("the day's recordings on the ruler", () -> {
            ShadowLooper.idleMainLooper();
            return com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.clips(ruler).size() == 2;
        });
        page.findViewById(R.id.iv_play_calendar).performClick();
        // The calendar is recognised as the latest dialog that is showing and contains an
        // id_calendar view.
        until("the calendar shown", () -> {
            ShadowLooper.idleMainLooper();
            android.app.Dialog calendar = ShadowDialog.getLatestDialog();
            return calendar != null && calendar.isShowing() && calendar.findViewById(R.id.id_calendar) != null;
        });
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageBuiltAgainAfterAChangeOfSettingsStillShowsTheCalendar() {
        setUp(1, true);
        ActivityController<BinocularCamPlayBackPanelActivity> controller = open();
        PlayBackTimebarView ruler = controller.get().findViewById(R.id.ctv_playback);
        until("the day's recordings on the ruler", () -> {
            ShadowLooper.idleMainLooper();
            return com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.clips(ruler).size() == 2;
        });
        // recreate() destroys the activity and builds a new one, so the page is fetched again from
        // the controller. The ruler taken above belongs to the old instance.
        controller.recreate();
        BinocularCamPlayBackPanelActivity page = controller.get();
        page.findViewById(R.id.iv_play_calendar).performClick();
        until("the calendar shown", () -> {
            ShadowLooper.idleMainLooper();
            android.app.Dialog calendar = ShadowDialog.getLatestDialog();
            return calendar != null && calendar.isShowing() && calendar.findViewById(R.id.id_calendar) != null;
        });
        controller.pause().stop().destroy();
    }

    @Test
    public void aCameraWithoutACardShowsTheNoCardPageAndAnOfflineOneSaysSo() {
        // Card state 5 stands for no card, as CameraPlayBackPanelTest's camera() documents.
        setUp(5, true);
        ActivityController<BinocularCamPlayBackPanelActivity> controller = open();
        BinocularCamPlayBackPanelActivity page = controller.get();
        // The poll waits for the calendar icon to be disabled, which happens once the page has
        // read the card state. The no-card page is checked only after that.
        until("no calendar without a card", () -> {
            ShadowLooper.idleMainLooper();
            return !page.findViewById(R.id.iv_play_calendar).isEnabled();
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.binocular_playback_no_sdcard).getVisibility());
        controller.pause().stop().destroy();
        // cleanUp runs now because bino changes next. Without this call, the @After run would only
        // remove the offline camera's records.
        cleanUp();

        // A new id keeps the second camera's records and lens lookup apart from the first
        // camera's.
        bino += "-offline";
        setUp(1, false);
        controller = open();
        BinocularCamPlayBackPanelActivity offlinePage = controller.get();
        BinocularCamPlayBackMonitorView left = offlinePage.findViewById(R.id.monitor1);
        String offline = offlinePage.getString(R.string.equipment_offline);
        // The whole camera and both lenses are offline, so the left monitor shows the offline
        // text.
        until("the camera offline", () -> {
            ShadowLooper.idleMainLooper();
            return offline.contentEquals(shown(left));
        });
        assertFalse(offlinePage.findViewById(R.id.iv_pause).isEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLensThatCannotBeReachedSaysItsConnectionFailed() {
        setUp(1, true);
        // After setUp, only the right lens is marked offline in the SDK's cached device, so it is
        // offline when the page opens.
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(bino + "right").setIsOnline(false);
        ActivityController<BinocularCamPlayBackPanelActivity> controller = open();
        BinocularCamPlayBackPanelActivity page = controller.get();
        BinocularCamPlayBackMonitorView right = page.findViewById(R.id.monitor2);
        String failed = page.getString(R.string.ipc_errmsg_stream_connectfail);
        until("the lens's connection failed", () -> {
            ShadowLooper.idleMainLooper();
            return failed.contentEquals(shown(right));
        });
        controller.pause().stop().destroy();
    }

    /**
     * Both the loading and the error texts of a monitor are read from this one TextView in the
     * camera UI's resources.
     */
    private static CharSequence shown(BinocularCamPlayBackMonitorView monitor) {
        return ((TextView) monitor.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_loading_err)).getText();
    }

    /**
     * Adds one SD card piece in epoch seconds, with type 0 for every piece. For example, start
     * 8:00:00 with 30 seconds gives endTime start + 30.
     */
    private static void record(String devId, long start, int seconds) {
        CloudServer.store().add("sdCardRecord", new JSONObject().fluentPut("devId", devId).fluentPut("startTime", start)
                .fluentPut("endTime", start + seconds).fluentPut("type", 0));
    }
}
