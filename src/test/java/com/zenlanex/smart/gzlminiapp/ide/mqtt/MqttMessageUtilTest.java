/*
 * Calls MqttMessageUtil directly. split cuts a string into MQTTData segments of at most the given
 * size, each carrying the segment total. dealMessage gives the rebuilt text to its callback only
 * once every distinct segment has arrived. The tests cover segments out of order, a repeated
 * segment, a one-segment message and empty input.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The IDE debug messages' segments: a long message is split, and joined again whatever order its segments arrive in. */
@RunWith(RobolectricTestRunner.class)
public class MqttMessageUtilTest {

    @Test
    public void splitSegmentsJoinOnceAllArriveInAnyOrder() {
        // Ten characters at size 4 give "0123", "4567" and "89", each marked with total 3.
        List<MQTTData> parts = MqttMessageUtil.INSTANCE.split("0123456789", 4);
        assertEquals(3, parts.size());
        assertEquals("89", parts.get(2).getData());
        assertEquals(3, parts.get(0).getTotal());

        List<String> joined = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        MqttMessageUtil.INSTANCE.dealMessage(parts.get(2), text -> { joined.add(text); return Unit.INSTANCE; });
        MqttMessageUtil.INSTANCE.dealMessage(parts.get(0), text -> { joined.add(text); return Unit.INSTANCE; });
        // A segment sent again counts once.
        MqttMessageUtil.INSTANCE.dealMessage(parts.get(0), text -> { joined.add(text); return Unit.INSTANCE; });
        // After segments 2 and 0 (0 sent twice), only two distinct segments of 3 have come, so the
        // callback has not run.
        assertEquals(0, joined.size());
        MqttMessageUtil.INSTANCE.dealMessage(parts.get(1), text -> { joined.add(text); return Unit.INSTANCE; });
        assertEquals(List.of("0123456789"), joined);
    }

    @Test
    public void shortMessageIsOneSegmentAndEmptyIsNone() {
        List<MQTTData> parts = MqttMessageUtil.INSTANCE.split("ping", 4);
        assertEquals(1, parts.size());
        List<String> joined = new ArrayList<>();
        MqttMessageUtil.INSTANCE.dealMessage(parts.get(0), text -> { joined.add(text); return Unit.INSTANCE; });
        assertEquals(List.of("ping"), joined);
        // Empty input gives null, not an empty list.
        assertNull(MqttMessageUtil.INSTANCE.split("", 4));
    }
}
