/*
 * A way of fetching a push's pictures (its notification's large icon and big picture); getType
 * names the kind of push it serves.
 */
package com.calverex.smart.pushcenter.spec;

import android.graphics.Bitmap;

import com.calverex.smart.pushcenter.bean.PushCenterBean;

public interface IPushPictureProcess {
    Bitmap fetchBigPicture(PushCenterBean pushCenterBean);

    Bitmap fetchLargeIcon(PushCenterBean pushCenterBean);

    String getType();
}
