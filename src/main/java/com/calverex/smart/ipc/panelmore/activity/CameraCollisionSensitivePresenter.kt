/*
 * Links the sensitivity list view to its model. It creates the model with its own handler, shows
 * the list at once, and redraws the list when message 1203 arrives.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

class CameraCollisionSensitivePresenter(
    context: Context?,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(context) {
    private val mModel: CameraCollisionSensitiveModel

    init {
        mModel = CameraCollisionSensitiveModel(context, devId, mHandler)
        setmModel(mModel)
        mView.updateSettingList(mModel.listShowData)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Message 1203 ends the loading state that onChecked started and rebuilds the items from
        // the model. Every message, 1203 included, still goes to the base handler.
        if (msg.what == 1203) {
            mView.hideLoading()
            mView.updateSettingList(mModel.listShowData)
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
        // The base presenter is torn down first, then the model it was given through setmModel.
        mModel.onDestroy()
    }
}
