/*
 * Queues upload tasks and starts them, keeping every added task in taskList under its task id so
 * it can be cancelled later. addWork stores a task, offers it to the bounded queue and polls the
 * head when no task is running. finishWork polls again to start the next waiting task. onDestroy
 * tears down the running task and every task still in the queue.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import java.util.LinkedHashMap
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class UploadVideoManager(private val context: ReactApplicationContext) {
    //上传队列
    private val taskQueue: BlockingDeque<FileCompose> = LinkedBlockingDeque()
    private val taskList: LinkedHashMap<String, FileCompose> = linkedMapOf<String, FileCompose>()
    private var runningTask: FileCompose? = null

    private fun executeWork() {
        //上传任务一个一个执行队列
        if (runningTask != null) return
        val task = taskQueue.poll()
        runningTask = task
        task?.let {
            it.startWork()
        }
    }

    /**
     * 添加上传任务
     */
    @Synchronized
    fun addWork(deviceId: String, videoBean: VideoBean) {
        val fileCompose = FileCompose(context, videoBean.taskId, deviceId, videoBean, this)
        taskQueue.offer(fileCompose)
        // A repeated task id replaces the earlier entry in the map.
        taskList[videoBean.taskId] = fileCompose
        executeWork()
    }

    /**
     * 取消任务
     */
    @Synchronized
    fun cancelTask(cancelTaskId: String) {
        // A matching task that is already fully cancelled is skipped. A cancelled task leaves the
        // queue, and a cancelled running task lets the next one start.
        taskList.forEach {
            if (it.key == cancelTaskId && !it.value.isCancel()) {
                it.value.cancelTask()
                taskQueue.remove(it.value)
                if (it.value === runningTask) {
                    finishWork()
                }
            }
        }
    }

    @Synchronized
    fun finishWork() {
        runningTask = null
        executeWork()
    }

    fun onDestroy() {
        runningTask?.onDestroy()
        val iterator = taskQueue.iterator()
        while (iterator.hasNext()) {
            iterator.next().onDestroy()
        }
        // Only the head is removed. The other torn-down tasks stay in the queue.
        if (!taskQueue.isEmpty()) {
            taskQueue.remove()
        }
    }
}
