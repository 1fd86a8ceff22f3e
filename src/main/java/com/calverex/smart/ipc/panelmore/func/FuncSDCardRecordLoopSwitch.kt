/*
 * Shows an on/off switch for SD-card loop recording and publishes the new state to the device. The
 * switch is offered when the record_loop data point exists. On devices that also have
 * record_switch, it is offered only while recording is on. The checked state is read fresh from
 * record_loop whenever the list is built, and the publish result reaches the host only through
 * Handler messages.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * sd 卡录制循环开关
 */
class FuncSDCardRecordLoopSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?): DpFunc(iThingSmartCamera) {
    /**
     * return func Desc text
     *
     */
    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_settings_sd_record_loop)
    }

    /**
     * return function id;
     */
    override fun getId(): String {
        return "FuncSDCardRecordLoopSwitch"
    }

    /**
     * Example: record_switch present but false hides the switch even when record_loop is
     * supported. A device without record_switch relies on record_loop alone, and a null camera
     * gives false.
     */
    override fun isSupport(): Boolean {
        val recordLoopIsSupport =  mIThingSmartCamera?.querySupportByDPCode("record_loop")?: false
        return if( mIThingSmartCamera?.querySupportByDPCode("record_switch") ?: false){
            (mIThingSmartCamera?.queryValueByDPCode("record_switch", Boolean::class.java)?: false) && recordLoopIsSupport
        }else{
            recordLoopIsSupport
        }
    }

    /**
     * Switch handling, publishes the new status to the device.
     *
     * @param id the func Id
     * @param status
     * @param handler
     */
    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {

        // Both callbacks send 1203 first, so that message arrives regardless of outcome. The
        // second message, 1679 on success or 1680 on failure, tells the host which result
        // occurred.
        mIThingSmartCamera.publishDP("record_loop", status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler.sendEmptyMessage(1203)
                handler.sendEmptyMessage(1679)
            }

            override fun onPublishDpsFail(errorCode: String, errorMsg: String) {
                handler.sendEmptyMessage(1203)
                handler.sendEmptyMessage(1680)
            }
        })

    }

    override fun getCurrentValue(): Any {
        return ""
    }


    /**
     * dynamic panel items
     */
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val displayable = ArrayList<IDisplayableItem<*>>()
        // Comparing with true treats a null or missing value as off.
        val isOpen = mIThingSmartCamera.queryValueByDPCode("record_loop", Boolean::class.java) == true
        val temp = DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE, isOpen)
        // The !! makes a null generator result throw instead of returning an empty list.
        displayable.add(temp!!)
        return displayable
    }

    override fun getNameResId(): Int {
        return 0
    }
}
