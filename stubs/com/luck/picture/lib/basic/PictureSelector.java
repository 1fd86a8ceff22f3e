/*
 * Stand-in for PictureSelector (com.luck.picture.lib, not served): its gallery and camera
 * pages are the library's own UI, which this build doesn't have. Both hand on the newest files of
 * the device's camera folder (DCIM: the photo last taken, the gallery's first pictures), up to the
 * most asked for (videos too unless images are asked for); with none there the caller hears
 * onCancel, as when the user leaves the picker without a choice.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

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
        return new Model(mimeType).setMaxSelectNum(1);
    }

    public class Model {
        private final int mimeType;
        private int max = 1;

        Model(int mimeType) {
            this.mimeType = mimeType;
        }

        public Model setImageEngine(ImageEngine engine) {
            return this;
        }

        public Model setMaxSelectNum(int max) {
            this.max = max;
            return this;
        }

        public Model setMinSelectNum(int min) {
            return this;
        }

        public void forResult(OnResultCallbackListener<LocalMedia> listener) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles(File::isFile);
            ArrayList<LocalMedia> chosen = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                for (File file : files) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if (chosen.size() < max && type != null && (type.startsWith("image/") || mimeType != SelectMimeType.TYPE_IMAGE && type.startsWith("video/"))) {
                        chosen.add(new LocalMedia(file.getPath(), file.length(), type));
                    }
                }
            }
            Log.i("PictureSelector", chosen.size() + " picked for " + activity);
            if (chosen.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(chosen);
            }
        }
    }
}
