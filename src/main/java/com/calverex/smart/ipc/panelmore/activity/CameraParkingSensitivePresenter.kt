/*
 * Connects the sensitivity model to the list view. At construction it hands the model to the base
 * presenter and fills the view at once. A check shows loading and passes the id to the model as a
 * CHECK operation. When message 1203 arrives, loading is hidden and the list is rebuilt from the
 * model.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraParkingSensitivePresenter(context: Context?, private val mView: IBaseListView, devId: String?) :

    BasePanelMorePresenter(context) {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs before
     * the init block below and setmModel receives a built model.
     */
    private var mModel: CameraParkingSensitiveModel = CameraParkingSensitiveModel(context, devId, mHandler)


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1203 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.getListShowData())
            }
        }
        // Every message, 1203 included, is still passed on to the base handler.
        return super.handleMessage(msg)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        id?.let { mModel.onOperate(it, ICameraFunc.OPERATE_TYPE.CHECK, isChecked) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    init {
        setmModel(mModel)
        mView.updateSettingList(mModel.getListShowData())
    }
}
