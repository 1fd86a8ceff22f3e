/* One device's queue of camera tasks: deliver queues a task, consumer runs what is queued. */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.msg.EventMsg

interface IPostOffice {
    fun deliver(msg: EventMsg)

    fun consumer()
}
