/*
 * Copies a device's camera photos and videos from folders in shared external storage into DCIM
 * through MediaStoreManager, once per device. isNeedMigrateAlbum decides this per device from the
 * API level, legacy storage mode, storage permission, a stored per-device flag and whether any
 * matching file exists. startMigrateIPCAlbum applies that check to the devices of category "sp" in
 * the current home, then runs startMigrateAlbum for each one on an IO thread. Each device's
 * completion is counted through save callbacks and reported on the UI thread, and
 * cancelMigrateAlbum forwards to the shared manager's cancelAllTask.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import stringhelper.StringBuilders
import debuglog.DebugLogUtil
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.base.HomeDataManagerUtil
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import java.io.File

object AlbumMigrateManager {
    /**
     * One manager is shared by every migration, so cancelMigrateAlbum reaches all tasks started
     * through it.
     */
    private val mediaStoreManager = MediaStoreManager()
    private const val TAG = "AlbumMigrateManager"

    @SuppressLint("DefaultLocale")
    private fun checkIsImageFile(fileName: String): Boolean {
        // Takes the text after the last dot. When there is no dot, lastIndexOf gives -1 and the
        // whole path is compared, so "IMG.JPG" gives "jpg" and returns true.
        val fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1)
        return when (fileExtension.lowercase()) {
            "jpeg", "png", "jpg" -> true
            else -> false
        }
    }

    @SuppressLint("DefaultLocale")
    private fun checkIsVideoFile(fileName: String): Boolean {
        // Only the "mp4" extension, in any letter case, counts as a video.
        val fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1)
        return when (fileExtension.lowercase()) {
            "mp4" -> true
            else -> false
        }
    }

    /**
     * 设置该设备已经迁移过相册
     */
    private fun finishMigrateAlbum(devId: String?) {
        if (TextUtils.isEmpty(devId)) return
        // Once this key is set, isFinishedMigrateAlbum returns true and isNeedMigrateAlbum stops
        // before it scans any folder.
        SharedPreferencesUtil.set(devId + "_migrateAlbum", true)
    }

    /**
     * 检查该设备相册是否已经迁移过
     */
    private fun isFinishedMigrateAlbum(devId: String?): Boolean {
        // A null or empty id counts as finished, so such a device is never migrated.
        if (TextUtils.isEmpty(devId)) return true
        return SharedPreferencesUtil.get(devId + "_migrateAlbum")
    }

    private fun startMigrateAlbum(
        context: Context,
        deviceId: String?,
        finishCallBack: (() -> Unit)
    ) {
        if (deviceId == null) {
            finishCallBack()
            return
        }
        // The need is checked again here, so a call for a device that is already marked finished
        // copies nothing.
        if (!this.isNeedMigrateAlbum(deviceId)) {
            // no need to migrate
            finishCallBack()
            return
        }
        val photoDir = this.getPhotoAlbumDir(deviceId)
        // listFiles returns null when the folder is missing, and then the list stays null and adds
        // nothing to allCount.
        var temp = File(photoDir).listFiles()
        val photos = temp?.let {
            val list = ArrayList<File>()
            it.forEach { file ->
                val fileSrc: String = file.path
                val filename = checkIsImageFile(fileSrc)

                if (filename) {
                    list.add(file)
                }
            }
            list
        }

        val videoDir = this.getVideoAlbumDir(deviceId)
        temp = File(videoDir).listFiles()
        val videos = temp?.let {
            val list = ArrayList<File>()
            it.forEach { file ->
                val fileSrc: String = file.path
                val filename = checkIsVideoFile(fileSrc)

                if (filename) {
                    list.add(file)
                }
            }
            list
        }

        // The total covers photos and videos, so 3 photos and 2 videos call finishCallBack on the
        // fifth save callback.
        var allCount = 0
        photos?.let {
            allCount += photos.size
        }
        videos?.let {
            allCount += videos.size
        }
        var current = 0
        photos?.forEach {
            // Every photo, .png included, is passed with MIME type image/jpeg into DCIM under
            // "Camera/<deviceId>".
            mediaStoreManager.saveImageFileIntoDCIM(
                context,
                it.absolutePath,
                "Camera/$deviceId",
                "image/jpeg",
                true
            ) { _, _ ->
                current++
                DebugLogUtil.appendAndLog(
                    StringBuilders.newBuilder(deviceId, " migrating photo :").append(current).append('/'),
                    allCount,
                    AlbumMigrateManager.TAG
                )

                // current is shared by the photo and video callbacks, so the finish test counts
                // saves of both kinds together.
                if (current >= allCount) {
                    finishCallBack()
                }
            }
        }

        videos?.forEach {
            // Videos go under "Camera/Thumbnail/<deviceId>", which matches their source layout.
            mediaStoreManager.saveVideoFileIntoDCIM(
                context,
                it.absolutePath,
                "Camera/Thumbnail/$deviceId",
                "video/mp4",
                true
            ) { _, _ ->
                current++
                DebugLogUtil.appendAndLog(
                    StringBuilders.newBuilder(deviceId, " migrating video :").append(current).append('/'),
                    allCount,
                    AlbumMigrateManager.TAG
                )

                if (current >= allCount) {
                    finishCallBack()
                }
            }
        }
    }

    fun cancelMigrateAlbum() {
        mediaStoreManager.cancelAllTask()
    }

    /**
     * Both source folders sit under the root of shared external storage, with the video folder at
     * Camera/Thumbnail beside the photo folders.
     */
    @SuppressLint("ExternalFilesUsage")
    fun getPhotoAlbumDir(devId: String): String =
        Environment.getExternalStorageDirectory().absolutePath + "/Camera/" + devId

    @SuppressLint("ExternalFilesUsage")
    fun getVideoAlbumDir(devId: String): String =
        Environment.getExternalStorageDirectory().absolutePath + "/Camera/Thumbnail/" + devId

    fun isNeedMigrateAlbum(deviceId: String?): Boolean {
        if (deviceId == null) return false
        if (isFinishedMigrateAlbum(deviceId)) {
            return false
        }
        // Migration applies only on Android 11 (API R) or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }
        // Continues only while the app still has legacy access to external storage, which the
        // direct folder reads below rely on.
        if (!Environment.isExternalStorageLegacy()) {
            return false
        }

        if (!PermissionUtils.hasStoragePermission()) {
            return false
        }

        val photoDir: String = this.getPhotoAlbumDir(deviceId)
        var temp: File? = File(photoDir)
        var photos: File? = null
        // Finding any image makes the device need migration, and the video folder is then not
        // read.
        temp?.listFiles()?.let {
            it.forEach { file ->
                val fileSrc: String = file.path
                val filename = checkIsImageFile(fileSrc)

                if (filename) {
                    photos = file
                    return@forEach
                }
            }
            if (photos != null) {
                return true
            }
        }

        val videoDir = this.getVideoAlbumDir(deviceId)
        temp = File(videoDir)
        var videos: File? = null
        temp?.listFiles()?.let {
            it.forEach { file ->
                val fileSrc: String = file.path
                val filename = checkIsVideoFile(fileSrc)

                if (filename) {
                    videos = file
                    return@forEach
                }
            }
            if (videos != null) {
                return true
            }
        }
        // This is reached only when neither folder holds a matching file, so the device is marked
        // finished and is not scanned again.
        finishMigrateAlbum(deviceId)
        return false
    }

    /**
     *  检查ipc是否需要迁移
     */
    fun isNeedMigrateIPCAlbum(): Boolean {
        val currentHomeId = FamilyManagerUtils.getCurrentHomeId()
        val homeBean = HomeDataManagerUtil.getDataInstance()
            ?.getHomeBean(currentHomeId)
        // any stops at the first "sp" device that needs migration. A missing home or device list
        // yields null, which gives false.
        val needMigrate = homeBean?.deviceList?.filter {
            it?.productBean?.category == "sp"
        }?.any {
            this.isNeedMigrateAlbum(it.devId)
        }
        return needMigrate == true
    }

    /**
     * 开始迁移ipc家庭
     */
    fun startMigrateIPCAlbum(context: Context,
                             progress: (String) -> Unit,
                             finishCallBack: () -> Unit) {
        // Returns without calling finishCallBack when no device needs migration.
        if (!isNeedMigrateIPCAlbum()) {
            return
        }
        val currentHomeId = FamilyManagerUtils.getCurrentHomeId()
        val homeBean = HomeDataManagerUtil.getDataInstance()
            ?.getHomeBean(currentHomeId)
        val ipcDevices = homeBean?.deviceList?.filter {
            it?.productBean?.category == "sp"
        }

        // The list is fixed before the background task starts, so the indices and the size in the
        // progress text refer to this filtered list.
        val migrateDevices = ipcDevices?.filter {
            this.isNeedMigrateAlbum(it?.devId)
        }
        // All device migrations start from one IO task, and their callbacks are posted to the UI
        // thread.
        var finishedCount = 0
        ThreadEnv.io().execute {
            migrateDevices?.forEachIndexed { index, deviceBean ->
                L.i(TAG, "devId=" + deviceBean.devId + ", migrate album start")
                startMigrateAlbum(context, deviceBean.devId) {
                    ThreadEnv.ui().execute {
                        // The index is zero-based, so the first of 3 devices reports "0/3".
                        progress("$index/${migrateDevices.size}")
                        L.i(TAG, "devId=" + deviceBean.devId + ", migrate album end")
                        // Finishes when every device has reported its end, in any order.
                        finishedCount++
                        if (finishedCount >= migrateDevices.size) {
                            L.i(TAG, "all migrate album finish")
                            finishCallBack()
                        }
                    }
                }
            }
        }
    }
}
