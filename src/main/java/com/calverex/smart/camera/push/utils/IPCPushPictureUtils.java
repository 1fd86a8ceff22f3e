/*
 * Downloads an image into a Bitmap through GlideBitmapLoadUtils, passing the key string's bytes
 * along with the URI and blocking until the load ends.
 */
package com.calverex.smart.camera.push.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils;

public class IPCPushPictureUtils {

    public final static String TAG = "IPCPushPictureUtils";

    public Bitmap downloadEncryptedImg(final String uri, final String aesKeyStr) {
        try {
            // getBytes() uses the platform default charset, and an empty key becomes a null byte
            // array. Any exception during the load is swallowed and reported as null, the same as
            // a failed download.
            byte[] aesKey = TextUtils.isEmpty(aesKeyStr) ? null : aesKeyStr.getBytes();

            Bitmap bitmap = GlideBitmapLoadUtils.loadBitmapBlocking(AppUtils.getContext(), uri, aesKey, null);
            // 下载失败返回 null
            if (bitmap == null) {
                L.w(TAG,"download error");
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
