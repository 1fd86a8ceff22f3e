/*
 * Connects the auto-lock-screen list view to its model. Construction registers the model and shows
 * the first rows. A check shows loading and sends a CHECK operation. Message 1203 hides loading
 * and rebuilds the rows.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraAutoLockScreenPresenter(context: Context?, private val mView: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    /**
     * Shares the base presenter's mHandler with the model, which passes it on to each function's
     * onOperate.
     */
    private val mModel: CameraAutoLockScreenModel = CameraAutoLockScreenModel(context, devId, mHandler)

    init {
        setmModel(mModel)
        mView.updateSettingList(mModel.getListShowData())
    }

    override fun handleMessage(msg: Message): Boolean {
        // 刷新列表
        if (msg.what == 1203) {
            mView.hideLoading()
            mView.updateSettingList(mModel.getListShowData())
        }
        // Always delegates afterwards, so the base class still sees every message, including 1203.
        return super.handleMessage(msg)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
