/*
 * Delegate for HomeUILastTip items that only names its data type and the homepage_item_last
 * layout; inflation, the empty bind and the view holder all come from NaTipDelegate.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUILastTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class NaLastDelegate extends NaTipDelegate {
    public NaLastDelegate(Context context) {
        super(context);
    }

    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUILastTip.class;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_last;
    }
}
