/*
 * Links the do-not-disturb list view to its model. The list is shown at construction, and toggles
 * go to the model as SWITCH operations. Every handler message hides loading; 1203, 1327 and 1328
 * also redraw the list.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class DoorbellNotDisturbSetPresenter(mContext: Context?, private val mView: IBaseListView, devId: String?)
    : BasePanelMorePresenter(mContext) {

    private val mModel: DoorbellNotDisturbSetModel

    init {
        // The model gets mHandler, so both data-point updates and operation results arrive in
        // handleMessage.
        mModel = DoorbellNotDisturbSetModel(mContext, devId, mHandler)
        setmModel(mModel)
        mView.updateSettingList(mModel.getListShowData())
    }

    override fun handleMessage(msg: Message): Boolean {
        // Loading is hidden for every message, not only the ones that refresh the list.
        mView.hideLoading()
        when(msg.what) {
            1203, 1327,
            1328 -> {
                mView.updateSettingList(mModel.getListShowData())
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        // No loading indicator is shown before the toggle is sent.
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
