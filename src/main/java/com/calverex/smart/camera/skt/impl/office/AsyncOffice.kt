/*
 * Runs queued events without waiting for earlier ones to finish, so several postmen can be in
 * flight at once. Each delivery queues its message and posts one consume notification, and each
 * notification handles one event.
 */
package com.calverex.smart.camera.skt.impl.office

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback
import com.calverex.smart.camera.skt.impl.PostManFactory

/**
 * 回调有可能延时的任务处理策略
 */
class AsyncOffice(devId: String) : BaseOffice(devId), Handler.Callback {

    override fun consumer() {
        if (queue.isEmpty()) {
            return
        }

        val msg: EventMsg = queue.poll()!!
        taskBegin(msg)
        val postman = PostManFactory.getPostman(msg)
        if (postman == null) {
            // If the factory has no postman for the message, it is ended at once with -4003, after
            // taskBegin has already been reported.
            taskEnd(msg, null, -4003)
            return
        }
        val timeout = postman.timeout()
        val ended = AtomicBoolean(false)
        val runnable = Runnable {
            if (ended.compareAndSet(false, true)) {
                taskEnd(msg, null, -4001)
            }
        }
        // A timeout of Long.MAX_VALUE means no deadline; otherwise -4001 is reported if no result
        // has arrived by then.
        if (timeout != Long.MAX_VALUE) {
            handler.postDelayed(runnable, timeout)
        }
        msg.executor.execute {
            postman.onHandle(msg, object : HandleEventResultCallback {
                override fun onNext(code: Int, data: Any?) {
                    if (!ended.compareAndSet(false, true)) {
                        return
                    }
                    taskEnd(msg, data, code)
                    // Removing the runnable once a result arrives keeps the pending timeout for
                    // this message from firing.
                    handler.removeCallbacks(runnable)
                }
            })
        }
    }

    override fun deliver(msg: EventMsg) {
        queue.offer(msg)
        notifyExecuteTask()
    }
}
