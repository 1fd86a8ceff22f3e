/* Hears whether a permission scene's limit held the question back (true: the asking page may finish). */
package com.calverex.smart.permission.ui.callback;

public interface LimitTimeCallBack {
    void onLimit(boolean shouldFinish);
}
