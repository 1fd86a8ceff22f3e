/*
 * Tests the TRCTCameraPlayer view manager in two ways. The first test builds a React Native host
 * and bridge itself, then creates the player and drives it through props and touch events. It
 * checks the video child's tag, an event sent to JS, and the ptz_control value stored after a
 * rightward swipe. The second test seeds a camera configuration with two picture splits. It then
 * opens the HD panel and expects the manager to create a multi-camera view with two views from
 * that page's context.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraHDPanelActivity;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.cloud.CloudServer;

/** The React Native camera panel's player (view manager TRCTCameraPlayer, its implementation TRCTCameraPlayer): the camera's video, its preview told, a swipe turning it. */
@RunWith(RobolectricTestRunner.class)
public class RNCameraPlayerTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    @SuppressWarnings("unchecked")
    public void thePlayerShowsTheCamerasVideoTellsItsPreviewAndASwipeTurnsTheCamera() {
        String camera = CameraSettingPagesTest.camera("ptz_control", "0", "0", "1", "2", "3", "4", "5", "6", "7");
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        // The current context is read right after the create call, with no wait in between.
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        // The view manager is looked up by the name the JS side uses. The cast is unchecked, which
        // is why the warning is suppressed.
        SimpleViewManager<ThingCameraView> players = (SimpleViewManager<ThingCameraView>) bridge.getViewManager("TRCTCameraPlayer");
        ThingCameraView player = players.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        // Id 41 is the view id that the later topChange event check looks for.
        player.setId(41);
        // The player is attached to an activity's content view, so it has a window for layout and
        // touch.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(player);

        players.updateProperties(player, Map.<String, Object>of("devId", camera));
        // Idling lets the devId update run before the video child is read.
        ShadowLooper.idleMainLooper();
        View video = player.getChildAt(0);
        assertEquals(camera, video.getTag());

        players.updateProperties(player, Map.<String, Object>of("action", 2));
        // Looks through the bridge's record of calls to JS for a topChange event for view 41 that
        // names preview. On failure, the assertion message prints the whole record.
        assertTrue(bridge.sentToJs.toString(), bridge.sentToJs.stream().anyMatch(call -> call.contains("receiveEvent 41 topChange") && call.contains("preview")));

        // The 200 by 100 layout keeps both touch points inside the view.
        player.layout(0, 0, 200, 100);
        // The finger goes down at x 50 and moves to x 150 at the same y, 50 ms later. That is a
        // 100 px swipe to the right with no vertical movement.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 150, 50, 0));
                // the camera's data point ptz_control (schema id 101) is sent "2", right
        until("the camera turned right", () -> {
            ShadowLooper.idleMainLooper();
            return "2".equals(CloudServer.store().find("device", "devId", camera).getJSONObject("dps").get("101"));
        });
    }
    @Test
    @SuppressWarnings("unchecked")
    public void aCameraWhoseConfigurationSplitsItsPictureGetsTheSplitView() {
        String camera = CameraSettingPagesTest.camera("ptz_control", "0", "1");
        // The configuration declares two splits, and split_info holds two entries with index 1 and
        // 2.
        CloudServer.store().add("cameraConfig", new com.alibaba.fastjson.JSONObject().fluentPut("devId", camera).fluentPut("videoSegmentation",
                new com.alibaba.fastjson.JSONObject().fluentPut("total_split_num", 2).fluentPut("split_info", new com.alibaba.fastjson.JSONArray()
                        .fluentAdd(new com.alibaba.fastjson.JSONObject().fluentPut("index", 1)).fluentAdd(new com.alibaba.fastjson.JSONObject().fluentPut("index", 2)))));
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), TRCTSmartCameraHDPanelActivity.class).putExtra("devId", camera);
        TRCTSmartCameraHDPanelActivity page = Robolectric.buildActivity(TRCTSmartCameraHDPanelActivity.class, intent).setup().get();
        // The player is built from the panel's own React context, so that context must exist once
        // setup returns.
        ReactContext context = page.getReactInstanceManager().getCurrentReactContext();
        SimpleViewManager<ThingCameraView> players = (SimpleViewManager<ThingCameraView>) context.getCatalystInstance().getViewManager("TRCTCameraPlayer");
        ThingCameraView player = players.createView(new ThemedReactContext(context, page));
        assertTrue(player instanceof ThingMultiCameraView);
        // One created view is expected for each of the two splits.
        assertEquals(2, ((ThingMultiCameraView) player).createdViews().size());
        // The configuration is removed so that later tests using the same store don't get a split
        // view.
        CloudServer.store().remove("cameraConfig", "devId", camera);
    }
}
