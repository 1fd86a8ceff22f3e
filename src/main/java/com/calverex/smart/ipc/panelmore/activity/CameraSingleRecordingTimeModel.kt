/*
 * Builds the rows for the recording-length screen from a single FuncSingleRecordingTime feature
 * bound to the device's MQTT camera. It also routes user operations to the matching feature,
 * passing the shared handler so results come back as messages.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncSingleRecordingTime
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraSingleRecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BasePanelMoreModel(ctx, devId, handler) {
    private val mFuncList = ArrayList<ICameraFunc>()
    /**
     * The same list is cleared and returned on every call, so a list a caller got earlier changes
     * on the next refresh.
     */
    private val mData = mutableListOf<IDisplayableItem<*>>()

    init {
        mFuncList.add(FuncSingleRecordingTime(mMQTTCamera))
    }

    fun getListShowData(): List<IDisplayableItem<*>?> {
        mData.clear()
        // The first feature gates the whole screen: if it is unsupported, an empty list is
        // returned.
        if (mFuncList[0]?.isSupport() == true) {
            for (cameraFunc in mFuncList) {
                if (cameraFunc.isSupport) {
                    mData.addAll(cameraFunc.getDisplayableItemClassType(mContext))
                }
            }
        }
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // Matches an exact id or an id that contains the feature id, for example "abc_1"
            // contains "abc"; only the first match is run.
            if (func.id == id || id.contains(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
