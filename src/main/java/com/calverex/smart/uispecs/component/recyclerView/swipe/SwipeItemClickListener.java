/*
 * The UI kit's swipe list row tap (the family lists' SwipeItemDebouncedClickListener): the row's
 * view and its position.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
