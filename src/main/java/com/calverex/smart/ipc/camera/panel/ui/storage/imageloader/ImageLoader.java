/*
 * Defines how playback event images are loaded into decrypting image views. LoadImageInfo carries
 * one request: its time range, encryption flag and key, target folder, flip mode and the drawables
 * to show.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import android.graphics.drawable.Drawable;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;

/**
 * 图片加载逻辑的接口
 */
public interface ImageLoader {

    void loadImage(LoadImageInfo loadImageInfo, GlideDecryptImageView ivSrc, boolean useViewList);

    void cancelLoad(GlideDecryptImageView ivSrc);

    /**
     * Plain mutable holder whose public fields are read directly by the loader.
     */
    class LoadImageInfo {
        /**
         * Stores every reference as given; the key array is shared with the caller, not copied.
         */
        public LoadImageInfo(int nStartTime, int nStopTime, int encrypt, byte[] key, String folder, CameraFlipMode flipType, Drawable placeholder, Drawable failBack) {
            this.nStartTime = nStartTime;
            this.nStopTime = nStopTime;
            this.encrypt = encrypt;
            this.key = key;
            this.folder = folder;
            this.flipType = flipType;
            this.placeholder = placeholder;
            this.failBack = failBack;
        }

        /**
         * Together with nStopTime, this forms the cached file name in ImageLoaderImpl: 100 and 160
         * give playbackV2_100_160.jpg.
         */
        public int nStartTime;
        public int nStopTime;
        public int encrypt;
        public byte[] key;
        public String folder;
        public CameraFlipMode flipType;
        public Drawable placeholder;
        public Drawable failBack;
    }
}
