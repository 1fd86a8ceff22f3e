/*
 * The older home page's hub of the device list's cards, as its mappers read them.
 */
package com.tuya.smart.homepage.device.list.model

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface IUIDataHub {
    fun getUIBeanList(): List<HomeItemUIBean>
}
