/*
 * Relays red-dot re-checks from the view to CustomerServiceModel, and turns the model's
 * WHAT_REFRESH message back into a call to the view's updateRedDot.
 */
package com.calverex.smart.personal.center.plug.cell.customerservice

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.presenter.BasePresenter

internal class CustomerServicePresenter(context: Context, view: CustomerServiceContract.IView) :
    BasePresenter(context), CustomerServiceContract.IPresenter {
    /**
     * The model gets this presenter's handler, which is how its results reach handleMessage.
     */
    private val mModel: CustomerServiceModel = CustomerServiceModel(context, mHandler)
    private val mView: CustomerServiceContract.IView = view

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun updateRedDot() {
        mModel.updateRedDot()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CustomerServiceModel.WHAT_REFRESH) {
            mView.updateRedDot()
        }
        return super.handleMessage(msg)
    }

}
