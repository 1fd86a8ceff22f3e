/*
 * Builds and shows the cloud-storage screen's dialogs and toasts for one Activity through
 * CameraDialogUtil. These cover choosing a delete mode, confirming a delete, confirming, tracking
 * and finishing a download, and interrupting a recording. Private companion handlers turn each
 * dialog click type into calls on SingleChooseListener, DialogClickListener or library callbacks.
 * Two progress dialogs, one for download and one for delete, are kept in fields: each is created
 * only when null, reused while present, and cleared to null when dismissed. showDownloadProgress
 * only updates an existing download dialog, so it has no effect until showDownloadStart has run.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import java.util.TimeZone

class CloudDialogAssist(private var mContext: Activity) {
    /**
     * Set by showDownloadStart and cleared by dismissDownloadProgress, showDownLoadFinish and
     * onPause. While it is null, progress updates are dropped.
     */
    private var downloadProgressDialog: IProgressDialog? = null
    /**
     * Set by showDeleteProgress and cleared by dismissDeleteProgress or onPause.
     */
    private var deleteProgressDialog: IProgressDialog? = null

    /**
     * 选择删除方式[全部|选择片段]
     * @param confirmExitListener 回调
     */
    fun showDeleteSelectPopWindow(confirmExitListener: SingleChooseListener?) {
        // The order of the items fixes the position reported to onChoose: 0 is the snippet option,
        // 1 is the delete-all option.
        val items = arrayOf(
            mContext.getString(R.string.ipc_cloud_storage_delete_snippet),
            mContext.getString(R.string.ipc_cloud_storage_delete_all)
        )

        CameraDialogUtil.getInstance().getSingleChooseDialog(mContext,
            "",
            mContext.getString(R.string.ipc_cloud_storage_delete_choose),
            items,
            false,
            true,
            object : DialogBuilder.DialogItemClick<String> {
                override fun onItemClick(
                    builder: DialogBuilder<String>?,
                    type: DialogBuilder.CLICK?,
                    position: Int,
                    item: String?
                ): Boolean {
                    confirmExitListener?.onChoose(position)
                    return true
                }

                override fun onClick(
                    builder: DialogBuilder<*>?,
                    type: DialogBuilder.CLICK?
                ): Boolean {
                    // Only an explicit cancel is reported. Any other non-item click produces no
                    // callback.
                    if (type == DialogBuilder.CLICK.TYPE_CANCEL) {
                        confirmExitListener?.onCancelClick()
                    }
                    return true
                }
            }
        )?.apply {
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    /**
     * No click handler is attached, so this dialog is informational only.
     */
    fun showConfirmDialog(context: Context, title: String?, content: String?, button: String?) {
        CameraDialogUtil.getInstance()
            .getConfirmDialog(context, title, content, button,false,true, null)
            ?.show()
    }

    fun showConfirmDialog(context: Context, title: String?, content: String?, confirmText: String?, buttonClickListener: DialogClickListener?) {
        // Every click type other than confirm, including cancel and dismiss, is reported as
        // onDismiss.
        CameraDialogUtil.getInstance()
            .getConfirmDialog(context, title, content, confirmText, false, false) { builder, type ->
                onConfirmClick(buttonClickListener, builder, type)
            }?.show()
    }

    fun showDeleteDialog(
        status: CloudDeleteStatus.DeleteStatus,
        startTimestamp: Long,
        endTimestamp: Long,
        isAllDay: Boolean,
        belongSelectDay: Boolean,
        checkListener: CloudDeleteStatus.DeleteCheckListener?
    ) {
        // Only these two statuses open a dialog; any other status does nothing.
        when (status) {
            CloudDeleteStatus.DeleteStatus.DELETE_TIME_RANGE_ERROR -> {
                CameraDialogUtil.getInstance().getConfirmDialog(
                    mContext,
                    "",
                    mContext.getString(R.string.ipc_cloud_storage_delete_choose),
                    mContext.getString(R.string.ipc_confirm_sure),
                    false,true,null)
                    ?.show()
            }
            CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK -> {
                val title = if (isAllDay)
                    mContext.getString(R.string.ipc_cloud_storage_delete_all_determine)
                else
                    mContext.getString(R.string.ipc_cloud_storage_delete_snippet_determine)
                // Timestamps are in seconds and are multiplied by 1000 for the formatter. For
                // example, startTimestamp 3600 becomes 3,600,000 ms. The snippet text is the tip,
                // a newline, then "start - end". When the end does not belong to the selected day,
                // the next-day label is placed before the end time.
                val rangeInfo = if (isAllDay) {
                    mContext.getString(R.string.ipc_cloud_storage_delete_all_determine_tip)
                } else {
                    mContext.getString(R.string.ipc_cloud_storage_delete_snippet_determine_tip) +
                            "\n" + CameraTimeUtil.timeHMSFormat(startTimestamp * 1000L, true,
                        TimeZone.getDefault()) + " - " +
                            (if (belongSelectDay) "" else mContext.getString(R.string.ipc_cloud_storage_delete_select_next_day)) +
                            CameraTimeUtil.timeHMSFormat(endTimestamp * 1000L, true, TimeZone.getDefault())
                }

                // Confirm reports onDeleteCheck(true) and dismiss reports false. Cancel reports
                // nothing.
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                    mContext,
                    title,
                    rangeInfo,
                    mContext.getString(R.string.ipc_cloud_delete),
                    mContext.getString(R.string.cancel),
                    false,true,
                    { builder, type -> onDeleteCheckClick(checkListener, builder, type) })?.show()
            }
            else -> {}
        }

    }

    fun showDownLoadCheckDialog(buttonClickListener: DialogClickListener?) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext,
            mContext.getString(R.string.ipc_cloud_download_start),
            mContext.getString(R.string.ipc_cloud_download_start_body),
            mContext.getString(R.string.Confirm),
            mContext.getString(R.string.cancel),
            false,true,
            { builder, type -> onDownloadCheckClick(this, buttonClickListener, builder, type) })?.show()
    }

    fun showDownLoadFinish(path: String?) {
        // The download progress dialog is closed and cleared before the completion dialog appears.
        dismissDownloadProgress()
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            mContext,mContext.resources.getString(R.string.ipc_cloud_download_complete),
            mContext.resources.getString(R.string.ipc_cloud_download_complete_body),
            mContext.resources.getString(R.string.ipc_cloud_download_check_now),
            mContext.resources.getString(R.string.cancel),
            false,true,
            { builder, type -> onDownloadFinishClick(this, path, builder, type) })?.show()
    }

    fun dismissDownloadProgress() {
        downloadProgressDialog?.dismiss()
        downloadProgressDialog = null
    }

    fun showDownloadProgress(progress: Int) {
        // Below 100, the percent format resource is filled with the value; for example, 42 yields
        // that format with 42. At 100 or above, the completion text is used. If formatting throws,
        // the text falls back to a plain "42%".
        downloadProgressDialog?.setProgress(progress, try {
            if (progress < 100) String.format(
                mContext.getString(R.string.ipc_cloud_download_precent), progress
            ) else mContext.getString(R.string.ipc_cloud_download_complete)
        } catch (e: Exception) {
            "$progress%"
        }, 0)
    }

    fun checkRecordingAction(isRecording: Boolean, recordCallback: RecordCallback?) {
        // While recording, a prompt is shown: confirm calls onStop, while cancel or dismiss calls
        // onContinue. When not recording, onStop is called at once with no dialog.
        isRecording.takeIf { it }?.apply {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.point_out),
                mContext.getString(R.string.pps_video_shift_tip),
                mContext.getString(R.string.Confirm),
                mContext.getString(R.string.cancel),
                false,true,
                { builder, type -> onRecordingActionClick(recordCallback, builder, type) })?.show()
        } ?: run { recordCallback?.onStop() }
    }

    fun showDeleteProgress(devId: String?) {
        // An existing delete dialog is reused. Each call shows it again, sets it to 100, and
        // passes devId in the text position that showDownloadProgress uses for its label.
        deleteProgressDialog ?: run {
            deleteProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(
                mContext, null, true, false,
                true, null
            )
        }
        deleteProgressDialog?.show()
        deleteProgressDialog?.setProgress(100, devId, 0)
    }

    fun dismissDeleteProgress() {
        deleteProgressDialog?.dismiss()
        deleteProgressDialog = null
    }

    fun showDownloadStart(cancelListener: CloudProgressView.OnCancelListener?) {
        // Created once with a cancel button. Any click in it is forwarded to
        // cancelListener.onCancel.
        downloadProgressDialog ?: run {
            downloadProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(mContext,
                mContext.getString(R.string.thing_cancel),
                true,
                false,
                true,
                { builder, type -> onDownloadCancelClick(cancelListener, builder, type) })
        }
        // The label is set to the 1% text before the dialog is shown.
        showDownloadProgress(1)
        downloadProgressDialog?.show()
    }

    /**
     * Both dialogs are dismissed and cleared, so the next show creates fresh ones.
     */
    fun onPause() {
        dismissDownloadProgress()
        dismissDeleteProgress()
    }

    /**
     * Resources.getDrawable throws Resources.NotFoundException for an id that does not exist, so
     * drawableId must name a real drawable.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showTipToast(context: Context, tipContent: String?, drawableId: Int, duration: Int, gravity: Int, offX: Int, offY: Int) {
        CameraToastUtil.showToast(context, tipContent,
            context.resources.getDrawable(drawableId),
            duration, gravity, offX, offY)
    }

    /**
     * Receives the tapped item index, or a notice that cancel was pressed, from
     * showDeleteSelectPopWindow.
     */
    interface SingleChooseListener {
        fun onChoose(position: Int)
        fun onCancelClick()
    }

    /**
     * Receives the two outcomes of confirm-style dialogs. How each click type maps to an outcome
     * depends on the method that shows the dialog.
     */
    interface DialogClickListener {
        fun onConfirm()
        fun onDismiss()
    }

    companion object {
        /**
         * Every companion handler returns true to the dialog builder, whatever the click type.
         */
        private fun onDeleteCheckClick(
            listener: CloudDeleteStatus.DeleteCheckListener?,
            dialog: DialogBuilder<*>?,
            type: DialogBuilder.CLICK?
        ): Boolean {
            when (type) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    listener?.onDeleteCheck(true)
                }
                DialogBuilder.CLICK.TYPE_DISMISS -> {
                    listener?.onDeleteCheck(false)
                }
                else -> {}
            }
            return true
        }

        private fun onConfirmClick(listener: DialogClickListener?,
                                   dialog: DialogBuilder<*>?,
                                   type: DialogBuilder.CLICK?): Boolean {
            if (type === DialogBuilder.CLICK.TYPE_CONFIRM) {
                listener?.onConfirm()
            } else {
                listener?.onDismiss()
            }
            return true
        }

        private fun onDownloadCheckClick(context: CloudDialogAssist,
                                         listener: DialogClickListener?,
                                         dialog: DialogBuilder<*>?,
                                         type: DialogBuilder.CLICK?)
                : Boolean {
            when (type) {
                DialogBuilder.CLICK.TYPE_CANCEL -> {
                    listener?.onDismiss()
                }
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    // Request code 10 is passed. Only when requestPermission returns true is the
                    // progress reset to 0 and onConfirm called. Otherwise this handler makes no
                    // callback at all.
                    if (PermissionUtils.requestPermission(
                            context.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)
                    ) {
                        context.showDownloadProgress(0)
                        listener?.onConfirm()
                    }
                }
                else -> {
                }
            }
            return true
        }

        private fun onDownloadFinishClick(context: CloudDialogAssist,
                                          path: String?,
                                          dialog: DialogBuilder<*>?,
                                          type: DialogBuilder.CLICK?)
                : Boolean {
            if (type === DialogBuilder.CLICK.TYPE_CONFIRM) {
                // The application context of the assisted activity is used to open the local video
                // and photo screen at path.
                UrlRouterUtils.gotoLocalVideoPhoto(
                    context.mContext.applicationContext, path,
                    CameraUIThemeUtils.getCurrentThemeId())
            }
            return true
        }

        private fun onRecordingActionClick(recordCallback: RecordCallback?,
                                           dialog: DialogBuilder<*>?,
                                           type: DialogBuilder.CLICK?)
                : Boolean {
            when (type) {
                // Both cancel and dismiss let the recording continue; only confirm stops it.
                DialogBuilder.CLICK.TYPE_CANCEL, DialogBuilder.CLICK.TYPE_DISMISS -> {
                    recordCallback?.onContinue()
                }
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    recordCallback?.onStop()
                }
                else -> {}
            }
            return true
        }

        private fun onDownloadCancelClick(cancelListener: CloudProgressView.OnCancelListener?,
                                          dialog: DialogBuilder<*>?,
                                          type: DialogBuilder.CLICK?)
                : Boolean {
            // Every click type, not only cancel, reports onCancel.
            cancelListener?.onCancel()
            return true
        }
    }
}
