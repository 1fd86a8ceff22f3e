/*
 * Receives the new spatial mode and the logged-in home id on each shift.
 */
package com.calverex.smart.spatial.api.listener

import com.calverex.smart.spatial.api.SpatialMode

interface SpatialChangeListener {

    /**
     * @param mode  新的模式
     * @param homeId  登录家庭ID
     */
    fun onSpatialShift(mode: SpatialMode, homeId: String)
}
