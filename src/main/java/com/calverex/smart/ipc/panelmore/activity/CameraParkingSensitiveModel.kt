/*
 * Builds the sensitivity list and routes user actions on it. The func list holds one parking
 * sensitivity check func built from mMQTTCamera. getListShowData asks each supported func for its
 * displayable items. onOperate passes an item id, with mHandler, to the func whose id it matches.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncParkingSensitiveCheck
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraParkingSensitiveModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {

    /**
     * Every call to getListShowData reuses and returns this same list object, so a later call
     * changes a list that a caller still holds.
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    init {
        mFuncList.add(FuncParkingSensitiveCheck(mMQTTCamera))
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        // The first func gates the whole list: if it is unsupported the result is empty, even when
        // other funcs would be supported.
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
        val len = mFuncList.size
        var i = 0
        while (i < len) {
            // item ids of a func are derived from the func id
            if (id == mFuncList[i].getId() || id.startsWith(mFuncList[i].getId())) {
                mFuncList[i].onOperate(id, type, status, mHandler)
                break
            }
            i++
        }
    }
}
