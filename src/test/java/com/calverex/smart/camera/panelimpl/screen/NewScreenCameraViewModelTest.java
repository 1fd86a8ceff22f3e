/*
 * Tests the quick replies of NewScreenCameraViewModel against the CloudServer store. The first
 * fetch runs before any voice code exists for the screen's product and reports failure. After an
 * audioBizCode and an audio record are seeded, a second fetch returns that voice. Sending it must
 * call the success callback and write the voice_message_play dp on the device as JSON carrying the
 * voice's code and id.
 */
package com.calverex.smart.camera.panelimpl.screen;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.activity.ComponentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import standin.cloud.CloudServer;

/** The new screen camera call's quick replies: the cloud's voices of the screen's product, one chosen played on the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewScreenCameraViewModelTest {
    private final String screen = "newscreen-" + System.nanoTime();

    @After
    public void cleanUp() {
        CloudServer.store().remove("device", "devId", screen);
        CloudServer.store().remove("home", "name", "New screen home");
        // Besides the device and the home, cleanup removes the product's voice code and the
        // device's audio records, which the test adds part-way through.
        CloudServer.store().remove("audioBizCode", "productId", "screenpid");
        CloudServer.store().remove("audio", "devId", screen);
    }

    @Test
    public void theQuickRepliesAreTheProductsVoicesAndOnePlaysOnTheScreen() {
        CloudServer.startOnce();
        // The productId links this screen to the audioBizCode record seeded later.
        JSONObject device = new JSONObject().fluentPut("devId", screen).fluentPut("name", "Hall screen").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("productId", "screenpid").fluentPut("dps", new JSONObject());
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "New screen home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The view model is bound to the activity's lifecycle.
        NewScreenCameraViewModel call = new NewScreenCameraViewModel(screen, page.getLifecycle());
        List<Object> none = new ArrayList<>();
        // The Kotlin callbacks must return Unit.INSTANCE; this first fetch records only its ok
        // flag, which is expected to be false.
        call.fetchQuickReplyList((ok, list) -> { none.add(ok); return Unit.INSTANCE; });
        until("no voice code yet", () -> !none.isEmpty());
        assertFalse((Boolean) none.get(0));

        // The voice code connects the product to the audio record, which is stored under the same
        // code and this device's id.
        CloudServer.store().add("audioBizCode", new JSONObject().fluentPut("productId", "screenpid").fluentPut("code", "screen-voices"));
        CloudServer.store().add("audio", new JSONObject().fluentPut("devId", screen).fluentPut("code", "screen-voices")
                .fluentPut("name", "Coming down").fluentPut("duration", 3));
        List<AudioBean> replies = new ArrayList<>();
        // Only a successful fetch adds the list, so the wait ends only when at least one reply has
        // arrived.
        call.fetchQuickReplyList((ok, list) -> { if (ok) replies.addAll(list); return Unit.INSTANCE; });
        until("the replies", () -> !replies.isEmpty());
        AudioBean reply = replies.get(0);
        assertEquals("Coming down", reply.getName());

        List<String> sent = new ArrayList<>();
        // Each callback records its outcome, and the first outcome recorded must be "ok".
        call.sendQuickReply(reply, () -> { sent.add("ok"); return Unit.INSTANCE; }, () -> { sent.add("failed"); return Unit.INSTANCE; });
        until("the reply is played", () -> !sent.isEmpty());
        assertEquals("ok", sent.get(0));
        // The dp holds a JSON string, so it is parsed before the code and the reply's id are
        // compared.
        JSONObject played = JSONObject.parseObject(CloudServer.store().find("device", "devId", screen).getJSONObject("dps").getString("voice_message_play"));
        assertEquals("screen-voices", played.getString("code"));
        assertEquals(reply.getId(), played.getLongValue("id"));
    }
}
