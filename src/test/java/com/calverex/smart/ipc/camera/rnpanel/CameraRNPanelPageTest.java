/*
 * Checks that entering the camera's React Native panel fetches its push recommendation into
 * PushRecommendCache, and that the storage page's cloud tab then shows it as a banner. The store
 * is seeded with a card-equipped camera, a cloudStorage row and one recommendation with a single
 * material, all keyed by the same camera id. The test waits for the cache before it opens the
 * storage page. In finally, it consumes the cache so the held list doesn't carry into other tests.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import static com.calverex.smart.activator.Await.until;
import static com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelTest.cameraWithCard;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.panelimpl.cloud.PushRecommendCache;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity;
import com.calverex.smart.ipc.camera.panel.ui.storage.CloudStorageFragment;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The camera's React Native panel page (TRCTSmartCameraPanelActivity, by its intent): entering it fetches the camera's recommendations, which the cloud page's banner shows. */
@RunWith(RobolectricTestRunner.class)
public class CameraRNPanelPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void enteringThePanelHoldsTheRecommendationTheCloudPageShows() {
        // This helper from the playback test supplies the camera. Its returned id keys every row
        // added below.
        String camera = cameraWithCard("rnPanelCamera");
        CloudServer.store().add("cloudStorage", new JSONObject().fluentPut("devId", camera).fluentPut("status", 10010).fluentPut("key", "key1"));
        // The material's title is the text the cloud page's banner must show.
        JSONObject material = new JSONObject().fluentPut("title", "Cloud storage: a month free").fluentPut("accessType", 0)
                .fluentPut("absolutePath", "godzilla://cloudOffer");
        // The recommendCode "offer1" is what the cache's first entry is checked against.
        CloudServer.store().add("pushRecommend", new JSONObject().fluentPut("deviceId", camera)
                .fluentPut("recommend", new JSONObject().fluentPut("recommendCode", "offer1").fluentPut("contentForm", 1)
                        .fluentPut("materialList", new JSONArray().fluentAdd(material))));
        try {
            Intent panel = new Intent(RuntimeEnvironment.getApplication(), TRCTSmartCameraPanelActivity.class).putExtra("devId", camera);
            ActivityController<TRCTSmartCameraPanelActivity> panelPage = Robolectric.buildActivity(TRCTSmartCameraPanelActivity.class, panel).setup();
            // A non-null list means the panel's fetch has been answered. Each poll idles the
            // looper so that answer can be delivered.
            until("the panel's recommendation held", () -> {
                ShadowLooper.idleMainLooper();
                return PushRecommendCache.getNotificationList() != null;
            });
            assertEquals("offer1", PushRecommendCache.getNotificationList().get(0).getRecommend().getRecommendCode());

            Intent storage = new Intent(RuntimeEnvironment.getApplication(), CameraStoragePanelActivity.class).putExtra("extra_camera_uuid", camera);
            ActivityController<CameraStoragePanelActivity> controller = Robolectric.buildActivity(CameraStoragePanelActivity.class, storage).setup();
            CloudStorageFragment cloudTab = null;
            // The cloud tab is found by type among the page's fragments. If several match, the
            // loop keeps the last one.
            for (androidx.fragment.app.Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
                if (tab instanceof CloudStorageFragment) cloudTab = (CloudStorageFragment) tab;
            }
            TextView banner = cloudTab.getView().findViewById(R.id.tv_recommend_notification_banner);
            until("the recommendation on the cloud page's banner", () -> {
                ShadowLooper.idleMainLooper();
                // String.valueOf turns a null text into "null" instead of throwing, so the poll
                // simply keeps waiting.
                return "Cloud storage: a month free".equals(String.valueOf(banner.getText()));
            });
            // The storage page is torn down before the panel page, in the reverse order of
            // opening.
            controller.pause().stop().destroy();
            panelPage.pause().stop().destroy();
        } finally {
            // Being in finally, this empties the cache even when an assertion above fails.
            PushRecommendCache.consumeNotificationList();
        }
    }
}
