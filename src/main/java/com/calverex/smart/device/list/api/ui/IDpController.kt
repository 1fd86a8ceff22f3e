/*
 * What the device list's card blocks hand a card's taps to: its switch (a tap, or on and off), its
 * "more functions" entry, a function button, and dropping the dialog it opened.
 */
package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IDpController {
    fun onSwitchClick(bean: HomeItemUIBean)

    fun onSwitchOpen(bean: HomeItemUIBean)

    fun onSwitchClose(bean: HomeItemUIBean)

    fun onShowMoreFunClick(bean: HomeItemUIBean)

    fun onFunctionClick(bean: HomeItemUIBean, dpUiBean: ClientDpUiBean)

    fun clearDialogReference()
}
