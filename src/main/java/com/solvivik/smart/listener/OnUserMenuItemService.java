/*
 * Handles a user menu click, given the activity, the item's BaseItemBean and a key text.
 */
package com.solvivik.smart.listener;

import android.app.Activity;

import com.solvivik.smart.bean.BaseItemBean;

public interface OnUserMenuItemService {
    void onMenuItemClick(Activity activity, BaseItemBean bean, String keyText);
}
