/*
 * Checks DeviceListStateHolderImpl: it starts in STATE_NORMAL, tells its listeners of a state
 * change once, with the old state, the new state and the reason, and isInStates reports whether
 * the current state is one of the states passed in.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.device.list.api.ui.DeviceListState;
import com.calverex.smart.device.list.impl.DeviceListStateHolderImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DeviceListStateHolderTest {

    @Test
    public void aSwitchIsToldOnceWithItsReasonAndTheStateIsKept() {
        DeviceListStateHolderImpl holder = new DeviceListStateHolderImpl();
        List<String> heard = new ArrayList<>();
        // Each notice is recorded as old>new:reason.
        holder.addListener((old, now, reason) -> heard.add(old + ">" + now + ":" + reason));

        holder.switchState(DeviceListState.STATE_ACC_1, "start");
        // Switching to the state the holder is already in notifies no one.
        holder.switchState(DeviceListState.STATE_ACC_1, "again");

        assertEquals(List.of("STATE_NORMAL>STATE_ACC_1:start"), heard);
        // isInStates is true when the current state, STATE_ACC_1, is one of the states passed in.
        assertTrue(holder.isInStates(DeviceListState.STATE_NORMAL, DeviceListState.STATE_ACC_1));
        assertFalse(holder.isInStates(DeviceListState.STATE_NORMAL));
        // With no states passed in, isInStates is false.
        assertFalse(holder.isInStates());
    }
}
