/*
 * Hears the back and right buttons of a title bar.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface ToolBarListener {
    void onBack(View view);

    void onRightClick(View view);
}
