/*
 * Shows one clickable row for any enum data point, titled by nameResId, with the label of the
 * current enum value as its subtitle. The data point code, the label map and the dynamic type name
 * are all passed in, so one class serves many settings. Click handling is left to DevFunc, using
 * the message id given at construction.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem

class FuncCommonEnumItem (
    mMsgClick: Int,
    private val mThingCamera: IThingMqttCameraDeviceManager?,
    private val nameResId: Int,
    private val dpCode : String,
    private val enumMap: Map<String, String>?,
    private val dynamicTypeName : String
) : DevFunc(mMsgClick) {

    fun getDescribe(context: Context) : String {
        // The raw value is looked up in enumMap. A null camera, a null map or a value with no
        // entry gives an empty subtitle.
        val pointSize = enumMap?.get(mThingCamera?.queryValueByDPCode(
            dpCode,
            String::class.java
        ))
        return pointSize ?: ""
    }

    override fun getNameResId(): Int = nameResId

    override fun dynamicTypeName(): String = dynamicTypeName

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        list.add(
            DelegateUtil.generateCheckClickItem(
                id,
                context.getString(nameResId),
                getDescribe(context),
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        )
        return list
    }

    override fun isSupport(): Boolean {
        return mThingCamera?.querySupportByDPCode(dpCode) ?: false
    }
}
