/*
 * One object that serves as swipe-menu creator, swipe-menu item listener and adapter add listener
 * for StandbyNetActivity, forwarding each callback with its arguments to the activity's matching
 * static entry point, which passes it on to a private method. It holds no state besides the
 * activity reference, so separate instances behave alike.
 */
package com.calverex.smart.device.net.ui.activity;

import com.calverex.smart.device.net.ui.adapter.StandbyNetAdapter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;

public final class StandbyNetEventHandler
    implements SwipeMenuCreator, SwipeMenuItemClickListener, StandbyNetAdapter.onClickAddListener
{

    public StandbyNetEventHandler(StandbyNetActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipemenu, SwipeMenu swipemenu1, int i)
    {
        StandbyNetActivity.handleCreateMenu(activity, swipemenu, swipemenu1, i);
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipemenubridge)
    {
        StandbyNetActivity.handleMenuItemClick(activity, swipemenubridge);
    }

    @Override
    public void addNet()
    {
        StandbyNetActivity.handleAddNet(activity);
    }

    /**
     * Set once in the constructor; all three callbacks forward to this activity.
     */
    public final StandbyNetActivity activity;
}
