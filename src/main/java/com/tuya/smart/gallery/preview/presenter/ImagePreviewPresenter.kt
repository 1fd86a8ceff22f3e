/*
 * Checks write-storage permission and starts picture downloads for the preview screen, handing its
 * context to DownloadPictureUtil. The context given at construction is cast to
 * ImagePreviewActivity whenever a permission request or download starts, so it must be that
 * activity or the cast throws. The download callbacks are empty, so success, failure and progress
 * are not acted on here.
 */
package com.tuya.smart.gallery.preview.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.tuya.smart.gallery.preview.contract.ImagePreviewContract
import com.tuya.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.tuya.smart.gallery.preview.tool.download.IDownloadResult

class ImagePreviewPresenter(view: Context) : BasePresenter(), ImagePreviewContract.Presenter {
    private var mView : Context = view

    override fun checkSelfPermission(context: Context): Boolean {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED) {
            // The request is only made when no rationale should be shown; otherwise false is
            // returned without prompting.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    mView as ImagePreviewActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                // Request code 1 identifies this request when the activity receives its permission
                // result.
                ActivityCompat.requestPermissions(
                    mView as ImagePreviewActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1)
            }
            // False is returned whenever permission is missing, even right after a request,
            // because the user's answer arrives later through the activity.
            return false
        }
        return true
    }

    override fun downloadPicture(url: String) {
        // An empty URL returns without starting a download.
        if (TextUtils.isEmpty(url)) return
        DownloadPictureUtil.downloadPicture(mView as ImagePreviewActivity, url, object : IDownloadResult {
            override fun onDownloadSuccess(path: String) {
            }

            override fun onDownloadFailed() {
            }

            override fun onDownloadProgress(progress: Int) {
            }
        })
    }

    companion object {
        private const val TAG = "ImagePreviewPresenter"
    }
}
