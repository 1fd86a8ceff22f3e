/*
 * Declares one handler for each route kind. Every handler takes the same four arguments: the
 * caller's Context, the mini app id, extra Bundle data and a request code. All four are nullable,
 * so an implementation has to handle any of them being missing.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/** The host's handlers of the mini-app's module routes (miniApp, addMiniApp, syneRel ...). */
interface OnRouterListener {
    fun onMiniAppRouter(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?)

    fun onAddMiniAppRouter(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?)

    fun onAddIDEMiniAppRouter(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?)

    fun onIDERemote2Router(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?)

    fun onMiniAppDebugEntranceRouter(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?)

    fun onSyneRelRouter(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?)
}
