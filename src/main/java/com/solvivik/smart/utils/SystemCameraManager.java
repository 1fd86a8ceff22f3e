/*
 * Opens the gallery, the system image picker or the camera from either an Activity or a Fragment,
 * and turns camera results into files or paths. The PictureSelector methods deliver results
 * directly to the given listener. pickImage starts the system picker with request code 1, so the
 * result arrives in the caller's onActivityResult. imageBaseName, which pickImage stamps, and
 * cameraFile, which these methods only read, are shared state used later by createImageFile and
 * getImagePath.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;

/**
 * 从相册选择图片/视频
 * 从系统相册选择照片
 * 从相机拍照
 * 返回选择/拍照后的本地url
 */

public class SystemCameraManager {
    // 图片文件
    public File cameraFile;
    // 图片文件名称前缀
    public String imageBaseName = "error_image";
    // 首次调用 pickImage 时的文件名称前缀
    private String imageBasePrefix;

    /**
     * 从相册选择图片/视频
     */
    public void selectImages(Object object, int maxSelectNum, boolean enableVideo, OnResultCallbackListener<LocalMedia> listener1) {
        int mimeType = SelectMimeType.ofAll();
        if (maxSelectNum < 9 && enableVideo) {
            mimeType = SelectMimeType.ofImage();
        }
        // An object that is neither an Activity nor a Fragment opens nothing, and the listener is
        // never called.
        if (object instanceof Activity) {
            PictureSelector.create((Activity) object)
                    .openGallery(mimeType)
                    .setImageEngine(GlideEngine.getInstance())
                    .setMaxSelectNum(maxSelectNum)
                    .setMinSelectNum(1)
                    .forResult(listener1);
        } else if (object instanceof Fragment) {
            // The Fragment path sets no image engine here, unlike the Activity path.
            PictureSelector.create((Fragment) object)
                    .openGallery(mimeType)
                    .setMaxSelectNum(maxSelectNum)
                    .setMinSelectNum(1)
                    .forResult(listener1);
        }
    }

    /**
     * 从系统相册选择照片
     */
    public void pickImage(Object object) {
        // Each call appends the current milliseconds to the prefix held at the first call, so
        // after calls at 123 and 456 the name is error_image456.
        if (imageBasePrefix == null) {
            imageBasePrefix = imageBaseName;
        }
        imageBaseName = imageBasePrefix + System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 marks this pick in onActivityResult; other object types start nothing.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, 1);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, 1);
        }
    }

    /**
     * 从相册选择图片/视频
     */
    public void selectMedia(Object object, int maxSelectNum, OnResultCallbackListener<LocalMedia> listener1) {
        // Behaves like selectImages with enableVideo false: all media types, at least one item and
        // at most maxSelectNum.
        if (object instanceof Activity) {
            PictureSelector.create((Activity) object)
                    .openGallery(SelectMimeType.ofAll())
                    .setImageEngine(GlideEngine.getInstance())
                    .setMaxSelectNum(maxSelectNum)
                    .setMinSelectNum(1)
                    .forResult(listener1);
        } else if (object instanceof Fragment) {
            PictureSelector.create((Fragment) object)
                    .openGallery(SelectMimeType.ofAll())
                    .setMaxSelectNum(maxSelectNum)
                    .setMinSelectNum(1)
                    .forResult(listener1);
        }
    }

    /**
     * 从相机获得图片
     */
    public void takePhoto(Object object, OnResultCallbackListener<LocalMedia> listener1) {
        // Anything that is not an Activity is cast to Fragment, so a null or any other type throws
        // before the camera opens.
        if (object instanceof Activity) {
            PictureSelector.create((Activity) object)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(listener1);
        } else {
            PictureSelector.create((Fragment) object)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(listener1);
        }
    }

    /**
     * 结果成功时返回图片文件，否则返回其所在目录
     */
    public File createImageFile(int resultCode) {
        // 创建图像文件名称
        File storageDir = new File(Environment.getExternalStorageDirectory().getPath(), imageBaseName);

        // Both the directory and the file use imageBaseName, giving <external
        // storage>/<name>/<name>.jpeg; neither is created on disk here.
        File file = new File(storageDir, imageBaseName + ".jpeg");
        // RESULT_OK returns the image file, and any other result code returns its directory.
        if (resultCode == Activity.RESULT_OK) {
            return file;
        }
        return storageDir;
    }

    /**
     * 结果成功时返回拍照文件的路径，否则返回空字符串
     */
    public String getImagePath(Activity activity, int resultCode) {
        String absolutePath = "";
        // Any result other than RESULT_OK, or a missing cameraFile, returns an empty string.
        if (resultCode == Activity.RESULT_OK && cameraFile != null) {
            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(activity,
                        activity.getPackageName(),
                        cameraFile);
            } else {
                photoURI = Uri.fromFile(cameraFile);
            }
            // The value returned is cameraFile's file path, not the Uri built above.
            absolutePath = cameraFile != null ? cameraFile.getPath() : "";
        }

        return absolutePath;
    }
}
