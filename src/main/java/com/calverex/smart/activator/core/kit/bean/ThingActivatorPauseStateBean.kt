/*
 * Where a paused multi-mode run stopped: the device, the stage and its status.
 */
package com.calverex.smart.activator.core.kit.bean

class ThingActivatorPauseStateBean(val uuid: String?, val configStage: Int, val status: Int)
