/*
 * View measuring helper: the size a measure spec gives a custom view.
 */
package com.solvivik.smart.utils;

import android.view.View;

public class ViewUtil {
    public static int getMeasureSize(int measureSpec) {
        return View.MeasureSpec.getSize(measureSpec);
    }
}
