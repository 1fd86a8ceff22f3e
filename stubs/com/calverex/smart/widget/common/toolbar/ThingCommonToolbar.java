/*
 * Stand-in for the UI kit's common toolbar: the platform toolbar (the page's BaseActivity finds it);
 * a left action is its navigation button.
 */
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

public class ThingCommonToolbar extends Toolbar {
    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform toolbar draws no line under it. */
    public ThingCommonToolbar hideTitleBarLine() {
        return this;
    }

    public ThingCommonToolbar addLeftAction(ToolbarBean action) {
        Integer icon = action.getResId();
        if (icon != null) setNavigationIcon(icon);
        setNavigationOnClickListener(action.getClickListener());
        return this;
    }
}
