/*
 * Decides whether a risk reminder must be answered before the mini app goes on, completing with
 * true to proceed or false when the user cancels. Three checks finish at once with true: a device
 * launch whose device has a panel bean and is not virtual, info without a safe warn code, or a
 * reminder already shown for this mini program. Otherwise, on the main thread, an observer is
 * attached to the reminder state before the reminder is requested. The task then completes from
 * that observer, not from onExecute. Confirming or cancelling also moves the UI state kept for
 * this mini program and entrance.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUIState
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUIStateManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class MiniAppSafeDialogCheckTask(container: TaskContainer) : Task<Boolean>(container),
    Loggable by Tag("MiniAppSelfDialogCheckTask(#{id})") {

    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniApp by requiredInput<MiniApp>()
    val launchParams by requiredInput<MiniAppLaunchParams>()

    override fun onExecute() {
        val extra = launchParams.getOrThrow().extraInfo
        // Only a device extra yields a device id; any other kind of extra, or none, leaves
        // deviceId null.
        val device = extra as? MiniAppExtraInfo.DeviceExtra
        val deviceId = device?.extraId
        val useGZLServer = GZLWrapper.isVirtualDevice(deviceId)
        if (GZLWrapper.hasPanelBean(deviceId) && !useGZLServer) {
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask isVirtualDevice is false")
            }
            notifyComplete(true)
            return
        }
        val info = miniAppInfo.getOrThrow()
        val app = miniApp.getOrThrow()
        val safeWarnCode = info.safeWarnCode
        if (safeWarnCode == null) {
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask safeWarnCode is null, no need to show dialog")
            }
            notifyComplete(true)
            return
        }

        val miniAppId = info.miniProgramId
        // The UI state is keyed by the mini program id together with the app's own extra id, not
        // the id from the launch params.
        val entranceId = app.extraId
        val riskReminder = app.miniAppUiStateManager.riskReminder
        if (riskReminder.getIsReeminderShown(miniAppId)) {
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask isReeminderShown is true, no need to show dialog")
            }
            notifyComplete(true)
            return
        }
        ThreadPoolManager.runOnMainThread {
            // Completes the task once the user has answered the risk reminder
            riskReminder.state.observeForever { state ->
                when (state) {
                    // Only CONFIRM and CANCEL end the task; any other reminder state falls to the
                    // empty branch and leaves the task pending.
                    RiskReminder.State.CONFIRM -> {
                        if (isEnabled(LogType.I)) {
                            logI("MiniAppSafeDialogCheckTask CONFIRM")
                        }
                        val miniAppRunStatue =
                            MiniAppUIStateManager.getMiniAppRunStatue(
                                miniAppId,
                                entranceId
                            )
                        if (isEnabled(LogType.I)) {
                            logI("MiniAppSafeDialogCheckTask miniAppRunStatue: $miniAppRunStatue")
                        }
                        // Only states before the top bar stage move to PREPARING_TOPBAR on
                        // confirm; any later state is left as it is, and the task completes with
                        // true either way.
                        when (miniAppRunStatue) {
                            MiniAppUIState.State.CREATED,
                            MiniAppUIState.State.PREPARING_START,
                            MiniAppUIState.State.WAITING,
                            MiniAppUIState.State.LOADING,
                            MiniAppUIState.State.RENDER_PROCESSING,
                            MiniAppUIState.State.PREPARING_RENDER -> {
                                MiniAppUIStateManager.updateState(
                                    miniAppId,
                                    entranceId,
                                    MiniAppUIState.State.PREPARING_TOPBAR
                                )
                            }

                            else -> {

                            }
                        }
                        notifyComplete(true)
                    }

                    // Cancelling sets the UI state to PREPARING_RENDER whatever it was before, and
                    // the task completes with false.
                    RiskReminder.State.CANCEL -> {
                        if (isEnabled(LogType.I)) {
                            logI("MiniAppSafeDialogCheckTask CANCEL")
                        }
                        MiniAppUIStateManager.updateState(
                            miniAppId,
                            entranceId,
                            MiniAppUIState.State.PREPARING_RENDER
                        )
                        notifyComplete(false)
                    }

                    else -> {}
                }
            }
            riskReminder.setMiniAppInfo(info)
            riskReminder.requestShowReminder()
            if (isEnabled(LogType.I)) {
                logI("MiniAppSafeDialogCheckTask show dialog")
            }
        }
    }
}
