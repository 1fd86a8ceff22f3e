/*
 * Checks DeviceListStyleManager with DeviceListStyleProviderImpl. The style is chosen by the
 * room's size until change flips it, and the flipped choice also reaches a new manager.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.device.list.adapter.DeviceListStyleManager;
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler;
import com.calverex.smart.device.list.impl.DeviceListStyleProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceListStyleTest {

    @Test
    public void theStyleFollowsTheRoomSizeUntilTheUserSwitchesIt() {
        DeviceListStyleManager styles = new DeviceListStyleManager(new DeviceListStyleProviderImpl());
        // A room of size 10 gets TYPE_FEW and one of size 12 gets TYPE_MULTI, so the switch lies
        // somewhere in 11 to 12.
        assertEquals("TYPE_FEW", styles.get(10).name());
        assertEquals("TYPE_MULTI", styles.get(12).name());
        // The size-based default counts as the grid style.
        assertTrue(styles.isGridStyle());

        // the user switches to the list; the choice is kept over the room's size
        IRoomStyleHandler list = styles.change();
        assertEquals("TYPE_FEW", list.name());
        // A fresh manager asked about a room of size 30, which would otherwise be MULTI, returns
        // the user's FEW choice.
        assertEquals("TYPE_FEW", new DeviceListStyleManager(new DeviceListStyleProviderImpl()).get(30).name());
        assertFalse(styles.isGridStyle());

    }
}
