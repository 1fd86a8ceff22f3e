/*
 * Runs queued events one at a time. isExecuting stays set while a postman works, and a result or a
 * timeout clears it and schedules the next consume. Messages delivered while busy are only queued
 * and wait for that release.
 */
package com.calverex.smart.camera.skt.impl.office

import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.skt.impl.PostManFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 阻塞性任务处理策略
 * 会优先阻塞后续任务的执行，直到当前任务被执行或超时
 */
class SyncOffice(devId: String) : BaseOffice(devId) {
    @Volatile
    var isExecuting = false

    override fun consumer() {
        if (queue.isEmpty() || isExecuting) {
            return
        }

        // The flag is set before polling, so a deliver arriving in the meantime only queues its
        // message.
        isExecuting = true

        val msg: EventMsg = queue.poll()!!
        taskBegin(msg)
        val postman = PostManFactory.getPostman(msg)
        if (postman == null) {
            taskEnd(msg, null, -4003)
            isExecuting = false
            // A message with no postman still clears the flag and schedules the next message, so
            // the queue keeps moving.
            notifyExecuteTask()
            return
        }
        // A timeout releases the slot the same way a result does, reporting -4001 first.
        val finished = AtomicBoolean(false)
        val runnable = Runnable {
            if (!finished.compareAndSet(false, true)) {
                return@Runnable
            }
            taskEnd(msg, null, -4001)
            isExecuting = false
            notifyExecuteTask()
        }
        val timeout = postman.timeout()
        if (timeout != Long.MAX_VALUE) {
            handler.postDelayed(runnable, timeout)
        }
        msg.executor.execute {
            postman.onHandle(msg, object : HandleEventResultCallback {
                override fun onNext(code: Int, data: Any?) {
                    if (!finished.compareAndSet(false, true)) {
                        return
                    }
                    taskEnd(msg, data, code)
                    handler.removeCallbacks(runnable)
                    // Released on the main looper behind the reported end, so a consume that is
                    // already waiting there cannot begin the next task before this one has ended.
                    handler.post {
                        isExecuting = false
                        notifyExecuteTask()
                    }
                }
            })
        }
    }

    override fun deliver(msg: EventMsg) {
        queue.offer(msg)
        if (isExecuting) {
            return
        }
        notifyExecuteTask()
    }

    override fun notifyExecuteTask() {
        // With nothing waiting, no message is posted, so releasing the slot on an empty queue does
        // nothing.
        if (queue.isEmpty()) {
            return
        }
        super.notifyExecuteTask()
    }
}
