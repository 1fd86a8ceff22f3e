/*
 * Touch filter for a SmartPopupWindow. It consumes ACTION_DOWN events outside owner's recorded
 * popupWidth by popupHeight box, plus every ACTION_OUTSIDE event, and lets other events continue.
 * Coordinates are relative to the touched view, so x from 0 to popupWidth-1 counts as inside.
 */
package com.solvivik.smart.view;

import android.view.MotionEvent;
import android.view.View;

public class SmartPopupWindowOutsideTouchListener implements View.OnTouchListener {
public SmartPopupWindow owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // 判断是否按下 MotionEvent.ACTION_DOWN
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击位置不在 PopupWindow 内部时消费该事件
            if ((x < 0) || (x >= owner.popupWidth) || (y < 0) || (y >= owner.popupHeight)) {
                return true;
            }
        }
        // 判断是否按下 MotionEvent.ACTION_OUTSIDE
        else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return false;
    }
}
