/* Base of the task postmen: a task with no result within ten seconds ends with -4001. */
package com.calverex.smart.camera.skt.impl.handle

import com.calverex.smart.camera.skt.api.msg.IPostMan

abstract class BasePostMan : IPostMan {
    override fun timeout(): Long = 10_000L
}
