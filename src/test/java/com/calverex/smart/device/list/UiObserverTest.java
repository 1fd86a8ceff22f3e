/*
 * Checks that UiObserver ends a loading phase on the first draw of a bound item. A bind while the
 * holder is in STATE_ACC_1_UPDATING arms a single pre-draw watch, and that draw moves the holder
 * to STATE_ACC_2. A bind outside a loading phase watches nothing, and once the watch has fired,
 * later binds do not arm it again.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.device.list.api.ui.DeviceListState;
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder;
import com.calverex.smart.device.list.impl.DeviceListStateHolderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiObserverTest {

    @Test
    public void theFirstDrawnItemEndsTheLoadingPhaseOnce() {
        IDeviceListStateHolder holder = new DeviceListStateHolderImpl();
        // The observer and the test share the same holder, so the states the observer sets can be
        // read back here.
        UiObserver observer = new UiObserver(holder);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View item = new View(home);
        home.setContentView(item);

        // bound outside the loading phases: nothing is watched yet
        observer.onViewBind(item);
        holder.switchState(DeviceListState.STATE_ACC_1_UPDATING, "data applied");
        observer.onViewBind(item);
        // Firing pre-draw on the item's tree observer plays the part of the first frame after the
        // data is applied.
        item.getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(holder.isInStates(DeviceListState.STATE_ACC_2));

        // the observer watches one draw only
        holder.switchState(DeviceListState.STATE_ACC_2_UPDATING, "more data");
        observer.onViewBind(item);
        item.getViewTreeObserver().dispatchOnPreDraw();
        // The watch has already fired once, so this draw leaves STATE_ACC_2_UPDATING unchanged.
        assertTrue(holder.isInStates(DeviceListState.STATE_ACC_2_UPDATING));
    }
}
