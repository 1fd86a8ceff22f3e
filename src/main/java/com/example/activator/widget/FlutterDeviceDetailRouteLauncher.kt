/*
 * Builds an intent for the native Flutter route activity that carries a route path and a device
 * id, then starts that activity from whatever context the caller supplies.
 */
package com.example.activator.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evteria.smart.NativeFlutterRouteActivity

object FlutterDeviceDetailRouteLauncher {
    @JvmStatic
    fun launchFlutterRoute(context: Context, path: String, devId: String?) {
        val intent = Intent(context, NativeFlutterRouteActivity::class.java).apply {
            putExtra("flutter_path", path)
            // A null device id is sent as an empty string, so the receiver always finds a string
            // extra.
            putExtra("devId", devId ?: "")
            putExtra("isFromNative", true)
            putExtra("route_prepushed", false)
            // Starting an activity from a context that is not an Activity needs the new-task flag,
            // while Activity contexts stay in their current task.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
