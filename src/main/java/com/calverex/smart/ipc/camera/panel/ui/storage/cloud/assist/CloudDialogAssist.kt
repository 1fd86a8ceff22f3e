/*
 * Builds and tracks every dialog, progress overlay and toast that the cloud-storage screen shows,
 * all through CameraDialogUtil on the held Activity. The download progress, delete progress and AI
 * cloud guide dialogs are cached in fields. Each is created on its first show, reused after that,
 * and set back to null when dismissed, so the next show builds a new one; onPause dismisses all
 * three. Other dialogs are built on each call and report the user's choice through RecordCallback,
 * DialogClickListener, SingleChooseListener or CloudDeleteStatus.DeleteCheckListener. The download
 * flow is showDownLoadCheckDialog, showDownloadStart, repeated showDownloadProgress calls, then
 * showDownLoadFinish.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.AICloudDialog
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder.CLICK
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder.CLICK.TYPE_CANCEL
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder.CLICK.TYPE_CONFIRM
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder.CLICK.TYPE_DISMISS
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder.DialogItemClick
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import java.util.TimeZone

/**
 * mContext is an Activity and is the context for every dialog here, except where a method takes
 * its own context.
 */
internal class CloudDialogAssist(private var mContext: Activity) {
    /**
     * Created in showDownloadStart; progress updates reach the screen only while this is non-null.
     */
    private var downloadProgressDialog: IProgressDialog? = null
    private var deleteProgressDialog: IProgressDialog? = null
    private var aiCloudDialog: Dialog? = null

    /**
     * When recording, the user decides: confirm calls onStop, while cancel or dismiss calls
     * onContinue. When not recording, onStop is called at once with no dialog.
     */
    fun checkRecordingAction(isRecording: Boolean, recordCallback: RecordCallback?) {
        if (isRecording) {
            CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(mContext
                    , mContext.getString(R.string.point_out)
                    , mContext.getString(R.string.pps_video_shift_tip)
                    , mContext.getString(R.string.Confirm)
                    , mContext.getString(R.string.cancel)
                    , false, true) { builder, click ->
                    when (click) {
                        TYPE_CONFIRM -> recordCallback?.onStop()

                        TYPE_DISMISS, TYPE_CANCEL -> recordCallback?.onContinue()

                        else -> {
                        }
                    }
                    true
                }?.show()
        } else {
            recordCallback?.onStop()
        }
    }

    /**
     * Nulling the field after dismissing means a later show creates a new dialog instead of
     * reusing the closed one. The two dismiss methods below follow the same pattern.
     */
    fun dismissAiCloudDialog() {
        aiCloudDialog?.dismiss()
        aiCloudDialog = null
    }

    fun dismissDeleteProgress() {
        deleteProgressDialog?.dismiss()
        deleteProgressDialog = null
    }

    fun dismissDownloadProgress() {
        downloadProgressDialog?.dismiss()
        downloadProgressDialog = null
    }

    /**
     * Closes all three cached dialogs together so none stays attached while the Activity is
     * paused.
     */
    fun onPause() {
        dismissDownloadProgress()
        dismissDeleteProgress()
        dismissAiCloudDialog()
    }

    /**
     * 展示 AI 云存储引导
     */
    fun showAiCloudDialogIfNeeded(devId: String) {
        // 判断是否已展示过
        val sharedPreferencesUtil = SharedPreferencesUtil(
            mContext,
            "camera_ai_cloud_custom"
        )
        // The key does not include devId, so once the guide is shown for any device it is skipped
        // for all devices that share this preferences file.
        if (sharedPreferencesUtil.getBooleanValue(KEY_AI_CLOUD, false)) {
            return
        }

        // A cached dialog keeps the devId it was first built with until dismissAiCloudDialog
        // clears it.
        if (aiCloudDialog == null) {
            aiCloudDialog = AICloudDialog(mContext, devId)
        }

        // The flag is written right after show, so the guide counts as seen even if the user
        // closes it at once.
        aiCloudDialog?.show()
        // 更新数据
        sharedPreferencesUtil.putBooleanValue(KEY_AI_CLOUD, true)
    }

    /**
     * Shows an informational dialog on the given context with no click listener, so nothing is
     * reported back.
     */
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        confirm: String?
    ) {
        CameraDialogUtil.getInstance()
            .getConfirmDialog(context, title, message, confirm, false, true, null)?.show()
    }

    fun showDeleteDialog(
        status: CloudDeleteStatus.DeleteStatus,
        mSelectStartTime: Long,
        mSelectEndTime: Long,
        isAllDay: Boolean,
        belongSelectDay: Boolean,
        listener: CloudDeleteStatus.DeleteCheckListener?
    ) {
        // Only two statuses show anything. A range error shows an informational notice, and a
        // recheck asks for confirmation; every other status returns without a dialog.
        if (status == CloudDeleteStatus.DeleteStatus.DELETE_TIME_RANGE_ERROR) {
            CameraDialogUtil.getInstance()
                .getConfirmDialog(
                    mContext, "",
                    mContext.getString(R.string.ipc_cloud_storage_delete_choose),
                    mContext.getString(R.string.ipc_confirm_sure), false, true, null
                )?.show()
        } else {
            if (status == CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK) {
                CameraDialogUtil.getInstance()
                    .getConfirmAndCancelDialog(
                        mContext,
                        mContext.getString(if (isAllDay) R.string.ipc_cloud_storage_delete_all_determine else R.string.ipc_cloud_storage_delete_snippet_determine),
                        if (isAllDay) mContext.getString(R.string.ipc_cloud_storage_delete_all_determine_tip) else mContext.getString(
                            R.string.ipc_cloud_storage_delete_snippet_determine_tip
                        ) + "\n"
                                + CameraTimeUtil.timeHMSFormat(
                            mSelectStartTime * 1000,
                            true,
                            TimeZone.getDefault()
                        )
                                + " - "
                                + (if (belongSelectDay) "" else mContext.getString(R.string.ipc_cloud_storage_delete_select_next_day))
                                + CameraTimeUtil.timeHMSFormat(
                            mSelectEndTime * 1000,
                            true,
                            TimeZone.getDefault()
                        ),
                        mContext.getString(R.string.ipc_cloud_delete),
                        mContext.getString(R.string.cancel),
                        false, true, { builder, click ->
                            when (click) {
                                // Confirm reports true and a dismiss reports false; the cancel
                                // button and any other click type call no listener.
                                TYPE_CONFIRM -> listener?.onDeleteCheck(true)

                                TYPE_DISMISS -> listener?.onDeleteCheck(false)

                                else -> {}
                            }
                            true
                        }
                    )?.show()
            }
        }
    }

    /**
     * Reuses the cached delete progress dialog, creating it on the first call.
     */
    fun showDeleteProgress(loading: String?) {
        if (deleteProgressDialog == null) {
            deleteProgressDialog = CameraDialogUtil.getInstance()
                .getProgressDialog(mContext, null, true, false, true, null)
        }

        deleteProgressDialog?.show()
        // The value is always the fixed PROGRESS_LOADING, so this dialog acts as a busy indicator
        // with a text label, not a real percentage.
        deleteProgressDialog?.setProgress(PROGRESS_LOADING, loading, 0)
    }

    fun showDeleteSelectPopWindow(listener: SingleChooseListener?) {
        // The array order sets the index passed to onChoose: 0 is the snippet option and 1 is
        // delete all.
        val list = arrayOf(
            mContext.getString(R.string.ipc_cloud_storage_delete_snippet),
            mContext.getString(R.string.ipc_cloud_storage_delete_all)
        )
        CameraDialogUtil.getInstance().getSingleChooseDialog(mContext,
            "", mContext.getString(R.string.ipc_cloud_storage_delete_choose),
            list, false, true,
            object : DialogItemClick<String> {
                override fun onClick(builder: DialogBuilder<*>?, click: CLICK?): Boolean {
                    // Only the cancel click is forwarded; the other button clicks end here with no
                    // callback.
                    if (click == CLICK.TYPE_CANCEL) {
                        listener?.onCancelClick()
                    }
                    return true
                }

                override fun onItemClick(
                    builder: DialogBuilder<String>?,
                    click: CLICK?,
                    position: Int,
                    item: String?
                ): Boolean {
                    listener?.onChoose(position)
                    return true
                }
            }
        )
            ?.apply {
                // Lets a tap outside close the chooser; that path calls neither onChoose nor
                // onCancelClick here.
                setCanceledOnTouchOutside(true)
                show()
            }
    }

    /**
     * 展示云录像下载点击提示
     */
    fun showDownLoadCheckDialog(listener: DialogClickListener?) {
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(
                mContext,
                mContext.getString(R.string.ipc_cloud_download_start),
                mContext.getString(R.string.ipc_cloud_download_start_body),
                mContext.getString(R.string.Confirm),
                mContext.getString(R.string.cancel),
                false,
                true,
                { builder, click ->
                    when (click) {
                        TYPE_CONFIRM -> {
                            // 申请存储权限
                            if (PermissionUtils.requestPermission(
                                    mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10
                                )
                            ) {
                                // This reset to 0 affects only a download dialog that already
                                // exists, since showDownloadProgress skips a null one.
                                showDownloadProgress(0)
                                listener?.onConfirm()
                            }
                        }

                        // Only cancel calls onDismiss; a dismiss or other click type gives no
                        // callback.
                        TYPE_CANCEL -> listener?.onDismiss()

                        else -> {}
                    }
                    true
                }
            )?.show()
    }


    /**
     * 展示下载已完成
     */
    fun showDownLoadFinish(path: String?) {
        // Closes the progress overlay first so the completion dialog does not sit on top of it.
        dismissDownloadProgress()
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(
                mContext,
                mContext.resources.getString(R.string.ipc_cloud_download_complete),
                mContext.resources.getString(R.string.ipc_cloud_download_complete_body),
                mContext.resources.getString(R.string.ipc_cloud_download_check_now),
                mContext.resources.getString(R.string.cancel),
                false,
                true,
                { builder, click ->
                    if (click == TYPE_CONFIRM) {
                        // Opens the local video and photo view for the downloaded path with the
                        // current UI theme. It uses the application context, not the Activity.
                        UrlRouterUtils.gotoLocalVideoPhoto(
                            mContext.applicationContext,
                            path,
                            CameraUIThemeUtils.getCurrentThemeId()
                        )
                    }
                    true
                }
            )?.show()
    }

    /**
     * 更新下载进度
     */
    fun showDownloadProgress(pro: Int) {
        // Does nothing until showDownloadStart has created the dialog.
        downloadProgressDialog?.apply {
            val content: String
            content = try {
                // Below 100, the localized percent template is filled with pro, so 42 gives that
                // template showing 42. At 100 or more, the completion text is shown instead. If
                // formatting throws, it falls back to plain text such as "42%".
                if (pro < 100) String.format(
                    mContext.getString(R.string.ipc_cloud_download_precent),
                    pro
                ) else mContext.getString(
                    R.string.ipc_cloud_download_complete
                )
            } catch (e: Exception) {
                "$pro%"
            }
            setProgress(pro, content, 0)
        }

    }

    /**
     * 显示下载 Dialog
     */
    fun showDownloadStart(listener: CloudProgressView.OnCancelListener?) {
        // The cancel label is passed as the dialog's button text. Any click on this dialog is
        // treated as a cancel and forwarded to onCancel.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(mContext,
                mContext.getString(R.string.thing_cancel), true, false, true,
                { builder: DialogBuilder<*>?, click: CLICK? ->
                    listener?.onCancel()
                    true
                })
        }

        // Sets the first progress to 1 before showing, so the dialog opens with a percent label
        // and not a blank state.
        showDownloadProgress(1)
        downloadProgressDialog?.show()
    }

    fun showTipToast(
        context: Context,
        tips: String?,
        drawableId: Int,
        duration: Int,
        gravity: Int,
        xOffset: Int,
        yOffset: Int
    ) {
        // Turns drawableId into a Drawable from the given context's resources, then passes
        // position and duration through unchanged.
        CameraToastUtil.showToast(
            context, tips, context.resources.getDrawable(drawableId),
            duration, gravity, xOffset, yOffset
        )
    }

    /**
     * Unlike the overload above, this one reports the result: confirm calls onConfirm, and every
     * other click type calls onDismiss.
     */
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        confirm: String?,
        listener: DialogClickListener?
    ) {
        CameraDialogUtil.getInstance()
            .getConfirmDialog(context, title, message, confirm, false, false) { builder, click ->
                if (click == TYPE_CONFIRM) {
                    listener?.onConfirm()
                } else {
                    listener?.onDismiss()
                }
                true
            }?.show()
    }

    /**
     * Callbacks for the download prompt and the listener-based confirm dialog; which of the two
     * methods fires depends on the click type each caller maps.
     */
    internal interface DialogClickListener {
        fun onConfirm()

        fun onDismiss()
    }

    /**
     * onChoose receives the chooser's array index; onCancelClick is called only for the cancel
     * button.
     */
    interface SingleChooseListener {
        fun onChoose(index: Int)

        fun onCancelClick()
    }

    companion object {
        /**
         * The fixed value shown by the delete progress dialog.
         */
        private const val PROGRESS_LOADING = 99
        /**
         * The preference key that records whether the AI cloud guide has been shown, stored in the
         * "camera_ai_cloud_custom" file.
         */
        private const val KEY_AI_CLOUD = "camera_ai_cloud_custom_key"
    }
}
