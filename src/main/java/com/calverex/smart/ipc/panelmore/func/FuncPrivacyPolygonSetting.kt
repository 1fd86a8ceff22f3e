/*
 * Adds a settings row for editing the camera's privacy zone polygon. The row is a single clickable
 * item labelled with a modify action, and it is shown only while the ipc_privacy_zone data point
 * currently reads true. getDisplayableItemClassType builds the row using getId as its key and
 * getDescribe as its title. A click reaches onOperate, which only posts a message to the caller's
 * Handler, so opening the editor is left to the Handler's owner.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncPrivacyPolygonSetting(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {
    /**
     * Message code posted on click; a click has no effect unless the Handler's owner handles 1688.
     */
    private val PRIVACY_POLYGON_SETTING: Int = 1688

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val displayable = mutableListOf<IDisplayableItem<Any>>()
        // The !! turns a null item from the generator into a NullPointerException instead of an
        // empty list.
        displayable.add(
            DelegateUtil.generateCheckClickItem(
                id,
                getDescribe(context),
                context?.getString(R.string.ipc_modify),
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )!!
        )
        return displayable
    }

    /**
     * An interface is used to return the clicked ItemValue type. Some hierarchy does not require a return value。
     *
     * @return on create UI dy value
     */
    override fun getCurrentValue(): Any {
        return ""
    }

    /**
     * Get the name of this type displayed to the user.
     *
     * @return the name show on UI.
     */
    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_privacy_zone_set).orEmpty()
    }

    /**
     * return function id;
     */
    override fun getId(): String {
        return "FuncPrivacyPolygonSetting"
    }

    /**
     * Support depends on the data point's current value, not only on its presence. A missing
     * camera or a null value counts as false, so the row disappears while the zone is off.
     */
    override fun isSupport(): Boolean =
        mIThingSmartCamera?.queryValueByDPCode(
            "ipc_privacy_zone", Boolean::class.java
        ) ?: false

    /**
     * Click handling. For those who need to jump, or are not switch-type items.
     *
     * @param id the func Id
     * @param status
     * @param handler
     */
    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Only clicks post the message; every other operate type, including null, is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(PRIVACY_POLYGON_SETTING)
        }
    }

    override fun getNameResId(): Int {
        return 0
    }
}
