/*
 * Drives the playback screen's dialogs: confirmations, progress bars and result prompts for
 * switching away from a recording, deleting a day, downloading a clip and formatting the SD card.
 * It passes the user's choices on to the page's IPlayBackControl (the SD card page's presenter, the
 * binocular page's view model) and to caller listeners. A flow
 * usually runs as a presenter call, then a progress dialog that later calls update, then a result
 * dialog that first closes the progress one. Dialogs that last are kept in nullable fields, so
 * repeated calls reuse or replace one instance and onPause can close them all. Each dismiss helper
 * nulls its field so the next show builds a fresh dialog, while one-shot prompts are shown without
 * being kept.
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
import com.calverex.smart.camera.panelimpl.storage.CameraStorageTabSwitchGate
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.dialog.CameraThemedConfirmDialog
import com.calverex.smart.ipc.camera.panel.ui.playback.action.DialogActionListener
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackControl
import com.calverex.smart.uispecs.component.dialog.CustomDialog

/**
 * Description:
 * 管理 Dialog 显示与隐藏,并负责业务处理分发
 */
class PlayBackDialogAssist @JvmOverloads constructor(
    val activity: Activity,
    private val presenter: IPlayBackControl,
    private val supportSmartImageQuality: Boolean = false
) {

    /**
     * Created by showDownloadProgress only when progress is 0, and cleared by
     * dismissDownLoadProgress, which showDownloadFinish and onPause call.
     */
    private var downLoadProgressDialog: IProgressDialog? = null
    /**
     * Created by showDeleteProgress when the user confirms a day deletion, and closed by
     * showDeleteResultDialog or onPause.
     */
    private var deleteProgressDialog: IProgressDialog? = null
    /**
     * Reused across showSdcardFormatProgress calls until the percent reaches 100 or leaves the
     * 0..100 range.
     */
    private var sdcardProgressDialog: IProgressDialog? = null
    /**
     * Replaced, never stacked: showFormatSDCardDialog dismisses the held instance before assigning
     * a new one.
     */
    private var formatConfirmDialog: CameraThemedConfirmDialog? = null
    /**
     * Shared by both SD abnormal guide variants, so showing one closes whichever of them is
     * currently held.
     */
    private var sdAbnormalGuideDialog: CustomDialog? = null

    companion object {
        /**
         * Fixed progress value for the delete dialog, since deletion reports no intermediate
         * progress; the bar stays there until the result dialog closes it.
         */
        private const val PROGRESS_LOADING = 99

        /**
         * Any click on the format tip, including dismissal, is forwarded to the listener as a
         * confirmation.
         */
        private fun onFormatTipClick(
            listener: DialogActionListener?,
            dialog: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?
        ): Boolean {
            listener?.onConfirm(dialog)
            return true
        }

        /**
         * On confirm, deletion is started on the presenter before the progress dialog opens, and
         * the listener is told after both; cancel clicks reach none of them.
         */
        private fun onDeleteCurrentDayClick(
            assist: PlayBackDialogAssist,
            listener: DialogActionListener?,
            dialog: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?
        ): Boolean {
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    assist.presenter.deleteCurrentDayData()
                    assist.showDeleteProgress(assist.activity.getString(R.string.ipc_cloud_delete))
                    listener?.onConfirm(dialog)
                }

                DialogBuilder.CLICK.TYPE_DISMISS -> {
                    listener?.onDismiss(dialog)
                }
                else -> {}
            }
            return true
        }

        /**
         * Only the cancel button stops the running download; other click types leave it going.
         */
        private fun onDownloadProgressClick(
            assist: PlayBackDialogAssist,
            dialog: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?
        ): Boolean {
            if (click === DialogBuilder.CLICK.TYPE_CANCEL) {
                assist.presenter.stopDownLoad()
            }
            return true
        }

        /**
         * Every click finishes the hosting activity, so acknowledging the tip always leaves the
         * playback screen.
         */
        private fun onNoShareTipClick(
            assist: PlayBackDialogAssist,
            dialog: DialogBuilder<*>?,
            click: DialogBuilder.CLICK?
        ): Boolean {
            assist.activity.finish()
            return true
        }
    }

    private fun dismissDeleteProgress() {
        deleteProgressDialog?.dismiss()
        deleteProgressDialog = null
    }

    private fun dismissFormatConfirmDialog() {
        formatConfirmDialog?.dismiss()
        formatConfirmDialog = null
    }

    private fun dismissSdcardFormatProgress() {
        sdcardProgressDialog?.dismiss()
        sdcardProgressDialog = null
    }

    /**
     * Builds the statistics payload for the purchase button; nothing is sent when no report
     * service is given.
     */
    private fun reportSdAbnormalPurchaseClick(eventReportService: AbsCameraEventReportService?) {
        val args = HashMap<String, Any>()
        args["biz"] = "playBack"
        args["type"] = "sd_error_purchase"
        eventReportService?.sendVASStatEvent(args)
    }

    /**
     * An existing delete dialog is reused, so a second confirm while one is open only shows it
     * again and resets its text.
     */
    private fun showDeleteProgress(notify: String) {
        if (deleteProgressDialog == null) {
            deleteProgressDialog =
                CameraDialogUtil.getInstance().getProgressDialog(activity, null, true, false, true, null)
        }
        deleteProgressDialog?.show()
        deleteProgressDialog?.setProgress(PROGRESS_LOADING, notify, 0)
    }

    /**
     * 录制提示，在切换视频时显示提示
     *
     * @param callback 点击回调
     */
    fun checkRecordingAction(callback: RecordCallback) {
        // The user is asked only while a recording runs; otherwise callback.onStop fires at once
        // so the caller goes ahead with the switch.
        if (presenter.isRecording) {
            CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(activity,
                    activity.getString(R.string.point_out),
                    activity.getString(R.string.pps_video_shift_tip),
                    activity.getString(R.string.Confirm),
                    activity.getString(R.string.cancel),
                    false,
                    true) { builder, click ->
                    when (click) {
                        DialogBuilder.CLICK.TYPE_CANCEL -> {
                            // Recording state is read again at click time because it may have
                            // ended while the dialog was open: still recording gives onContinue,
                            // already stopped gives onStop.
                            if (presenter.isRecording) {
                                callback.onContinue()
                            } else {
                                callback.onStop()
                            }
                        }

                        DialogBuilder.CLICK.TYPE_CONFIRM -> {
                            // 停止录制操作
                            presenter.stopRecordVideo(true)
                            callback.onStop()
                        }

                        // Closing the dialog without a button counts as keeping the recording, the
                        // same as cancel while recording.
                        DialogBuilder.CLICK.TYPE_DISMISS -> {
                            callback.onContinue()
                        }

                        else -> {}
                    }
                    true
                }
                ?.show()
        } else {
            callback.onStop()
        }
    }

    /**
     * 删除当天回放数据
     */
    fun deleteCurrentDayData(listener: DialogActionListener?) {
        // The click handler lives in the companion and receives this assist, which gives it the
        // presenter and the delete progress dialog.
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(activity,
                activity.getString(R.string.ipc_cloud_delete_comfirm),
                activity.getString(R.string.ipc_cloud_delete_comfirm_today),
                activity.getString(R.string.ipc_cloud_delete),
                activity.getString(R.string.cancel),
                false,
                true,
                { builder, click -> onDeleteCurrentDayClick(this, listener, builder, click) })
            ?.show()
    }

    fun dismissDownLoadProgress() {
        downLoadProgressDialog?.dismiss()
        downLoadProgressDialog = null
    }

    fun dismissSdAbnormalGuideDialog() {
        sdAbnormalGuideDialog?.dismiss()
        sdAbnormalGuideDialog = null
    }

    /**
     * Closes every dialog this assist keeps in a field; one-shot confirm dialogs are not tracked
     * and stay open.
     */
    fun onPause() {
        dismissSdAbnormalGuideDialog()
        dismissFormatConfirmDialog()
        dismissSdcardFormatProgress()
        dismissDeleteProgress()
        dismissDownLoadProgress()
    }

    /**
     * 删除结果提示
     */
    fun showDeleteResultDialog(success: Boolean) {
        // The progress dialog is closed first so the result never sits under a spinner; only
        // success adds a body message.
        dismissDeleteProgress()
        val title = if (success) activity.getString(R.string.ipc_cloud_delete_success)
        else activity.getString(R.string.ipc_cloud_delete_failure)
        val msg = if (success) activity.getString(R.string.ipc_cloud_delete_complete_message) else null
        CameraDialogUtil.getInstance()
            .getConfirmDialog(activity,
                title,
                msg,
                activity.getString(R.string.ipc_confirm_sure),
                false,
                true,
                null
            )?.show()
    }

    /**
     * 下载结束，提示
     *
     * @param success 下载结果
     * @param mDevId  设备 id(当成功时，如用户点击查看，需要传递设备 id 到页面进行跳转)
     */
    fun showDownloadFinish(
        success: Boolean,
        mDevId: String?,
        errorCode: Int,
        listener: DialogActionListener?
    ) {
        // The strings start as the success texts and are overwritten on failure: errorCode -20002
        // picks the cant-found-video message, any other code the network message, and the right
        // button text becomes empty.
        dismissDownLoadProgress()
        var title: String = activity.getString(R.string.ipc_cloud_download_complete)
        var msg: String = activity.getString(R.string.ipc_cloud_download_complete_body)
        var left: String = activity.getString(R.string.ipc_cloud_download_check_now)
        var right: String = activity.getString(R.string.cancel)
        if (!success) {
            title = activity.getString(R.string.ipc_cloud_download_failed)
            msg = if (errorCode == -20002) {
                activity.getString(R.string.ipc_errmsg_cdf_cant_found_video)
            } else {
                activity.getString(R.string.ipc_errmsg_cdf_network)
            }
            left = activity.getString(R.string.ipc_confirm_sure)
            right = ""
        }

        // Success shows two buttons, where confirm opens the local video and photo page for mDevId
        // in the current theme; failure shows a one-button dialog.
        if (success) {
            CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(activity,
                    title,
                    msg,
                    left,
                    right,
                    false,
                    true,
                    object : DialogBuilder.DialogClick {
                        override fun onClick(builder: DialogBuilder<*>?, clickType: DialogBuilder.CLICK?): Boolean {
                            when (clickType) {
                                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                                    if (success) {
                                        UrlRouterUtils.gotoLocalVideoPhoto(
                                            activity, mDevId, CameraUIThemeUtils.getCurrentThemeId()
                                        )
                                    }
                                }

                                DialogBuilder.CLICK.TYPE_DISMISS -> {
                                    // Only dismissal reaches the listener; the cancel button is
                                    // not handled here.
                                    listener?.onDismiss(this)
                                }

                                else -> {}
                            }

                            return true
                        }
                    })
                ?.show()
        } else {
            CameraDialogUtil.getInstance()
                .getConfirmDialog(activity, title, msg, left, false, true,
                    object : DialogBuilder.DialogClick {
                        override fun onClick(builder: DialogBuilder<*>?, clickType: DialogBuilder.CLICK?): Boolean {
                            when (clickType) {
                                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                                    if (success) {
                                        UrlRouterUtils.gotoLocalVideoPhoto(
                                            activity, mDevId, CameraUIThemeUtils.getCurrentThemeId()
                                        )
                                    }
                                }

                                DialogBuilder.CLICK.TYPE_DISMISS -> {
                                    listener?.onDismiss(this)
                                }

                                else -> {}
                            }

                            return true
                        }
                    })
                ?.show()
        }
    }

    /**
     * 下载进度显示，下载进度结束后，将会重新显示结果
     */
    fun showDownloadProgress(progress: Int) {

        // A dialog is created only on the first update (progress 0); if it was dismissed, for
        // example by onPause, later updates such as 40 find no dialog and are dropped.
        if (progress == 0 && null == downLoadProgressDialog) {
            downLoadProgressDialog = CameraDialogUtil.getInstance().getProgressDialog(activity,
                activity.getString(R.string.thing_cancel),
                true,
                false,
                true) { builder, click -> onDownloadProgressClick(this, builder, click) }
        }
        // show is called on every update, so a dialog hidden in the meantime comes back with the
        // next value.
        downLoadProgressDialog?.let {
            it.show()
            // Below 100 the localized format string is filled with the value; at 100 the
            // completion text is used; if formatting throws, a plain text such as "40%" is used
            // instead.
            val content = try {
                if (progress < 100) {
                    val format = activity.resources.getString(R.string.ipc_cloud_download_precent)
                    String.format(format, progress)
                } else {
                    activity.resources.getString(R.string.ipc_cloud_download_complete)
                }
            } catch (ex: Exception) {
                "$progress%"
            }

            it.setProgress(progress, content, 0)
        }
    }

    /**
     * 普通格式化
     *
     * @param listener 用户点击格式化后的动作监听器
     */
    fun showFormatSDCardDialog(listener: DialogActionListener?) {
        // The previous confirm is dismissed first so only one format dialog is held; confirming
        // asks the presenter to format, then notifies the listener with a null dialog.
        dismissFormatConfirmDialog()
        formatConfirmDialog = CameraThemedConfirmDialog(
            activity,
            activity.getString(R.string.ipc_sd_error_title),
            activity.getString(R.string.ipc_sdcard_state_abnormal_tip),
            activity.getString(R.string.ipc_sdcard_format),
            activity.getString(R.string.cancel),
            {
                presenter.formatSdCard()
                listener?.onConfirm(null)
            }
        )

        formatConfirmDialog?.show()
    }

    /**
     * 格式化提示对话框
     *
     * @param listener 点击确认后的动作监听器
     */
    fun showFormatSDCardTipDialog(listener: DialogActionListener?) {
        // Untitled and not kept in a field, so onPause does not close it; every click goes through
        // onFormatTipClick.
        CameraDialogUtil.getInstance()
            .getConfirmDialog(activity,
                "",
                activity.getString(R.string.ipc_sdcard_state_abnormal_tip),
                activity.getString(R.string.ipc_confirm_sure),
                false,
                false,
                { builder, click -> onFormatTipClick(listener, builder, click) })
            ?.show()
    }

    /**
     * 购买提示弹框 多按钮样式
     *
     * @param formatListener 点击格式化按钮后的动作监听器，提供一个回调就不提供 CustomDialog 实例
     * @param onViewCloud    查看订阅按钮点击回调
     */
    fun showFormatSDCardWithCloudDialog(
        formatListener: DialogActionListener?,
        onViewCloud: Runnable?
    ) {
        // Format is the first action and opening cloud storage the second; each action closes the
        // guide dialog before doing its work.
        dismissSdAbnormalGuideDialog()
        sdAbnormalGuideDialog = SdAbnormalGuideDialog(
            activity,
            activity.getString(R.string.ipc_sd_error_title),
            activity.getString(R.string.ipc_sd_error_purchase_tip),
            activity.getString(R.string.ipc_sdcard_format),
            activity.getString(R.string.ipc_sd_error_open_cloudstorage),
            {
                dismissSdAbnormalGuideDialog()
                presenter.formatSdCard()
                formatListener?.onConfirm(null)
            },
            {
                dismissSdAbnormalGuideDialog()
                onViewCloud?.run()
            }
        )

        sdAbnormalGuideDialog?.show()
    }

    /**
     * 显示不支持查看影视的提示
     */
    fun showNoShareControlTip() {
        // Not kept in a field; any click finishes the activity through onNoShareTipClick.
        CameraDialogUtil.getInstance()
            .getConfirmDialog(activity,
                activity.resources.getString(R.string.thing_warm_tips),
                activity.resources.getString(R.string.ipc_share_no_local_auth_tips),
                activity.resources.getString(R.string.thing_confirm),
                false,
                false,
                { builder, click -> onNoShareTipClick(this, builder, click) })
            ?.show()
    }

    /**
     * SD 异常购买引导弹框
     *
     * @param fullLink       购买提示点击跳转的小程序 fullLink，为空时不跳转
     */
    fun showSdAbnormalPurchaseGuideDialog(
        fullLink: String?,
        eventReportService: AbsCameraEventReportService?,
        formatListener: DialogActionListener?
    ) {
        // Same dialog class as showFormatSDCardWithCloudDialog, but with purchase as the first
        // action and format as the second.
        dismissSdAbnormalGuideDialog()
        sdAbnormalGuideDialog = SdAbnormalGuideDialog(
            activity,
            activity.getString(R.string.ipc_sd_error_title),
            activity.getString(R.string.ipc_sd_error_purchase_tip),
            activity.getString(R.string.ipc_sd_error_purchase_btn),
            activity.getString(R.string.ipc_sdcard_format),
            {
                // The click is reported even when fullLink is null or empty; navigation to the
                // mini app happens only with a non-empty link, and the dialog closes either way.
                reportSdAbnormalPurchaseClick(eventReportService)
                if (!fullLink.isNullOrEmpty()) {
                    CameraStorageTabSwitchGate.navigateToMiniApp(activity, fullLink)
                }
                dismissSdAbnormalGuideDialog()
            },
            {
                dismissSdAbnormalGuideDialog()
                presenter.formatSdCard()
                formatListener?.onConfirm(null)
            }
        )
        sdAbnormalGuideDialog?.show()
    }

    /**
     * 格式化 SD 卡进度显示，当 percent 为 100 隐藏
     */
    fun showSdcardFormatProgress(percent: Int, title: String?, animationTime: Long) {
        // Created once and reused, so each call only updates the same dialog until it is
        // dismissed.
        if (sdcardProgressDialog == null) {
            sdcardProgressDialog =
                CameraDialogUtil.getInstance().getProgressDialog(activity, null, true, false, false, null)
        }
        sdcardProgressDialog?.let {
            it.show()
            // Three cases: 0..99 updates the bar, for example 45 with the given title and
            // animation time; 100 sets the final value and then dismisses; any other value, for
            // example -1 or 120, dismisses without updating.
            if (percent in 0..99) {
                it.setProgress(percent, title, animationTime)
                return
            } else if (percent == 100) { // 格式化完成
                it.setProgress(percent, title, animationTime)
                dismissSdcardFormatProgress()
                return
            }

            dismissSdcardFormatProgress()
        }
    }

    /**
     * 提示，当 center 为 true 时，将提示内容显示在中间.
     */
    fun showTipToast(context: Context, tips: String, center: Boolean) {
        // Both branches go through CameraToastUtil; center only selects the overload that passes
        // Toast.LENGTH_SHORT explicitly.
        if (center)
            CameraToastUtil.showToast(context, tips,Toast.LENGTH_SHORT, )
        else
            CameraToastUtil.showToast(context, tips)
    }

    /**
     * 开启下载对话框显示
     */
    fun startDownLoad(startTime: Long, stopTime: Long, listener: DialogActionListener?) {
        // Cancel tells the listener. Confirm requests write-storage permission and starts the
        // download for startTime to stopTime only when requestPermission returns true. If that
        // call returns false, nothing starts, and nothing here retries later. Dismissal is
        // ignored.
        CameraDialogUtil.getInstance()
            .getConfirmAndCancelDialog(activity,
                activity.getString(R.string.ipc_cloud_download_start),
                activity.getString(R.string.ipc_cloud_download_start_body),
                activity.getString(R.string.Confirm),
                activity.getString(R.string.cancel),
                false,
                true) { builder, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CANCEL -> {
                        listener?.onCancel(builder)
                    }

                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        if (PermissionUtils.requestPermission(
                                activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, 10
                            )
                        ) {
                            presenter.startDownload(startTime, stopTime)
                        }
                    }
                    else -> {}
                }
                true
            }
            ?.show()
    }
}
