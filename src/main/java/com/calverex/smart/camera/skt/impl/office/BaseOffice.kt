/*
 * Base for per-device event queues, where events wait in a blocking queue and are consumed on the
 * main looper when a tagged message reaches the handler. Subclasses decide in consumer() how many
 * tasks run at once. They report each event's start and result to its observer proxy through
 * taskBegin and taskEnd.
 */
package com.calverex.smart.camera.skt.impl.office

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.impl.IPostOffice
import java.util.concurrent.LinkedBlockingQueue

abstract class BaseOffice(val devId: String) :
    IPostOffice,
    Handler.Callback {
    val handler: SafeHandler by lazy {
        SafeHandler(Looper.getMainLooper(), this)
    }
    val queue: LinkedBlockingQueue<EventMsg> by lazy { LinkedBlockingQueue() }

    /**
     * Combining the identity hash with the device id gives each office instance its own tag.
     */
    private fun msgCode() = "${System.identityHashCode(this)}-$devId"
    override fun handleMessage(msg: Message): Boolean {
        // Messages carrying any other tag are not consumed, and the method returns false.
        val check: Boolean = msg.obj.equals(msgCode())
        if (check) {
            consumer()
        }
        return check
    }

    open fun notifyExecuteTask() {
        // Every call posts its own message, so each call leads to one later consumer() run on the
        // main looper.
        val msg = Message.obtain()
        msg.obj = msgCode()
        handler.sendMessage(msg)
    }

    // Observers are always notified on the main thread
    fun taskEnd(msg: EventMsg, data: Any?, code: Int) {
        val task = { msg.observerProxy.onTaskEnd(devId, msg.event, msg.params, code, data) }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(task)
        } else {
            task.invoke()
        }
    }

    fun taskBegin(msg: EventMsg) {
        msg.observerProxy.onTaskBegin(devId, msg.event, msg.params)
    }
}
