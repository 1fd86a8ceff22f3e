/*
 * Stand-in for the UI kit's common toolbar: the platform toolbar (the page's BaseActivity finds it);
 * a left action is its navigation button, a right action an item of its menu.
 */
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.ActionMenuView;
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

    public ThingCommonToolbar addRightAction(ToolbarBean action) {
        MenuItem item = getMenu().add(action.getText() == null ? "" : action.getText());
        Integer icon = action.getResId();
        if (icon != null) item.setIcon(icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> {
            action.getClickListener().onClick(this);
            return true;
        });
        return this;
    }

    public void setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** The index-th left action's button (the navigation button), or null. */
    public View getLeftAction(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageButton && index-- == 0) return getChildAt(i);
        }
        return null;
    }

    /** The index-th right action's button (an item of the menu's view), or null. */
    public View getRightAction(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ActionMenuView) {
                ActionMenuView menu = (ActionMenuView) getChildAt(i);
                return index < menu.getChildCount() ? menu.getChildAt(index) : null;
            }
        }
        return null;
    }
}
