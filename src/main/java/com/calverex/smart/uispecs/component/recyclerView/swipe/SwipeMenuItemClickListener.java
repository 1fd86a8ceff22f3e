/*
 * Told when an item of a row's swipe menu is chosen.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
