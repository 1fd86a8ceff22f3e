/* Stand-in for the call SDK's listener of a call's page: the user's answers and the stream's states. */
package com.calverex.smart.call.module.api.ui

interface ICallInterfaceListener {
    fun acceptClick()

    fun hangupClick()

    fun onRing()

    fun onStartConnect()

    fun onConnect(success: Boolean)

    fun onDisconnect()

    fun onViewDestroy()
}
