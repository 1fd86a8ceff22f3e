/*
 * Returns the nickname, or a localized placeholder string when the nickname is null or empty.
 */
package com.solvivik.smart.post.util;

import android.content.Context;
import android.text.TextUtils;

import com.solvivik.smart.post.R;

public class PostNameEmptyUtils {
    public static String getUserName(Context context, String nickname) {
        return TextUtils.isEmpty(nickname) ? context.getString(R.string.ty_gesture_not_set) : nickname;
    }
}
