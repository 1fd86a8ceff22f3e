/*
 * Makes sure the container's i18n strings are available before the task completes. If they are
 * already loaded, it returns at once. Otherwise it applies the offline package's container i18n
 * and completes without waiting. When there is no offline data, it falls back to a network request
 * whose result decides between completion and error.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.bean.offline.MiniAppOfflineResources
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 容器内部需要的i18n多语言任务，优先加载离线包资源中的容器语言配置，
 * 如果离线包资源中的为空，则网络请求容器语言配置
 */
class MiniAppContainerI18nTask(container: TaskContainer) : Task<Unit>(container) {
    val offlineResources: Input<MiniAppOfflineResources?> by requiredInput()
    override fun onExecute() {
        // Checked first so that repeated launches skip both the offline read and the request.
        if (GZLContainerI18n.hasLoaded()) {
            notifyComplete(Unit)
            return
        }
        val offlineContainerI18n = offlineResources.getOrNull()?.readContainerI18n()
        if (offlineContainerI18n != null) {
            //加载本地离线包多语言
            GZLContainerI18n.updateContainerI18n(offlineContainerI18n)
            //异步请求网络多语言替换本地离线包多语言
            GZLContainerI18n.requestContainerI18n(null)
            // Completion does not wait for the background refresh, which is given no listener, so
            // the task's outcome here depends only on the offline data.
            notifyComplete(Unit)
        } else {
            GZLContainerI18n.requestContainerI18n(object : OnResponseListener<String> {
                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    notifyComplete(Unit)
                }

                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // This is the only branch where the task fails, because there is no local i18n
                    // to fall back on.
                    notifyError(TaskException("Failed to load miniapp container i18n"))
                }
            })
        }
    }
}
