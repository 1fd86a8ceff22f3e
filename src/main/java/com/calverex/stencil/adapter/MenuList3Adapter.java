/*
 * The UI kit's settings list with the subtitle under the title (recycler_menu_item_view3); rows,
 * switches and listeners as MenuList2Adapter.
 */
package com.calverex.stencil.adapter;

import android.content.Context;

import com.calverex.smart.uiadapter.R;

public class MenuList3Adapter extends MenuList2Adapter {
    public MenuList3Adapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.recycler_menu_item_view3;
    }
}
