/*
 * An abstract microservice contract through which the home page hands off several tasks to a
 * concrete implementation: activity lifecycle events, intent and shortcut interception, permission
 * results, state save and restore, and theme attachment. Permission listeners are added and
 * removed through the register and unregister pair, and results arrive through
 * onRequestPermissionsResult together with the activity. The intercept methods and canFinish
 * return a Boolean; what true or false means is left to each implementation and its callers.
 */
package com.calverex.smart.home.proxy.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.appshell.activity.AppShellPage

/**
 * 首页代理机制服务。
 */
abstract class AbsHomeProxyService : MicroService() {
    /**
     * 注册权限回调
     * @param callback
     */
    abstract fun registerPermissionCallback(callback: PermissionResultCallback)

    /**
     * 反注册权限回调
     * @param callback
     */
    abstract fun unregisterPermissionCallback(callback: PermissionResultCallback)

    abstract fun onActivityDestroy(owner: LifecycleOwner)

    abstract fun switchToTargetFamily(extras: String)

    /**
     * 拦截 intent 数据的启动函数
     * @param intent 传递的intent
     * @param code  请求码
     * @param options 额外的应用数据
     */
    abstract fun interceptStartActivity(
        intent: Intent,
        code: Int,
        options: Bundle?
    ): Boolean

    /**
     * The top activity is identified by its hash code, not by a reference.
     */
    abstract fun interceptOnNewIntent(
        activity: FragmentActivity,
        intent: Intent,
        topActivityHashCode: Int
    ): Boolean

    abstract fun interceptHomeShortcut(
        activity: Activity,
        destination: String
    ): Boolean

    abstract fun canFinish(activity: FragmentActivity): Boolean

    /**
     * Pairs with onTabParseComplete, which receives the parsed AppShellPage rather than the
     * activity.
     */
    abstract fun onTabParseStart(activity: FragmentActivity)

    abstract fun onTabParseComplete(pageInfo: AppShellPage)

    /**
     * 回调权限结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    abstract fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<String?>?,
        grantResults: IntArray?
    )

    abstract fun onActivityCreated(activity: FragmentActivity)

    /**
     * The save and restore hooks receive only the Bundle, not the activity.
     */
    abstract fun onSaveInstanceState(outState: Bundle)

    abstract fun onRestoreInstanceState(savedInstanceState: Bundle)

    /**
     * 附加当前的主题名称到View
     * @param view
     * @param themeName 主题名称
     */
    abstract fun attachToTheme(view: View, themeName: String)
}
