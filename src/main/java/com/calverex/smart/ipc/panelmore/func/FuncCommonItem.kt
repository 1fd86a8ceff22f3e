/*
 * One clickable row of a settings page, titled by nameResId and listed while the camera has the
 * data point dpCode (its id); a tap sends the page's handler the message given.
 */
package com.calverex.smart.ipc.panelmore.func

import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager

class FuncCommonItem(
    mMsgClick: Int,
    private val mThingCamera: IThingMqttCameraDeviceManager?,
    private val nameResId: Int,
    private val dpCode: String,
    private val dynamicTypeName: String?
) : DevFunc(mMsgClick) {

    override fun getId(): String = dpCode

    override fun getNameResId(): Int = nameResId

    override fun dynamicTypeName(): String = dynamicTypeName ?: ""

    override fun isSupport(): Boolean = mThingCamera?.querySupportByDPCode(dpCode) ?: false
}
