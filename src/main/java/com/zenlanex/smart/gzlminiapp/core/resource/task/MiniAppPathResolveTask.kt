/*
 * Chooses the page path a mini app opens on. onExecute takes the explicit path input, or the
 * spec's pagePath when that is absent, and runs it through resolvePath against the app config and
 * info. It then completes with the result, while a null or empty result ends the task with error
 * 10024 instead.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 解析入口，解析小程序入口路径
 */
internal class MiniAppPathResolveTask(container: TaskContainer) : Task<String>(container) {

    val originalPath: Input<String> by requiredInput()
    val miniAppSpec: Input<MiniAppSpec> by requiredInput()
    val miniAppInfo: Input<MiniAppInfo> by requiredInput()
    val miniAppConfig: Input<GZLMiniAppConfig> by requiredInput()
    val resolvedPath: Output<String> by output()

    private fun resolvePath(
        originalPath: String?,
        config: GZLMiniAppConfig,
        info: MiniAppInfo
    ): String? {
        // A null or empty path is replaced by entryPagePath. So is a path that is not a function
        // page route and whose GZLMiniAppUtil.getRealPagePath key is not in config.pages, though
        // any query it carries is kept. With entry "pages/home", "?a=1" gives "pages/home?a=1",
        // "bad/page?x=2" gives "pages/home?x=2" and "bad/page" gives "pages/home".
        val realPath = when {
            // 1. 判断originalPath在不在pages里面或者是不是功能页
            originalPath.isNullOrEmpty() ||
                !config.pages!!.containsKey(GZLMiniAppUtil.getRealPagePath(originalPath)) && !GZLFunctionalUtils.isFunctionPageRoute(originalPath) -> {
                // 2. 获取小程序配置文件的入口路径
                val entryPagePath = config.entryPagePath

                // 3. 判断originalPath：originalPath为空或者不是以?开头以及不包含?的 originalPath = entryPagePath
                when {
                    originalPath.isNullOrEmpty() -> entryPagePath
                    originalPath.startsWith("?") -> entryPagePath + originalPath
                    originalPath.contains("?") -> entryPagePath + originalPath!!.substring(
                        originalPath.indexOf("?")
                    )

                    else -> entryPagePath
                }
            }

            // 3.1 如果pagesRedirect存在就通过originalPath获取重定向路由pagePath
            config.pages != null && !config.pages.containsKey(
                GZLMiniAppUtil.getRealPagePath(originalPath)
            ) && info.pagesDeclare != null && info.pagesDeclare.pagesRedirect != null -> {
                // 通过originalPath获取重定向路由pagePath
                info.pagesDeclare.pagesRedirect[GZLMiniAppUtil.getRealPagePath(originalPath)]?.takeIf { it.isNotEmpty() }
                    ?: originalPath
            }

            else -> originalPath
        }

        // The redirect branch applies only to a non-empty path that is absent from config.pages
        // yet is a function page route. There a non-empty pagesRedirect entry replaces the path,
        // and otherwise it is returned unchanged, as is any path listed in config.pages.
        return realPath
    }

    override fun onExecute() {

        // 如果originalPath是null，那么取miniAppSpec的pagePath
        val originalPath = originalPath.getOrNull()
            ?: miniAppSpec.getOrNull()?.pagePath

        notifyComplete(
            resolvePath(
                originalPath,
                miniAppConfig.getOrThrow(),
                miniAppInfo.getOrThrow()
            )?.takeIf {
                it.isNotEmpty()
            } ?: run {
                notifyError(
                    ResourceTaskException(
                    MiniAppErrorDescription(10024),
                    "Failed to resolve page path")
                )
                // Because run is inlined, this return leaves onExecute itself, so notifyComplete
                // is never reached after the error.
                return
            }
        )
    }
}
