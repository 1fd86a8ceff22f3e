/*
 * Default picture process for push notifications. Both fetch methods build a fresh
 * PictureBaseManager, choose which image URL to use and load it synchronously into a Bitmap. The
 * manager's selector methods set pictureType and return the manager itself, so selection and
 * fetchImage chain in one expression. getType returns a fixed identifier for this process.
 */
package com.calverex.smart.pushcenter.spec;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import java.util.concurrent.TimeUnit;

/**
 * @description default type push image process
 */
public class PushPictureBaseProcess implements IPushPictureProcess {
    public static final String TAG = "Push-PushPictureBaseProcess";

    @Override
    public Bitmap fetchBigPicture(PushCenterBean pushCenterBean) {
        return new PictureBaseManager(pushCenterBean).bigPicture().fetchImage();
    }

    @Override
    public Bitmap fetchLargeIcon(PushCenterBean pushCenterBean) {
        return new PictureBaseManager(pushCenterBean).largeIcon().fetchImage();
    }

    /**
     * 获取当前支持的图片类型
     *
     * @return 支持的图片类型
     */
    @Override
    public String getType() {
        return "PushPictureBaseProcess";
    }

    public static class PictureBaseManager {
        private PushCenterBean pushCenterBean;
        private int pictureType;
        private static int ENCRYPTED = 1;

        public PictureBaseManager(PushCenterBean pushCenterBean) {
            this.pushCenterBean = pushCenterBean;
        }

        /**
         * pictureType 0 maps to the thumbnail and 1 to the big image. Any other value, or a
         * missing bean or pic, yields null. Because the field defaults to 0, a manager used
         * without bigPicture or largeIcon loads the thumbnail.
         */
        private String getSource() {
            if (pushCenterBean != null && pushCenterBean.getPic() != null) {
                if (pictureType == 0) {
                    return pushCenterBean.getPic().getThumbnail();
                } else if (1 == pictureType) {
                    return pushCenterBean.getPic().getBigImage();
                }
            }
            return null;
        }

        public PictureBaseManager bigPicture() {
            this.pictureType = 1;
            return this;
        }

        /**
         * Blocks the calling thread for up to 30 seconds while Glide loads, so it has to run off
         * the main thread. Returns null for a missing bean or pic, an encrypted image, an empty
         * source, or any load failure or timeout; failures are only logged.
         */
        public Bitmap fetchImage() {
            if (pushCenterBean == null) {
                L.i(TAG, "fetchImage error: pushcenterbean is null");
                return null;
            }
            PushImageInfoBean imageInfoBean = pushCenterBean.getPic();
            if (imageInfoBean == null) {
                L.i(TAG, "fetchImage error: imageInfoBean is null");
                return null;
            }
            L.i(TAG, "fetchImage start: " + imageInfoBean.toString());

            // Images whose getEncrypted equals 1 are never loaded here and always give null.
            if (ENCRYPTED == imageInfoBean.getEncrypted()) {
                return null;
            }

            String imgSource = getSource();
            if (TextUtils.isEmpty(imgSource)) {
                return null;
            }

            try {
                // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the bitmap
                // is decoded at its source dimensions.
                FutureTarget target = Glide.with(MicroContext.getApplication())
                        .asBitmap()
                        .load(imgSource)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                return (Bitmap) target
                        .get(30, TimeUnit.SECONDS);
            } catch (Throwable e) {
                L.e(TAG, e.getMessage());
            }

            return null;
        }

        public PictureBaseManager largeIcon() {
            this.pictureType = 0;
            return this;
        }
    }
}
