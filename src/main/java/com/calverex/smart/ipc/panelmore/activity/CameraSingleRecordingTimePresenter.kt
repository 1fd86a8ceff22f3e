/*
 * Connects the recording-length list view to its model. The first list is pushed during
 * construction. A checked row shows loading and hands off to the model, and message 1203 on the
 * handler hides loading and redraws the list.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/**
 * 设置单次录像时长
 *
 */
class CameraSingleRecordingTimePresenter(context: Context?, private val mView: IBaseListView, devId: String?) : BasePanelMorePresenter(context) {
    /**
     * The model gets this presenter's mHandler, so its results arrive in handleMessage.
     */
    private var mModel: CameraSingleRecordingTimeModel = CameraSingleRecordingTimeModel(context, devId, mHandler)

    init {
        // The model is registered with the base presenter before the first list is built.
        setmModel(mModel)
        mView.updateSettingList(mModel.getListShowData())
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1203 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.getListShowData());
            }
        }
        // Every message, including 1203, is also passed on to the base handling.
        return super.handleMessage(msg)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        mView.showLoading()
        // With a null id the loading indicator is shown but no operation is sent.
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
