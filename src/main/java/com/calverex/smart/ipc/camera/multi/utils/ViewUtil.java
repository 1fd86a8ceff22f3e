/*
 * Adds and removes views without throwing, and can insert a child into a stack ordered by a level
 * tag. Plain adds happen only when the child has no parent, removal goes through the current
 * parent ViewGroup, and errors from either are printed and swallowed. The level-based add tags
 * each child it inserts, so later inserts can order themselves against it.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calverex.smart.ipc.camera.ui.R;

public class ViewUtil {
    /**
     * Returns true whenever the child had no parent and an add was tried, even if the add then
     * threw; false means the child was null or already attached.
     */
    public static boolean addView(ViewGroup parent, View child) {
        if (child == null) {
            return false;
        }

        if (child.getParent() == null) {
            try
            {
                parent.addView(child);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }

    /**
     * Out-of-range indexes and a null parent give null instead of an exception.
     */
    public static View getViewByIndex(ViewGroup parent, int index) {
        if (parent == null || index < 0 || index >= parent.getChildCount()) {
            return null;
        }

        return parent.getChildAt(index);
    }

    /**
     * Only a ViewGroup parent can remove the view; a null view or any other parent type leaves it
     * unchanged.
     */
    public static void removeFromParent(View view) {
        if(view != null) {
            ViewParent viewParent = view.getParent();
            if(viewParent instanceof ViewGroup) {
                try
                {
                    ((ViewGroup)viewParent).removeView(view);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean addView(ViewGroup parent, View child, int index) {
        if (child == null) {
            return false;
        }

        if (child.getParent() == null) {
            try
            {
                parent.addView(child, index);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }

        return false;
    }

    // Inserts the child after every existing child whose level is not higher than its own
    public static void addView(ViewGroup parent, View child, ViewLevel viewLevel) {
        int i = 0;
        int count = parent.getChildCount();
        int index = 0;
        int byIndexLevel = viewLevel.level;

        for (i = 0; i < count; i++) {
            View byIndexView = parent.getChildAt(i);
            Object byIndexViewTag = byIndexView.getTag(R.id.view_level);

            // Children with no ViewLevel tag count as NONE. For example, with levels [0, 1, 100,
            // 1000], adding a MEDIUM view stops at 1000 and inserts at index 3, after the existing
            // 100.
            int level = (byIndexViewTag instanceof  ViewLevel) ? ((ViewLevel) byIndexViewTag).level : ViewLevel.NONE.level;
            if (level > byIndexLevel) {
                break;
            }

            index++;
        }

        // The tag is set before adding so later inserts can see this child's level.
        child.setTag(R.id.view_level, viewLevel);
        parent.addView(child, index);
    }

    public enum ViewLevel {
        NONE(0),
        LOW(1),
        MEDIUM(100),
        HIGH(1000);

        int level;

        ViewLevel(int level) {
            this.level = level;
        }
    }
}
