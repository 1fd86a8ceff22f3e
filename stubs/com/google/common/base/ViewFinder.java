/*
 * Stand-in for the shrinker's name of the view lookup that some ViewBinding classes call:
 * androidx.viewbinding.ViewBindings.findChildViewById, with its arguments in the other order.
 */
package com.google.common.base;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findRequiredView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
