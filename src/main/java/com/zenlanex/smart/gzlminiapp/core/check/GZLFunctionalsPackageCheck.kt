/*
 * The entrance chain's function-app step (in no file; written from GZLMainEntranceCheck and the
 * launch graph's function app steps): before a launch runs its mini app, the function apps that
 * the mini app's config names among its functional pages are fetched (release, texts and signed
 * package, through the resource manager) and set on the mini app by the launch graph's own steps
 * (FunctionAppResourcesTask, FunctionAppSetupTask), so that its logic layer and pages find them.
 * The config is in the package that the next step fetches: this step hands on, and that step runs
 * it once the package is there. A function app not had is left out and the mini app still runs.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil

class GZLFunctionalsPackageCheck : BaseEntranceCheck() {

    override fun onCheck(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<Any>>?): CheckAction {
        // A pre-download runs no mini app and sets up no function apps.
        if (builder.miniApp?.isPreDownload == false) {
            builder.functionalsCheck = this
        }
        return CheckAction.TO_NEXT
    }

    /** Sets the launch's mini app up with its function apps, then runs [then] (on another thread). */
    fun setUpFunctionApps(builder: CheckBuilder, then: Runnable) {
        val miniApp = builder.miniApp
        if (miniApp?.config == null) {
            miniApp?.updateConfig(MiniAppThemeUtil.isAppCurrentDark())
        }
        val info = miniApp?.miniAppInfo
        val config = miniApp?.config
        if (info == null || config?.functionalPages.isNullOrEmpty()) {
            then.run()
            return
        }
        val launchParams = MiniAppLaunchParams(
            bundle = Bundle(), miniAppId = miniApp.miniAppId, specificMiniAppVersion = builder.specificMiniAppVersion,
            extraId = miniApp.extraId, channelId = miniApp.channelId, path = miniApp.path,
            experienceCodeToken = builder.experienceCode, productId = builder.productId
        )
        val scheduler = LooperTaskScheduler()
        TaskContainer(scheduler).setup {
            addTask(FunctionAppResourcesTask(this))
            addTask(FunctionAppSetupTask(this))
            provide("miniApp", miniApp)
            provide("launchParams", launchParams)
            provide("miniAppInfo", info)
            provide("miniAppConfig", config)
        }.execute(object : TaskContainer.ExecutionCallback {
            override fun onComplete(tasks: List<Task<*>>) = done()

            override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) = done()

            override fun onAbort() = done()

            private fun done() {
                scheduler.destroy()
                then.run()
            }
        })
    }
}
