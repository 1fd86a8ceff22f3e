/*
 * SppAudioChannel on a Robolectric phone with no Bluetooth link. Connecting reports "connecting"
 * and then an auth failure naming the address. The state is left DISCONNECTED, and a second
 * connect repeats the same pair. While the channel is not online, sendDps and queryDps return
 * false and answer -2 through their response, and sendAudioControl returns false. The listener and
 * auth callbacks all write to one list, so its order shows the order of calls.
 */
package com.calverex.sdk.ble.core.spp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverex.sdk.ble.core.bean.DpValue;
import com.calverex.sdk.ble.core.bean.DpsCombine;
import com.calverex.sdk.ble.core.protocol.api.ActionResponse;
import com.calverex.sdk.ble.core.protocol.entity.BleDps;
import com.calverex.sdk.bluetooth.SppChannelListener;
import com.calverex.smart.android.ble.api.audio.LEAudioRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An SPP audio channel on a phone without a Bluetooth link to the device: the connect fails, and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class SppAudioChannelTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty in each.
     */
    private final List<String> heard = new ArrayList<>();

    private SppAudioChannel channel() {
        return new SppAudioChannel("00:11:22:33:44:55", new SppChannelListener() {
            @Override public void onConnecting() { heard.add("connecting"); }
            @Override public void onOnline() { heard.add("online"); }
            @Override public void onDisconnected(String reason) { heard.add("gone " + reason); }
            @Override public void onAudioEvent(SppEvent event) { heard.add("event"); }
            @Override public void onDpsReport(BleDps dps) { heard.add("dps"); }
        });
    }

    private AuthCallback auth() {
        return new AuthCallback() {
            @Override public void onSuccess() { heard.add("authenticated"); }
            @Override public void onFailure(String message) { heard.add("failed: " + message); }
        };
    }

    @Test
    public void aConnectWithoutALinkFailsAndCanBeTriedAgain() {
        SppAudioChannel channel = channel();
        channel.connect(auth());
        // There is no "gone" entry, because a failed connect does not report onDisconnected.
        assertEquals(Arrays.asList("connecting", "failed: no Bluetooth radio to reach 00:11:22:33:44:55"), heard);
        assertEquals(SppAudioChannel.State.DISCONNECTED, channel.getState());
        channel.connect(auth());
        // The retry adds "connecting" and the failure again: 2 + 2 = 4 entries.
        assertEquals(4, heard.size());
    }

    @Test
    public void aChannelNotOnlineSendsNothing() {
        SppAudioChannel channel = channel();
        List<String> answers = new ArrayList<>();
        ActionResponse<Boolean> response = new ActionResponse<Boolean>() {
            @Override public void onSuccess(Boolean result) { answers.add("sent"); }
            @Override public void onError(int code, String message) { answers.add(String.valueOf(code)); }
        };
        DpsCombine combine = new DpsCombine(Collections.singletonList(1), Collections.singletonList(1),
                Collections.singletonList(new DpValue(new byte[]{1})));
        assertFalse(channel.sendDps(combine, response));
        assertFalse(channel.queryDps(Collections.singletonList(1), response));
        // This call has no response object and reports only through its return value, so answers
        // gets just two entries.
        assertFalse(channel.sendAudioControl(new LEAudioRequest("0", LEAudioRequest.RequestCmd.STOP_SPEECH, 0, 0, 0)));
        assertEquals(Arrays.asList("-2", "-2"), answers);
    }
}
