/*
 * Album screen that lists local photos and videos through LocalPhotoOrVideoPresenter, built from
 * the album names and absolute paths in the extras. Below Android R it checks storage permissions
 * first and asks for them with request code 10 when any is missing. The query then resumes in
 * onRequestPermissionsResult once every permission is granted, or a storage toast is shown.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.calverex.smart.album.R
import com.calverex.smart.album.activity.AlbumActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter

class LocalPhotoOrVideoActivity : AlbumActivity() {
    override fun initPresenter() {
        mPresenter = LocalPhotoOrVideoPresenter(
            this, this,
            mExtraAlbumNames, mExtraAbsolutePaths
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10: storage permission request code used in queryMedia
        if (10 == requestCode) {
            // An empty result array counts as denied, the same as any single refusal.
            if (grantResults.isNotEmpty() && grantResults.all { PackageManager.PERMISSION_GRANTED == it }) {
                // 权限同意
                mPresenter?.queryMedia()
            } else {
                // 权限拒绝
                CameraToastUtil.showToast(this, R.string.pps_open_storage)
            }
        }
    }

    override fun queryMedia() {
        // From Android R on, the query runs without asking for storage permissions here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mPresenter?.queryMedia()
        } else {
            // Android Q asks only for write access; older versions ask for read and write.
            val permissions =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }

            // The first missing permission triggers a request for the whole set and returns, so
            // the query continues only from the permission callback.
            for (permission in permissions) {
                if (!PermissionUtils.checkPermission(this, permission)) {
                    ActivityCompat.requestPermissions(
                        this,
                        permissions,
                        10
                    )
                    return
                }
            }
            // Reached only when every permission in the set is already granted.
            mPresenter?.queryMedia()
        }
    }

}
