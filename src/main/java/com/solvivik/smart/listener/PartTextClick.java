/*
 * Hears a click on a clickable part of a text.
 */
package com.solvivik.smart.listener;

import android.view.View;

public interface PartTextClick {
    void onClick(View view);
}
