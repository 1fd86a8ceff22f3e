/*
 * Helpers that start PlayMediaService with a media path and a vibration flag, and that build
 * resource URIs for such paths.
 */
package com.calverex.smart.pushcenter.utils.media;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.component.media.PlayMediaService;

public class PCenterMediaUtils {
    public static void playMedia(Context context, boolean shake, String medialPath) {
        Intent intent = new Intent(context, PlayMediaService.class);
        L.e("Push-playMedia", "mediaPath:" + medialPath);
        // A null path is replaced by an empty string, so the extra is always a non-null String.
        if (medialPath == null) {
            medialPath = "";
        }

        intent.putExtra("INTENT_MEDIA_PLAY", medialPath);

        // The shake flag is passed as an int: 1 for true, 0 for false.
        int shakeValue = 0;
        if (shake) {
            shakeValue = 1;
        }
        intent.putExtra("INTENT_MEDIA_SHAKE", shakeValue);
        context.startService(intent);
    }

    public static String getMediaPath(String packageName, int resId) {
        return "android.resource://" + packageName + "/" + resId;
    }
}
