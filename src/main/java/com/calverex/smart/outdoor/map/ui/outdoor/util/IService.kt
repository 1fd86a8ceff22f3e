/*
 * An outdoor device's phone-side watcher (such as OdPhoneService, the call state): started and
 * stopped with a context, its changes handed to one result listener.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context

interface IService {
    fun setResultListener(listener: ResultListener?)

    fun startService(context: Context)

    fun stopService(context: Context)
}
