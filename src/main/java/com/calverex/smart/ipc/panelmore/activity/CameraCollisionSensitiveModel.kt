/*
 * Builds the display items for the sensitivity screen and sends user operations to the matching
 * camera function. It holds one FuncCollisionSensitiveCheck, and results go back through the
 * presenter's handler.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitiveCheck
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraCollisionSensitiveModel(
    ctx: Context?,
    devId: String?,
    handler: SafeHandler?
) : BasePanelMoreModel(
    ctx, devId,
    handler
) {
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    init {
        mFuncList.add(FuncCollisionSensitiveCheck(mMQTTCamera))
    }

    val listShowData: List<IDisplayableItem<*>>
        get() {
            // mData is reused, so each read clears it and fills it again, and callers get the same
            // list object every time.
            mData.clear()
            // The first function works as a gate: if it is unsupported, the list comes back empty.
            if (mFuncList[0].isSupport) {
                for (func in mFuncList) {
                    if (func.isSupport) mData.addAll(func.getDisplayableItemClassType(mContext))
                }
            }
            return mData
        }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // An id matches when it equals the function id or contains it, so ids with extra text
            // still reach their function. Only the first match runs.
            if (func.id == id || id.contains(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
