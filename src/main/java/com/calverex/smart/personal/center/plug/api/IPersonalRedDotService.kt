/*
 * Declares the red dot service contract. The request methods fetch whether messages, feedback,
 * customer service or DIY home have something new and report it through an optional callback.
 * Observers keyed by the integer type constants in the companion can be registered, removed and
 * pushed show or hide changes.
 */
package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.bean.MessageHasNew

abstract class IPersonalRedDotService : MicroService() {

    companion object {
        /** 消息 */
        const val MESSAGE = 1

        /** 反馈 */
        const val FEEDBACK = 2

        /** 在线客服 */
        const val ONLINE_CUSTOMER_SERVICE = 3

        /** 客服 */
        const val CUSTOMER_SERVICE = 4

        const val DIY_HOME = 8
    }

    abstract fun requestMessageNew(callback: ((MessageHasNew) -> Unit)? = null)

    abstract fun requestFeedbackNew(callback: ((num: Int) -> Unit)? = null)

    abstract fun requestCustomerServiceNew(callback: ((Int) -> Unit)? = null)

    abstract fun requestDiyHomeNew(callback: ((Boolean) -> Unit)? = null)

    /**
     * 注册
     * @param type 红点类型
     * @param observer 回调
     */
    abstract fun registerRedDotObserver(type: Int, observer: (showOrHidden: Boolean) -> Unit)

    abstract fun unregisterRedDotObserver(type: Int, observer: (showOrHidden: Boolean) -> Unit)


    abstract fun notifyRedDotStatusChanged(type: Int, visible: Boolean)

}
