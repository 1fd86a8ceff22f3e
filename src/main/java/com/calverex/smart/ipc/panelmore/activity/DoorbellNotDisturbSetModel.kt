/*
 * Builds the do-not-disturb rows from a switch feature tied to the "ipc_doorbell_disturb" data
 * point. A hint tip is added only when that switch is supported. When the device reports a change
 * to that data point, message 1203 goes to the shared handler; the presenter then calls
 * getListShowData, which rebuilds the feature list so support is checked again.
 */
package com.calverex.smart.ipc.panelmore.activity

import items.addHeaderItems
import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.panelmore.func.FuncTip
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class DoorbellNotDisturbSetModel(private val ctx: Context?, devId: String?, handler: SafeHandler?): BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList = ArrayList<ICameraFunc>()
    private val mData = mutableListOf<IDisplayableItem<*>>()

    /**
     * Updates to any other data point are ignored.
     */
    override fun onDeviceDpUpdate(dpCode: String?) {
        if ("ipc_doorbell_disturb" == dpCode) {
            mHandler?.sendEmptyMessage(1203)
        }
    }

    /**
     * Runs after mFuncList and mData are initialised, because Kotlin runs initialisers in
     * declaration order; moving this block above them would leave the list uninitialised.
     */
    init {
        initFuncList()
    }

    /**
     * Cleared first because every getListShowData call runs this again.
     */
    private fun initFuncList() {
        mFuncList.clear()
        val funcSwitch = FuncCommonSwitchItem(
            mMQTTCamera, R.string.ipc_doorbell_do_not_disturb,
            "ipc_doorbell_disturb", "camerasetting_doorbell_not_disturb_set"
        )
        mFuncList.add(funcSwitch)
        if (funcSwitch.isSupport) {
            mFuncList.add(
                FuncTip("camerasetting_doorbell_not_disturb_set",
                ctx?.getString(R.string.ipc_doorbell_do_not_disturb_hint)
            )
            )
        }
    }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // The first matching feature wins, by exact id or by an id that contains the feature id;
        // when nothing matches, the operation is silently skipped.
        val func = mFuncList.firstOrNull { it.id == id || id?.contains(it.id) == true }
        func?.onOperate(id, type, status, mHandler)
    }

    fun getListShowData(): List<IDisplayableItem<*>?> {
        initFuncList()
        mData.clear()
        // Header items always come before the feature rows.
        addHeaderItems(mData)
        // Only supported features add rows, so an unsupported switch leaves only the headers.
        mFuncList.filter { it.isSupport }.forEach {
            mData.addAll(it.getDisplayableItemClassType(mContext))
        }
        return mData
    }
}
