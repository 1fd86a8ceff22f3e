/*
 * Stand-in for PictureSelector (com.luck.picture.lib, not served): its gallery and camera
 * pages are the library's own UI, which this build doesn't have: a request is logged and the caller
 * hears onCancel, as when the user leaves the picker without a choice.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity());
    }

    public Model openGallery(int mimeType) {
        return new Model(mimeType);
    }

    public Model openCamera(int mimeType) {
        return new Model(mimeType);
    }

    public class Model {
        private final int mimeType;

        Model(int mimeType) {
            this.mimeType = mimeType;
        }

        public Model setImageEngine(ImageEngine engine) {
            return this;
        }

        public Model setMaxSelectNum(int max) {
            return this;
        }

        public Model setMinSelectNum(int min) {
            return this;
        }

        public void forResult(OnResultCallbackListener<LocalMedia> listener) {
            Log.i("PictureSelector", "no picker page in this build: " + (mimeType == SelectMimeType.TYPE_IMAGE ? "images" : "media") + " for " + activity);
            listener.onCancel();
        }
    }
}
