/*
 * Drives the CV sensitivity list. The init block registers the model with the base presenter and
 * shows its first rows. onChecked shows loading and sends a CHECK operation. Message 1203 hides
 * loading and refreshes the rows.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraCVSensitivePresenter(context: Context?, private val mView: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    /**
     * Initialized before the init block with the base presenter's mHandler, so setmModel and the
     * first list call see a ready model.
     */
    private val mModel: CameraCVSensitiveModel = CameraCVSensitiveModel(context, devId, mHandler)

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
