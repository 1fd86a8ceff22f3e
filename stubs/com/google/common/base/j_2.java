/*
 * Stand-in for the shrinker's short name of the view lookup that the ViewBinding classes call:
 * androidx.viewbinding.ViewBindings.findChildViewById, with its arguments in the other order.
 */
package com.google.common.base;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class j_2 {
    private j_2() {
    }

    public static <T extends View> T b(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
