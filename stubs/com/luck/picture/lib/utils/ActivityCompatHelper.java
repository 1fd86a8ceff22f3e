/*
 * Stand-in for PictureSelector (com.luck.picture.lib, not served): whether a context can still show images.
 */
package com.luck.picture.lib.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityCompatHelper {
    public static boolean assertValidRequest(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
