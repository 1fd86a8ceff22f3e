/*
 * Turns lifecycle callbacks from the mini-app launch tasks into entries in the mini app's log
 * manager. The task framework calls onTaskStart, onTaskComplete and onTaskError with a task. Each
 * method matches the task's concrete type, and for the types it handles it logs the
 * GZLLogErrorCode for that phase (_START, _SUCCESS or _FAIL), a short message and a map of the
 * task's inputs, its result or the error text. The only state held is the MiniApp passed to the
 * constructor, whose log manager receives every entry. The one effect beyond logging happens when
 * a DirectJsPipelineTask starts: a PreloadArtifactListener is attached to that task's JS pipeline.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.DirectJsPipelineTask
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
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppKitWhitelistTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPermissionTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode

/**
 * 中间日志任务监听器
 */
class LogTaskListener(private val miniApp: MiniApp) : TaskLifecycleListener {
    /**
     * Receives a list of tasks but does nothing with it. No entry is written at this stage, so all
     * logging comes from the per-task callbacks below.
     */
    override fun onTaskReady(tasks: List<Task<*>>) {

    }

    /**
     * Logs the _START code for a task as it begins. Kotlin's when runs only the first branch that
     * matches, so a task whose class fits two listed types is handled by whichever branch comes
     * first. Types grouped into empty branches, and types that match no branch, produce no entry
     * on start. Task inputs are read through getOrNull, which returns nullable values (the safe
     * calls below rely on that), so map entries can be null.
     */
    override fun onTaskStart(task: Task<*>) {
        val taskName = task.taskName
        // MiniAppInfoTask and MiniAppInfoNewTask both log REQUESTMINIAPP_START, so the code alone
        // does not say which one started. The message text and the map keys tell them apart:
        // entryCode for the first, miniAppSpec and frameworkInfo for the second.
        when (task) {
            is MiniAppPackageTask -> {

            }

            is MiniAppFrameworkTask -> {
                //开始请求JSSDK相关资源
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTFRAMEWORK_START,
                    "MiniAppFrameworkTask started",
                    null
                )
            }

            is MiniAppI18nTask -> {
                //开始下载小程序多语言
                miniApp.getLogManager().log(
                    GZLLogErrorCode.DOWNLOADMINIAPPI18N_START,
                    "MiniAppI18nTask started",
                    mapOf(
                        "miniAppInfo" to task.miniAppInfo.getOrNull()
                    )
                )
            }

            is MiniAppSpecTask -> {
                //开始使用entryCode查询miniAppId
                miniApp.getLogManager().log(
                    GZLLogErrorCode.UNIQUECODE_START,
                    "MiniAppSpecTask start use entryCode to get MiniApp id",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull()
                    )
                )
            }

            is MiniAppInfoTask -> {
                //开始使用miniAppId请求小程序资源
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTMINIAPP_START,
                    "MiniAppInfoTask started",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "entryCode" to task.entryCode.getOrNull()
                    )
                )
            }
            is MiniAppInfoNewTask -> {
                //开始使用miniAppId请求小程序资源
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTMINIAPP_START,
                    "MiniAppInfoNewTask started",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppSpec" to task.miniAppSpec.getOrNull(),
                        "frameworkInfo" to task.frameworkInfo.getOrNull()
                    )
                )
            }

            is MiniAppConfigTask -> {
                //开始处理各种小程序初始化配置
                miniApp.getLogManager().log(
                    GZLLogErrorCode.CONFIG_START,
                    "MiniAppConfigTask started",
                    mapOf(
                        "applyTheme" to task.applyTheme.getOrNull(),
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppSpec" to task.miniAppSpec.getOrNull(),
                        "miniApp" to task.miniApp.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "miniAppPackage" to task.miniAppPackage.getOrNull()
                    )
                )
            }

            is MiniAppResourcesTask, is MiniAppSetupTask -> {

            }

            is MiniAppPermissionTask -> {
                //开始请求权限配置
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTPROMISSIONCONFIG_START,
                    "MiniAppPermissionTask started",
                    mapOf(
                        "miniAppInfo" to task.miniApp.getOrNull()?.getMiniAppInfo()
                    )
                )
            }

            is MiniAppPathResolveTask, is MiniAppKitWhitelistTask -> {

            }

            is MiniAppContainerI18nTask -> {
                //开始获取小程序多语言资源和文本
                miniApp.getLogManager().log(
                    GZLLogErrorCode.CONTAINI18N_START,
                    "MiniAppContainerI18nTask started",
                    null
                )
            }

            is MiniAppCloudConfigTask, is FunctionAppSetupTask -> {

            }

            is FunctionAppResourcesTask -> {
                //开始加载功能包资源
                miniApp.getLogManager().log(
                    GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_START,
                    "FunctionAppResourcesTask started",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "miniAppConfig" to task.miniAppConfig.getOrNull()
                    )
                )
            }

            is FunctionAppResolveTask, is FunctionAppLoadedTask -> {

            }

            is LoadJsTask -> {
                //开始注入JS代码和执行
                when (task) {
                    is LoadJsBridgeTask -> {
                        // The inner when narrows LoadJsTask to its concrete subtypes. The bridge,
                        // common and kit loaders log with no data map. The function-app, mini-app
                        // and i18n loaders attach their inputs. The framework loader and the
                        // props, plugin-constants, setup and view-id loaders log nothing on start.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPJSBRIDGE_START,
                            "LoadJsBridgeTask started",
                            null
                        )
                    }

                    is LoadJsCommonTask -> {
                        // Passes null instead of a map, so this entry carries only the code and
                        // the message.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPINJECTCOMMON_START,
                            "LoadJsCommonTask started",
                            null
                        )
                    }

                    is LoadJsFrameworkTask -> {

                    }

                    is LoadJsKitTask -> {
                        // Like the bridge and common loaders, the kit loader's start entry has no
                        // data map.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPINJECTKIT_START,
                            "LoadJsKitTask started",
                            null
                        )
                    }

                    is LoadJsMiniAppPropsTask, is LoadJsPluginConstantsTask, is LoadJsSetupTask, is LoadJsViewIdTask -> {

                    }

                    is LoadJsFunctionAppTask -> {
                        // Logs three inputs for function-app injection. An input that is not
                        // available is recorded as a null value rather than left out, because
                        // mapOf keeps keys whose values are null.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.INJECTLOGICFUNCTIONALPACKAGE_START,
                            "LoadJsFunctionAppTask started",
                            mapOf(
                                "miniAppInfo" to task.miniAppInfo.getOrNull(),
                                "frameworkInfo" to task.frameworkInfo.getOrNull(),
                                "functionAppLoadResource" to task.functionAppLoadResource.getOrNull()
                            )
                        )
                    }

                    is LoadJsMiniAppTask -> {
                        // LoadJsMiniAppTask logs only here. Its branches in onTaskComplete and
                        // onTaskError are empty, so INJECTLOGICMINIAPP_START has no success or
                        // failure entry from this listener.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.INJECTLOGICMINIAPP_START,
                            "LoadJsMiniAppTask started",
                            mapOf(
                                "miniAppInfo" to task.miniAppInfo.getOrNull(),
                                "miniAppPackage" to task.miniAppPackage.getOrNull()
                            )
                        )
                    }

                    is LoadFunctionAppI18nTask -> {
                        // LoadFunctionAppI18nTask and LoadJsFunctionAppTask also log only at
                        // start, because onTaskComplete and onTaskError put them in empty
                        // branches.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.INJECTLOGICFUNCTIONALI18N_START,
                            "LoadFunctionAppI18nTask started",
                            mapOf(
                                "functionAppLoadResource" to task.functionAppLoadResource.getOrNull()
                            )
                        )
                    }
                }

            }

            is InitializeJsEnvTask -> {
                //开始初始化Js环境
                miniApp.getLogManager().log(
                    GZLLogErrorCode.MINIAPPCREATEJSENV_START,
                    "InitializeJsEnvTask started",
                    null
                )
            }

            is BindJsPipelineTask -> {

            }

            is DirectJsPipelineTask -> {
                //开始执行JsPipeline
                val jsPipeline = task.jsPipeline.getOrNull()
                // Both the pipeline and its input are nullable. When the input is missing,
                // isPreloadMode becomes null through the safe call, and that null is passed on to
                // the listener and into the log text.
                val pipelineInput = task.input.getOrNull()
                val isPreloadMode = pipelineInput?.preloadMode

                //添加预加载监听器
                val preloadListener = PreloadArtifactListener(miniApp, isPreloadMode)
                // Each start of this task builds and registers a new PreloadArtifactListener, and
                // nothing in this class removes one. Starting the same pipeline twice would
                // therefore attach two listeners. The pipeline is given a Handler on the main
                // thread's Looper, whatever thread called onTaskStart. If jsPipeline is null, the
                // safe call skips registration, but the log entry below is still written.
                jsPipeline?.addArtifactListener(preloadListener, Handler(Looper.getMainLooper()))

                // The message embeds the nullable flag. With preloadMode true it reads "Preload
                // MiniApp Start，isPreload is true". With no pipeline input it ends in "isPreload
                // is null".
                miniApp.getLogManager().log(
                    GZLLogErrorCode.PRELOADMINIAPP_START,
                    "Preload MiniApp Start，isPreload is $isPreloadMode",
                    null
                )
            }
        }
    }

    /**
     * Logs the _SUCCESS code for a finished task, adding the result under the key "result"
     * wherever a map is built. T is not known here, so the framework branch casts result
     * explicitly. That cast throws ClassCastException if the task ever completes with another
     * type. Completion of MiniAppPackageTask, both info tasks, the two JS pipeline tasks and most
     * loaders writes nothing.
     */
    override fun <T> onTaskComplete(task: Task<T>, result: T) {
        // The REQUESTMINIAPP_SUCCESS entry comes from the MiniAppSetupTask branch below; the
        // MiniAppInfoTask and MiniAppInfoNewTask branches are empty. So the success code with the
        // same prefix as the REQUESTMINIAPP_START logged by either info task is written when the
        // setup task completes, and its map holds launchParams, miniAppInfo and the setup result.
        when (task) {
            is MiniAppPackageTask -> {
                //请求小程序包完成
            }

            is MiniAppFrameworkTask -> {
                //JSSDK相关资源请求完成
                val framework = result as MiniAppFrameworkInfo
                // A null jssdkUrl or jssdkVersion becomes an empty string, so in this branch both
                // keys are present with non-null values.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTFRAMEWORK_SUCCESS,
                    "MiniAppFrameworkTask completed",
                    mapOf(
                        "jssdkUrl" to (framework.jssdkUrl ?: ""),
                        "jssdkVersion" to (framework.jssdkVersion ?: "")
                    )
                )

            }

            is MiniAppI18nTask -> {
                //下载小程序多语言任务完成
                miniApp.getLogManager().log(
                    GZLLogErrorCode.DOWNLOADMINIAPPI18N_SUCCESS,
                    "MiniAppI18nTask completed",
                    mapOf(
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "result" to result
                    )
                )
            }

            is MiniAppSpecTask -> {
                //使用entryCode查询miniAppId完成
                miniApp.getLogManager().log(
                    GZLLogErrorCode.UNIQUECODE_SUCCESS,
                    "MiniAppSpecTask completed",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "result" to result
                    )
                )
            }

            is MiniAppInfoTask -> {
                //使用miniAppId请求小程序资源完成

            }
            is MiniAppInfoNewTask -> {

            }

            is MiniAppConfigTask -> {
                //处理各种小程序初始化配置完成
                miniApp.getLogManager().log(
                    GZLLogErrorCode.CONFIG_SUCCESS,
                    "MiniAppConfigTask completed",
                    mapOf(
                        "applyTheme" to task.applyTheme.getOrNull(),
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppSpec" to task.miniAppSpec.getOrNull(),
                        "miniApp" to task.miniApp.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "miniAppPackage" to task.miniAppPackage.getOrNull(),
                        "result" to result
                    )
                )
            }

            is MiniAppResourcesTask -> {

            }

            is MiniAppSetupTask -> {
                //请求小程序资源完成，获取小程序信息和配置
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTMINIAPP_SUCCESS,
                    "MiniAppInfoNewTask completed",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "result" to result
                    )
                )
            }

            is MiniAppPermissionTask -> {
                //请求权限配置完成
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTPROMISSIONCONFIG_SUCCESS,
                    "MiniAppPermissionTask completed",
                    mapOf(
                        "result" to result
                    )
                )
            }

            is MiniAppPathResolveTask -> {

            }

            is MiniAppKitWhitelistTask -> {

            }

            is MiniAppContainerI18nTask -> {
                //获取小程序多语言资源和文本完成
                miniApp.getLogManager()
                    .log(GZLLogErrorCode.CONTAINI18N_SUCCESS, "MiniAppContainerI18nTask completed", null)
            }

            is MiniAppCloudConfigTask -> {

            }

            is FunctionAppSetupTask -> {

            }

            is FunctionAppResourcesTask -> {
                //加载功能包资源完成
                miniApp.getLogManager().log(
                    GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_SUCCESS,
                    "FunctionAppResourcesTask completed",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "miniAppConfig" to task.miniAppConfig.getOrNull(),
                        "result" to result
                    )
                )

            }

            is FunctionAppResolveTask -> {

            }

            is FunctionAppLoadedTask -> {

            }

            is LoadJsTask -> {
                //注入JS代码和执行完成
                when (task) {
                    is LoadJsBridgeTask -> {
                        // Only the bridge, common and kit loaders log completion. The framework
                        // loader has its own empty branch, and every other LoadJsTask subtype
                        // falls into the single empty branch after the kit loader.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPJSBRIDGE_SUCCESS,
                            "LoadJsBridgeTask completed",
                            null
                        )
                    }

                    is LoadJsCommonTask -> {
                        // Like the bridge entry, completion of the common loader carries no data
                        // map.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPINJECTCOMMON_SUCCESS,
                            "LoadJsCommonTask completed",
                            null
                        )
                    }

                    is LoadJsFrameworkTask -> {

                    }

                    is LoadJsKitTask -> {
                        // The kit loader's completion also passes null for data, matching its
                        // start entry.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPINJECTKIT_SUCCESS,
                            "LoadJsKitTask completed",
                            null
                        )
                    }

                    is LoadJsMiniAppPropsTask,
                    is LoadJsPluginConstantsTask,
                    is LoadJsSetupTask,
                    is LoadJsViewIdTask,
                    is LoadJsFunctionAppTask,
                    is LoadJsMiniAppTask,
                    is LoadFunctionAppI18nTask -> {

                    }
                }

            }

            is InitializeJsEnvTask -> {
                //Js环境被初始化完成
                miniApp.getLogManager().log(
                    GZLLogErrorCode.MINIAPPCREATEJSENV_SUCCESS,
                    "InitializeJsEnvTask completed",
                    null
                )
            }

            is BindJsPipelineTask -> {

            }

            is DirectJsPipelineTask -> {

            }
        }
    }

    /**
     * Logs the _FAIL code for a failed task. The Throwable is turned into text with toString, once
     * in the message and once under "error". For IOException("timeout") both read
     * "java.io.IOException: timeout". Only that string reaches the log manager from here, not the
     * Throwable or its stack trace. Three tasks share REQUESTMINIAPP_FAIL: MiniAppPackageTask,
     * MiniAppInfoTask and MiniAppInfoNewTask.
     */
    override fun onTaskError(task: Task<*>, error: Throwable) {
        when (task) {
            is MiniAppPackageTask -> {
                // Package failures report both the mini-app info and the launch parameters. They
                // use the same failure code as the two info tasks, so the message text is what
                // names the package task.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTMINIAPP_FAIL,
                    "MiniAppPackageTask error: ${error.toString()}",
                    mapOf(
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "launchParams" to task.launchParams.getOrNull(),
                        "error" to error.toString()
                    )
                )

            }

            is MiniAppFrameworkTask -> {
                // Here the JSSDK fields come from miniApp.frameworkInfo, not from the task. They
                // show whatever framework info the MiniApp holds when the failure is reported,
                // with null fields written as empty strings.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTFRAMEWORK_FAIL,
                    "MiniAppFrameworkTask error: ${error.toString()}",
                    mapOf(
                        "error" to error.toString(),
                        "jssdkUrl" to (miniApp.frameworkInfo?.jssdkUrl ?: ""),
                        "jssdkVersion" to (miniApp.frameworkInfo?.jssdkVersion ?: ""),
                    )
                )
            }

            is MiniAppI18nTask -> {
                // The i18n failure keeps the same miniAppInfo input that the start entry logged,
                // next to the error text.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.DOWNLOADMINIAPPI18N_FAIL,
                    "MiniAppI18nTask error: ${error.toString()}",
                    mapOf(
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "error" to error.toString()
                    )
                )

            }

            is MiniAppSpecTask -> {
                // Spec failures record the launch parameters used to resolve the entry code, along
                // with the error.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.UNIQUECODE_FAIL,
                    "MiniAppSpecTask error: ${error.toString()}",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "error" to error.toString()
                    )
                )
            }

            is MiniAppInfoTask -> {
                // The MiniAppInfoTask failure records only entryCode and the error, while its
                // start entry also held launchParams.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTMINIAPP_FAIL,
                    "MiniAppInfoTask error: ${error.toString()}",
                    mapOf(
                        "entryCode" to task.entryCode.getOrNull(),
                        "error" to error.toString()
                    )
                )
            }
            is MiniAppInfoNewTask -> {
                // The MiniAppInfoNewTask failure keeps launchParams and miniAppSpec but leaves out
                // the frameworkInfo that its start entry included.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTMINIAPP_FAIL,
                    "MiniAppInfoTask error: ${error.toString()}",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppSpec" to task.miniAppSpec.getOrNull(),
                        "error" to error.toString()
                    )
                )
            }

            is MiniAppConfigTask -> {
                // Config failures carry the same six inputs as the start entry, so start and fail
                // entries share their keys apart from "error".
                miniApp.getLogManager().log(
                    GZLLogErrorCode.CONFIG_FAIL,
                    "MiniAppConfigTask error: ${error.toString()}",
                    mapOf(
                        "applyTheme" to task.applyTheme.getOrNull(),
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppSpec" to task.miniAppSpec.getOrNull(),
                        "miniApp" to task.miniApp.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "miniAppPackage" to task.miniAppPackage.getOrNull(),
                        "error" to error.toString()
                    )
                )
            }

            is MiniAppResourcesTask, is MiniAppSetupTask -> {

            }

            is MiniAppPermissionTask -> {
                // miniAppInfo is read from the task's own miniApp dependency through a safe call,
                // not from the listener's constructor argument. It is null when that dependency is
                // not available.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.REQUESTPROMISSIONCONFIG_FAIL,
                    "MiniAppPermissionTask error: ${error.toString()}",
                    mapOf(
                        "miniAppInfo" to task.miniApp.getOrNull()?.getMiniAppInfo(),
                        "error" to error.toString()
                    )
                )
            }

            is MiniAppPathResolveTask, is MiniAppKitWhitelistTask -> {

            }

            is MiniAppContainerI18nTask -> {
                // Only the error text is attached, and no task inputs are read.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.CONTAINI18N_FAIL,
                    "MiniAppContainerI18nTask error: ${error.toString()}",
                    mapOf("error" to error.toString())
                )
            }

            is MiniAppCloudConfigTask, is FunctionAppSetupTask -> {

            }

            is FunctionAppResourcesTask -> {
                // Function-package failures repeat the three inputs of the start entry, so both
                // entries hold the same launch, info and config values beside the error.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_FAIL,
                    "FunctionAppResourcesTask error: ${error.toString()}",
                    mapOf(
                        "launchParams" to task.launchParams.getOrNull(),
                        "miniAppInfo" to task.miniAppInfo.getOrNull(),
                        "miniAppConfig" to task.miniAppConfig.getOrNull(),
                        "error" to error.toString()
                    )
                )
            }

            is FunctionAppResolveTask, is FunctionAppLoadedTask -> {

            }

            is LoadJsTask -> {
                // The same first-match rule applies here. Only the bridge, common and kit loaders
                // log failures; the framework loader and the seven remaining subtypes write
                // nothing.
                when (task) {
                    is LoadJsBridgeTask -> {
                        // Loader failures attach only the error string, the same one embedded in
                        // the message.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPJSBRIDGE_FAIL,
                            "LoadJsBridgeTask error: ${error.toString()}",
                            mapOf("error" to error.toString())
                        )
                    }

                    is LoadJsCommonTask -> {
                        // The common loader reports failures in the same format as the bridge
                        // loader.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPINJECTCOMMON_FAIL,
                            "LoadJsCommonTask error: ${error.toString()}",
                            mapOf("error" to error.toString())
                        )
                    }

                    is LoadJsFrameworkTask -> {

                    }

                    is LoadJsKitTask -> {
                        // The kit loader's failure uses the same error-only map as the other two
                        // loaders.
                        miniApp.getLogManager().log(
                            GZLLogErrorCode.MINIAPPINJECTKIT_FAIL,
                            "LoadJsKitTask error: ${error.toString()}",
                            mapOf("error" to error.toString())
                        )
                    }

                    is LoadJsMiniAppPropsTask, is LoadJsPluginConstantsTask, is LoadJsSetupTask, is LoadJsViewIdTask, is LoadJsFunctionAppTask, is LoadJsMiniAppTask, is LoadFunctionAppI18nTask -> {

                    }

                }
            }

            is InitializeJsEnvTask -> {
                // The two JS pipeline tasks, handled after this branch, write nothing on failure.
                // So a DirectJsPipelineTask that fails after logging PRELOADMINIAPP_START gets no
                // failure entry from this listener.
                miniApp.getLogManager().log(
                    GZLLogErrorCode.MINIAPPCREATEJSENV_FAIL,
                    "InitializeJsEnvTask error: ${error.toString()}",
                    mapOf("error" to error.toString())
                )
            }

            is BindJsPipelineTask, is DirectJsPipelineTask -> {

            }
        }
    }

    /**
     * Cancellation writes no entry of any kind. Any PreloadArtifactListener attached when the task
     * started stays registered as far as this class is concerned.
     */
    override fun onTaskCancelled(task: Task<*>) {
    }
}
