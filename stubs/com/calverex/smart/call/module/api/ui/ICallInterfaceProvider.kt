/* Stand-in for the call SDK's screen provider of a kind of call: it opens the call's page. */
package com.calverex.smart.call.module.api.ui

import com.calverex.smart.call.module.api.bean.ThingCall

interface ICallInterfaceProvider {
    fun launchUI(call: ThingCall)
}
