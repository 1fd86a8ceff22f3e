/*
 * Fills a row's left and right swipe menus, by the row's view type.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
