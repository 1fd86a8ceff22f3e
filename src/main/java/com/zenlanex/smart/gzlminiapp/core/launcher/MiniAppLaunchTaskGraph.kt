/*
 * The new launcher's task graph for one launch: the mini app and its launch parameters are given,
 * and the steps fetch the container's offline package and texts, the mini app's info, its risk
 * and permission consents, its package and config, and set the mini app up with them.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppOfflineAssetTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPermissionTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSafeDialogCheckTask

class MiniAppLaunchTaskGraph(
    private val miniApp: MiniApp,
    private val launchParams: MiniAppLaunchParams,
) : TaskContainer(LooperTaskScheduler()) {

    fun setup(): TaskContainer {
        provide("miniApp", miniApp)
        provide("launchParams", launchParams)
        return setup {
            addTask(MiniAppOfflineAssetTask(this))
            addTask(MiniAppContainerI18nTask(this))
            addTask(MiniAppInfoTask(this))
            addTask(MiniAppSafeDialogCheckTask(this))
            addTask(MiniAppPermissionTask(this))
            addTask(MiniAppPackageTask(this))
        }
    }
}
