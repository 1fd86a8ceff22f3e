/*
 * The new launcher's task graph for one launch: the mini app and its launch parameters are given,
 * and the steps fetch the container's offline package and texts, name the mini app, make its JS
 * framework ready, fetch its info, its risk and permission consents, the kits' whitelist, its
 * package, texts (the cloud's when no package is kept, if the gray rule says so), config
 * and function apps, set the mini app up with them and resolve its first page; then a JS pipeline
 * is bound to the mini app and its logic layer is loaded: the bridge, the constants, the kits, the
 * page id, the framework, the mini app's constants, the plug-ins' constants, the function app the
 * page needs and the mini app's own scripts. Each step is logged to the mini app's launch log.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.InitializeJsEnvTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsBridgeTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsCommonTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsKitTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nPolicyTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppKitWhitelistTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppOfflineAssetTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPermissionTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSafeDialogCheckTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.core.utils.LogTaskListener

class MiniAppLaunchTaskGraph(
    private val miniApp: MiniApp,
    private val launchParams: MiniAppLaunchParams,
    private val scheduler: LooperTaskScheduler = LooperTaskScheduler(),
) : TaskContainer(scheduler) {

    /** Runs the launch; its scheduler's thread ends once the launch has reported its end. */
    override fun execute(callback: ExecutionCallback) {
        super.execute(object : ExecutionCallback {
            override fun onComplete(tasks: List<Task<*>>) = try { callback.onComplete(tasks) } finally { scheduler.destroy() }

            override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) =
                try { callback.onError(tasks, failedTasks) } finally { scheduler.destroy() }

            override fun onAbort() = try { callback.onAbort() } finally { scheduler.destroy() }
        })
    }

    fun setup(): TaskContainer {
        provide("miniApp", miniApp)
        provide("launchParams", launchParams)
        provide("applyTheme", true)
        provide("originalPath", launchParams.pagePath)
        addTaskLifecycleListener(LogTaskListener(miniApp))
        // The launcher opens the first page at the resolved path.
        addTaskLifecycleListener(object : TaskLifecycleListener {
            override fun <T> onTaskComplete(task: Task<T>, result: T) {
                if (task is MiniAppPathResolveTask) miniApp.extraBundle.putString("path", result as String)
            }
        })
        return setup {
            addTask(MiniAppOfflineAssetTask(this))
            addTask(MiniAppContainerI18nTask(this))
            addTask(MiniAppSpecTask(this))
            addTask(MiniAppFrameworkTask(this))
            addTask(MiniAppInfoNewTask(this))
            addTask(MiniAppCloudConfigTask(this))
            addTask(MiniAppSafeDialogCheckTask(this))
            addTask(MiniAppPermissionTask(this))
            addTask(MiniAppKitWhitelistTask(this))
            addTask(MiniAppPackageTask(this))
            addTask(MiniAppI18nPolicyTask(this))
            addTask(MiniAppI18nTask(this))
            addTask(MiniAppConfigTask(this))
            addTask(FunctionAppResourcesTask(this))
            addTask(FunctionAppSetupTask(this))
            addTask(MiniAppSetupTask(this))
            addTask(MiniAppPathResolveTask(this))
            addTask(FunctionAppResolveTask(this))
            addTask(BindJsPipelineTask(this))
            addTask(InitializeJsEnvTask(this))
            // The scripts run in the order their steps start: these wait on the pipeline alone.
            addTask(LoadJsBridgeTask(this))
            addTask(LoadJsCommonTask(this))
            addTask(LoadJsKitTask(this))
            addTask(LoadJsViewIdTask(this))
            addTask(LoadJsFrameworkTask(this))
            addTask(LoadJsMiniAppPropsTask(this))
            addTask(LoadJsPluginConstantsTask(this))
            addTask(LoadFunctionAppI18nTask(this))
            addTask(LoadJsFunctionAppTask(this))
            addTask(FunctionAppLoadedTask(this))
            addTask(LoadJsMiniAppTask(this))
        }
    }
}
