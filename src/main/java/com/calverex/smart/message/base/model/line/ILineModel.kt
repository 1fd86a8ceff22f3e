/*
 * The LINE notification page's rows and calls: the LINE push switch, the link to the user's LINE
 * account, and how many devices push to it.
 */
package com.calverex.smart.message.base.model.line

import com.calverex.stencil.bean.MenuBean

interface ILineModel {
    fun getLineNotifyItems(): List<MenuBean>

    fun getSwitchStatus()

    fun getEncryptUUid(nativeUrl: String, appId: Int)

    fun getUserRegion(): String?

    fun closeLinePushStatus()

    fun getPushedDeviceCount()

    fun onDestroy()
}
