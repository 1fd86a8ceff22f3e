/*
 * The TUNI API layer as a container sees it: calls by module and method name with params of type
 * P, answered with results of type R (errors of type E), the plug-ins' constants, and the
 * container's events handed on to the plug-ins of its context. TUNIApiManagerV1 is the JSON one.
 */
package com.calverex.android.universal.apimanager

import android.content.Intent
import com.calverex.android.universal.base.TUNIContext

interface ApiManager<P, R, E> {
    fun callAsync(context: TUNIContext, module: String, method: String, params: P?, success: ApiCallback<R>, fail: ApiCallback<E>)
    fun callSync(context: TUNIContext, module: String, method: String, params: P?): R
    fun createDefaultError(): E
    fun getConstants(context: TUNIContext, success: ApiCallback<R>, fail: ApiCallback<E>)
    fun destroy(context: TUNIContext)
    fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?)
    fun onRequestPermissionsResult(context: TUNIContext, requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    fun onContainerResume(context: TUNIContext)
    fun onContainerPause(context: TUNIContext)
    fun onContainerDestroy(context: TUNIContext)
}
