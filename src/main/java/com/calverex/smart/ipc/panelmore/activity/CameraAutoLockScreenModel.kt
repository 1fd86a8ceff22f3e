/*
 * Builds the rows for the auto-lock-screen page from a one-entry list of camera functions and
 * routes user operations to the matching function. getListShowData clears and refills the same
 * buffer on each call, so an earlier result changes under its holder.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncAutoLockScreen
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraAutoLockScreenModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {

    /**
     * mMQTTCamera comes from BasePanelMoreModel and is handed to the function while this model is
     * constructed.
     */
    private val mFuncList: MutableList<ICameraFunc> = mutableListOf<ICameraFunc>().apply {
        add(FuncAutoLockScreen(mMQTTCamera))
    }

    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        // The first function gates the whole list: if it reports unsupported, the page gets no
        // rows, even from functions listed after it.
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
            // An id matches when it equals a function's id or contains it, so "abc_1" reaches a
            // function whose id is "abc". Only the first match runs, and an id with no match is
            // ignored.
            if (func.id == id || id.contains(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
