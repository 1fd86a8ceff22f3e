/*
 * A tapped row of a list (base/BaseAdapter's): its view and its position.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface OnItemClick {
    void onItemClick(View view, int position);
}
