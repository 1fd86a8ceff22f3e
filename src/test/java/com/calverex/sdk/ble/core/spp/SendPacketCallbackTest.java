/*
 * SendPacketCallback passes one fragment's result on to the caller's SendCallback. Success on a
 * fragment before the last says nothing. Success on the last index (packets.length − 1, here 2)
 * reports onSuccess. An error on any fragment is passed through at once with its message.
 */
package com.calverex.sdk.ble.core.spp;

import static org.junit.Assert.assertEquals;

import com.calverex.sdk.bluetooth.SendCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendPacketCallbackTest {

    @Test
    public void theCallerHearsSuccessAfterTheLastFragmentAndAnyFragmentsErrorAtOnce() {
        List<String> heard = new ArrayList<>();
        SendCallback caller = new SendCallback() {
            @Override
            public void onSuccess() {
                heard.add("ok");
            }

            @Override
            public void onError(String errorMsg) {
                heard.add(errorMsg);
            }
        };
        // With three fragments, index 2 is the last.
        byte[][] packets = {new byte[1], new byte[1], new byte[1]};
        new SendPacketCallback(0, packets, 0x20, caller).onSuccess();
        new SendPacketCallback(1, packets, 0x20, caller).onSuccess();
        // Success on fragments 0 and 1 reaches the caller as nothing.
        assertEquals(0, heard.size());
        new SendPacketCallback(2, packets, 0x20, caller).onSuccess();
        new SendPacketCallback(1, packets, 0x20, caller).onError("gatt busy");
        assertEquals(List.of("ok", "gatt busy"), heard);
    }
}
