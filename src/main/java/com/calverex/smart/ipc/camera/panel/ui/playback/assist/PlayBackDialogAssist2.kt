/*
 * The binocular camera's playback page's dialogs, as PlayBackDialogAssist keeps them for the SD card page, over the
 * page's view model instead of a presenter: the recording check before a switch, deleting the day, starting,
 * following and ending a download, formatting the SD card and its progress, and tips. Dialogs that last are kept in
 * fields, so repeated calls reuse one and onPause closes them all.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.assist

import android.Manifest
import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.dialog.CameraThemedConfirmDialog
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import com.calverex.smart.ipc.panel.api.playback.contract.IBinocularPlayBackVM

class PlayBackDialogAssist2(
    val activity: Activity,
    private val viewModel: IBinocularPlayBackVM,
    private val isRecording: () -> Boolean
) {
    private var downLoadProgressDialog: IProgressDialog? = null
    private var deleteProgressDialog: IProgressDialog? = null
    private var sdcardProgressDialog: IProgressDialog? = null
    private var formatConfirmDialog: CameraThemedConfirmDialog? = null

    /**
     * While a recording runs the user is asked first: confirm stops it and goes on (onStop), cancel or dismissal
     * keeps it (onContinue, or onStop where it ended meanwhile); without a recording, onStop at once.
     */
    fun checkRecordingAction(callback: RecordCallback) {
        if (!isRecording()) {
            callback.onStop()
            return
        }
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(activity,
                activity.getString(R.string.point_out),
                activity.getString(R.string.pps_video_shift_tip),
                activity.getString(R.string.Confirm),
                activity.getString(R.string.cancel),
                false,
                true) { _, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CANCEL -> if (isRecording()) callback.onContinue() else callback.onStop()
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        viewModel.stopRecordVideo()
                        callback.onStop()
                    }
                    DialogBuilder.CLICK.TYPE_DISMISS -> callback.onContinue()
                    else -> {}
                }
                true
            }
            ?.show()
    }

    /** Asks before the day's recordings are deleted; confirm deletes them and shows the progress. */
    fun deleteCurrentDayData(listener: DialogActionListener?) {
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(activity,
                activity.getString(R.string.ipc_cloud_delete_comfirm),
                activity.getString(R.string.ipc_cloud_delete_comfirm_today),
                activity.getString(R.string.ipc_cloud_delete),
                activity.getString(R.string.cancel),
                false,
                true) { builder, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        viewModel.deleteCurrentDayData()
                        if (deleteProgressDialog == null) {
                            deleteProgressDialog = CameraDialogUtil.getInstance()
                                .getProgressDialog(activity, null, true, false, true, null)
                        }
                        deleteProgressDialog?.show()
                        deleteProgressDialog?.setProgress(99, activity.getString(R.string.ipc_cloud_delete), 0)
                        listener?.onConfirm(builder)
                    }
                    DialogBuilder.CLICK.TYPE_DISMISS -> listener?.onDismiss(builder)
                    else -> {}
                }
                true
            }
            ?.show()
    }

    /** Asks before a download of the span; confirm, with the storage permission, starts it; cancel tells the listener. */
    fun startDownLoad(startTime: Long, stopTime: Long, listener: DialogActionListener?) {
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(activity,
                activity.getString(R.string.ipc_cloud_download_start),
                activity.getString(R.string.ipc_cloud_download_start_body),
                activity.getString(R.string.Confirm),
                activity.getString(R.string.cancel),
                false,
                true) { builder, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CANCEL -> listener?.onCancel(builder)
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        if (PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                            viewModel.startDownload(startTime, stopTime)
                        }
                    }
                    else -> {}
                }
                true
            }
            ?.show()
    }

    /** The download's progress: the dialog opens at 0 (its cancel stops the download) and follows each value. */
    fun showDownloadProgress(progress: Int) {
        if (progress == 0 && downLoadProgressDialog == null) {
            downLoadProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(activity,
                activity.getString(R.string.thing_cancel), true, false, true) { _, click ->
                if (click === DialogBuilder.CLICK.TYPE_CANCEL) viewModel.stopDownLoad()
                true
            }
        }
        downLoadProgressDialog?.let {
            it.show()
            val content = if (progress < 100) {
                String.format(activity.getString(R.string.ipc_cloud_download_precent), progress)
            } else {
                activity.getString(R.string.ipc_cloud_download_complete)
            }
            it.setProgress(progress, content, 0)
        }
    }

    /** The download's end: done offers the device's album, a failure says why (-20002: no video there). */
    fun showDownloadFinish(success: Boolean, mDevId: String?, errorCode: Int, listener: DialogActionListener?) {
        dismissDownLoadProgress()
        val click = DialogBuilder.DialogClick { builder, clickType ->
            when (clickType) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> if (success) {
                    UrlRouterUtils.gotoLocalVideoPhoto(activity, mDevId, CameraUIThemeUtils.getCurrentThemeId())
                }
                DialogBuilder.CLICK.TYPE_DISMISS -> listener?.onDismiss(builder)
                else -> {}
            }
            true
        }
        if (success) {
            CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(activity,
                    activity.getString(R.string.ipc_cloud_download_complete),
                    activity.getString(R.string.ipc_cloud_download_complete_body),
                    activity.getString(R.string.ipc_cloud_download_check_now),
                    activity.getString(R.string.cancel),
                    false, true, click)
                ?.show()
        } else {
            val msg = if (errorCode == -20002) activity.getString(R.string.ipc_errmsg_cdf_cant_found_video)
            else activity.getString(R.string.ipc_errmsg_cdf_network)
            CameraDialogUtil.getInstance()
                .getConfirmDialog(activity, activity.getString(R.string.ipc_cloud_download_failed), msg,
                    activity.getString(R.string.ipc_confirm_sure), false, true, click)
                ?.show()
        }
    }

    fun dismissDownLoadProgress() {
        downLoadProgressDialog?.dismiss()
        downLoadProgressDialog = null
    }

    /** The deletion's end, after its progress closes. */
    fun showDeleteResultDialog(success: Boolean) {
        deleteProgressDialog?.dismiss()
        deleteProgressDialog = null
        val title = activity.getString(if (success) R.string.ipc_cloud_delete_success else R.string.ipc_cloud_delete_failure)
        val msg = if (success) activity.getString(R.string.ipc_cloud_delete_complete_message) else null
        CameraDialogUtil.getInstance()
            .getConfirmDialog(activity, title, msg, activity.getString(R.string.ipc_confirm_sure), false, true, null)
            ?.show()
    }

    /** A tip as a toast (center: a short one). */
    fun showTipToast(context: Context, tips: String, center: Boolean) {
        if (center) CameraToastUtil.showToast(context, tips, Toast.LENGTH_SHORT)
        else CameraToastUtil.showToast(context, tips)
    }

    /** The SD card's format progress: 0..99 shown, 100 shown and closed, any other value closed. */
    fun showSdcardFormatProgress(percent: Int, title: String?, animationTime: Long) {
        if (sdcardProgressDialog == null) {
            sdcardProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(activity, null, true, false, false, null)
        }
        sdcardProgressDialog?.let {
            it.show()
            if (percent in 0..100) it.setProgress(percent, title, animationTime)
            if (percent !in 0..99) {
                it.dismiss()
                sdcardProgressDialog = null
            }
        }
    }

    /** Asks to format the SD card; confirm formats it and tells the listener. */
    fun showFormatSDCardDialog(listener: DialogActionListener?) {
        formatConfirmDialog?.dismiss()
        formatConfirmDialog = CameraThemedConfirmDialog(
            activity,
            activity.getString(R.string.ipc_sd_error_title),
            activity.getString(R.string.ipc_sdcard_state_abnormal_tip),
            activity.getString(R.string.ipc_sdcard_format),
            activity.getString(R.string.cancel),
            {
                viewModel.formatSdCard()
                listener?.onConfirm(null)
            }
        )
        formatConfirmDialog?.show()
    }

    /** Closes the dialogs kept. */
    fun onPause() {
        formatConfirmDialog?.dismiss()
        formatConfirmDialog = null
        sdcardProgressDialog?.dismiss()
        sdcardProgressDialog = null
        deleteProgressDialog?.dismiss()
        deleteProgressDialog = null
        dismissDownLoadProgress()
    }
}
