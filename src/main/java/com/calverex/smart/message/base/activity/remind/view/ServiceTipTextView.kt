/*
 * The phone/SMS alarm page's line on the service: not bought, expired or used up, with a tap that
 * opens it; nothing while it is bought.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType

class ServiceTipTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setServiceTip(serverType: ServerType, serverStatus: ServerStatus, onOpen: () -> Unit) {
        val tip = when (serverStatus) {
            ServerStatus.EXPIRED -> R.string.thing_service_expired_tip
            ServerStatus.USED_UP -> R.string.thing_service_used_up_tip
            ServerStatus.BOUGHT -> 0
            else -> if (serverType == ServerType.SMS) R.string.thing_sms_service_not_open_tip else R.string.thing_phone_service_not_open_tip
        }
        visibility = if (tip == 0) View.GONE else View.VISIBLE
        if (tip != 0) setText(tip)
        setOnClickListener { onOpen() }
    }
}
