/*
 * Back-key handler for a SmartPopupWindow. A back key press dismisses owner and is consumed, and
 * other keys pass through. owner has to be set before events arrive.
 */
package com.solvivik.smart.view;

import android.view.KeyEvent;
import android.view.View;

public class SmartPopupWindowBackKeyListener implements View.OnKeyListener {
public SmartPopupWindow owner;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 单击返回键时，关闭 PopupWindow
                owner.dismiss();
                return true;
            }
            return false;
        }
    }
