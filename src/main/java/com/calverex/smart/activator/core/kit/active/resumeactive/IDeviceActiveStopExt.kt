/*
 * A use case that pairs several devices at once and can stop one of them by its uuid.
 */
package com.calverex.smart.activator.core.kit.active.resumeactive

interface IDeviceActiveStopExt {
    fun stop(uuid: String)
}
