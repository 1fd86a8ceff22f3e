/*
 * Produces the rows for the CV sensitivity page from a single FuncCVSensitiveCheck and forwards
 * user operations to whichever function's id matches. getListShowData reuses one list, clearing
 * and refilling it on every call.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncCVSensitiveCheck
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraCVSensitiveModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = mutableListOf<ICameraFunc>().apply {
        add(FuncCVSensitiveCheck(mMQTTCamera))
    }

    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        // If the first function reports unsupported, the result is empty and the loop is skipped.
        if (mFuncList[0].isSupport()) {
            for (func in mFuncList) {
                if (func.isSupport()) {
                    mData.addAll(func.getDisplayableItemClassType(mContext))
                }
            }
        }
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // Matching is by equality or substring: "abc_2" goes to a function with id "abc". The
            // loop stops at the first hit, and an id with no match does nothing.
            if (func.id == id || id.contains(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
