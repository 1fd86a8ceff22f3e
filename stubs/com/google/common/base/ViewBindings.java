/*
 * Stand-in for the view lookup one ViewBinding class of the camera playback page calls under this
 * name: androidx.viewbinding.ViewBindings.findChildViewById, with its arguments in the other order
 * (as j_2.b).
 */
package com.google.common.base;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
