/*
 * Presenter joining a settings list view to its model: the model is built with the presenter's
 * handler, so the model's results come back through handleMessage. A what of 100 re-reads the
 * model's list and hands it to the view, and -100 shows a network error tip from the Result in
 * obj. Switch toggles are routed by menu tag, and only TAG_OTHER reaches the model, as the
 * marketing push type.
 */
package com.calverex.smart.message.base.controller

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.mvp.view.IView
import com.calverex.smart.message.base.model.nodisturb.INoDisturbMoreSettingModel
import com.calverex.smart.message.base.model.nodisturb.NoDisturbMoreSettingModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

interface NoDisturbMoreSettingController {

    interface NoDisturbMoreSettingView : IView {
        fun updateList(nodisturbSwitchList: List<MenuBean>)
    }

    class NoDisturbMoreSettingPresenter(
        var mContext: Context,
        var mView: NoDisturbMoreSettingView
    ) : BasePresenter() {
        /**
         * Built at construction with mContext and mHandler, so it exists before any message or
         * toggle arrives.
         */
        private var mModel: INoDisturbMoreSettingModel = NoDisturbMoreSettingModel(mContext, mHandler)

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                100 -> refresh()
                -100 -> {
                    // The -100 case needs a Result in obj; any other type throws a
                    // ClassCastException here.
                    val result = msg.obj as Result<*>
                    NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error)
                }
                else -> {}
            }
            return super.handleMessage(msg)
        }

        fun onSwitchChecked(bean: MenuBean, checked: Boolean) {
            when (bean.tag) {
                "TAG_NORMAL" -> {}
                "TAG_OTHER" -> mModel.switchPushStatusByType(PushType.PUSH_MARKETING, checked)
                else -> {}
            }
        }

        fun refresh() {
            val noDisturbMoreSettingList = mModel.noDisturbMoreSettingList
            mView.updateList(noDisturbMoreSettingList)
        }
    }
}
