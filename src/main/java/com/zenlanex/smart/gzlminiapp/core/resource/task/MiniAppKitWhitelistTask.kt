/*
 * Throttles kit whitelist sync to at most one request per five minutes, using a companion
 * timestamp shared by all instances.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import android.os.SystemClock

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor

/**
 * 小程序调用组件白名单同步，同步间隔内不重复请求
 */
class MiniAppKitWhitelistTask(container: TaskContainer) : Task<Unit>(container){
    override fun onExecute() {
        // Uses elapsedRealtime, which wall-clock changes cannot move.
        val now = SystemClock.elapsedRealtime()
        if (lastSyncTime == 0L || now - lastSyncTime > SYNC_INTERVAL) {
            GZLKitWhiteInterceptor.requestKitWhiteList()
            lastSyncTime = now
        }
        notifyComplete(Unit)
    }

    companion object {
        private const val SYNC_INTERVAL = 5 * 60 * 1000L
        private var lastSyncTime = 0L
    }
}
