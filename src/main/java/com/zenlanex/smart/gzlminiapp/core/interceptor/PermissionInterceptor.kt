/*
 * Decides, before a mini app's plugin API call runs, whether the call may proceed, based on stored
 * per-scope permission state. The synchronous hook always passes. The real check runs in
 * onInterceptApiAsync, and only for mini apps that have permission compliance enabled and are not
 * widgets. An authorize API either is answered at once, asks the user through a permission dialog,
 * or is passed on. Any other API is rejected unless every scope it needs is granted. The dialog's
 * choice comes back through PermissionDialogCallback into onPermissionChoice, which answers the
 * call, stores 0 or -1 for the scope and closes the dialog.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.PermissionDialogCallback
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * miniAppInfo is replaced through updateMiniAppInfo, and its miniProgramId is the key under which
 * onPermissionChoice saves the user's choice; isWidget set to true turns every check off.
 */
class PermissionInterceptor(
    private var miniAppInfo: MiniAppInfo,
    private val isWidget: Boolean,
) :
    BaseInterceptor() {
    /**
     * Always lets the call through here, because the permission decision may need a dialog and is
     * therefore made in the async hook.
     */
    override fun onInterceptApi(
        info: InterceptorInfo,
        callback: IGZLResultCallback2<String>?
    ): BaseInterceptor.DealAction {
        return DealAction.NEXT
    }

    override fun onInterceptApiAsync(
        info: InterceptorInfo,
        callback: IGZLResultCallback2<String>?,
        interceptorCallback: InterceptorCallback
    ) {
        // Set only once compliance applies, so that an exception thrown after that point rejects
        // the call instead of letting it through.
        var permissionCheckRequired = false
        try {
            val context = info.pluginUniContext
            val extraId = GZLMiniAppUtil.getMiniAppExtraId(context)
            val miniApp = GZLMiniAppManager.getInstance()
                .getMiniApp(info.miniAppId, extraId)
            // If the mini app cannot be found, compliance is off, or this is a widget, control
            // skips every check and reaches onNext at the end.
            if (miniApp != null && miniApp.isEnablePermissionCompliance && !isWidget) {
                permissionCheckRequired = true
                // the call is an authorize api
                if (PermissionStateManager.getInstance()
                        .isAuthorizeApi(info.method, info.module)
                ) {
                    // The raw scope parameter is normalized first, and both the legality check and
                    // the state lookup use the normalized name.
                    val scopeName = getParamByKey(info.params, "scope")
                    val fixedScopeName = MiniAppScopeUtils.getFixedScopeName(scopeName)
                    if (!PermissionStateManager.getInstance()
                            .isLegalScope(fixedScopeName, miniApp.miniAppId)
                    ) {
                        // scope is not legal for this mini app
                        callbackFailResult(
                            callback,
                            TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION
                        )
                        interceptorCallback.onConsumed()
                        return
                    }
                    if (fixedScopeName == null) {
                        GZLLog.e(TAG, "UnKnown MiniAppPermission Enum : " + fixedScopeName)
                        return
                    } else {
                        val permissionState = PermissionStateManager.getInstance()
                            .getPermissionState(fixedScopeName, miniApp.miniAppId)
                        // Stored state -1 or 1 always opens the dialog. State 0 for a scope
                        // outside the TTT list is answered with success right here. State 0 for a
                        // scope inside that list, or any other value, falls through to onNext so
                        // the call continues down the chain.
                        if (permissionState == -1 || permissionState == 1) {
                            // always show dialog to ask for permission
                            showDialog(
                                miniApp,
                                fixedScopeName,
                                scopeName,
                                callback,
                                interceptorCallback
                            )
                            return
                        } else if (permissionState == 0
                            && !inTTTScopeInfo(fixedScopeName)
                        ) {
                            // allowed and not in the TTT scope info, answer here
                            callbackSuccessResult(callback, null)
                            interceptorCallback.onConsumed()
                            return
                        }
                    }
                } else {
                    // other apis need all their scopes granted
                    val requestApiPermissions = PermissionStateManager.getInstance()
                        .getApiScope(info.method, info.module)
                    // An empty scope list means the API needs no permission and passes. For
                    // example, an API that needs two scopes, one of them not granted, is rejected
                    // here.
                    if (requestApiPermissions.isNotEmpty() && !PermissionStateManager.getInstance()
                            .allGranted(requestApiPermissions, miniApp.miniAppId)
                    ) {
                        callbackFailResult(
                            callback,
                            TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API
                        )
                        interceptorCallback.onConsumed()
                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception raised before the flag was set, for example while looking up the mini
            // app, lets the call pass instead.
            if (permissionCheckRequired) {
                // the permission state could not be determined, reject this Api
                callbackFailResult(
                    callback,
                    TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION
                )
                interceptorCallback.onConsumed()
                return
            }
        }
        // Reached when no check applied, or when the checks above allowed the call to continue.
        interceptorCallback.onNext()
    }

    private fun showDialog(
        miniApp: MiniApp,
        fixedScopeName: String?,
        scopeName: String?,
        callback: IGZLResultCallback2<String>?,
        interceptorCallback: InterceptorCallback?
    ) {
        // Without a live activity there is nowhere to show the dialog, so the call is passed on
        // unchecked. Missing scope names below are treated the same way.
        val activity = miniApp.currentActivity
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            GZLLog.d(TAG, " Illegal Activity state, pass")
            interceptorCallback?.onNext()
            return
        }
        if (fixedScopeName == null || scopeName == null) {
            interceptorCallback?.onNext()
            return
        }

        // Only the dialog is posted to the main thread. This method returns at once, and the
        // interceptor chain stays pending until the user's choice reaches onPermissionChoice.
        ThreadPoolManager.runOnMainThread {
            val dialog = GZLPermissionDialog(activity, miniApp)
            GZLMiniAppUtil.getLangMiniAppName(miniApp)
            dialog.setAppInfo(
                miniApp.miniAppIcon,
                miniApp.defaultDialogTitle ?: ""
            )
            dialog.setPermissionDesc(
                MiniAppScopeUtils.getPermissionDescTitle(fixedScopeName, miniApp.miniAppId) ?: "",
                MiniAppScopeUtils.getPermissionDesc(fixedScopeName, miniApp.miniAppId) ?: ""
            )
            //设置dialog监听选择事件
            dialog.setOnMultiChoiceClickListener(PermissionDialogCallback(this, scopeName, interceptorCallback, callback, fixedScopeName, dialog, 1))
            // The dialog cannot be dismissed without a choice, so the pending call is never left
            // without an answer.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Later saves in onPermissionChoice use this new info's miniProgramId.
     */
    override fun updateMiniAppInfo(_miniAppInfo: MiniAppInfo) {
        miniAppInfo = _miniAppInfo
    }

    /**
     * Returns false when the config is missing, its scope list is null or empty, or the name is
     * not in the list.
     */
    private fun inTTTScopeInfo(scopeName: String): Boolean {
        val tttScopeInfo = PermissionConfigLoader.getInstance().tttScopeInfo
        if (tttScopeInfo != null && tttScopeInfo.scopes != null && tttScopeInfo.scopes.size > 0) {
            return tttScopeInfo.scopes.contains(scopeName)
        }
        return false
    }

    companion object {
        private const val TAG = "PermissionInterceptor"

        /** The user's choice in the permission dialog, as PermissionDialogCallback hands it on. */
        @JvmStatic
        fun onPermissionChoice(
            interceptor: PermissionInterceptor,
            scopeName: String,
            interceptorCallback: InterceptorCallback?,
            callback: IGZLResultCallback2<String>?,
            fixedScopeName: String,
            dialog: GZLPermissionDialog,
            isSelect: Boolean?
        ) = with(interceptor) {
                // The value stays 0 for "allow" and becomes -1 for "deny". With either stored
                // value, the next authorize call for this scope opens the dialog again only for
                // -1, as the state check in onInterceptApiAsync shows.
                var authorize = 0
                if (isSelect == true) {
                    // An allowed scope in the TTT list is passed on instead of being answered
                    // here, which matches the state-0 case in onInterceptApiAsync.
                    if (inTTTScopeInfo(fixedScopeName)) {
                        interceptorCallback?.onNext()
                    } else {
                        // allowed and not in the TTT scope info, answer here
                        callbackSuccessResult(callback, null)
                        interceptorCallback?.onConsumed()
                    }
                } else {
                    // forbid permission
                    // reject this Api
                    callbackFailResult(
                        callback,
                        TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER
                    )
                    interceptorCallback?.onConsumed()
                    authorize = -1
                }
                // The choice is saved after the call has been answered, so it applies to this
                // scope on later calls.
                PermissionStateManager.getInstance().savePermissionState(
                    fixedScopeName,
                    authorize,
                    miniAppInfo.miniProgramId
                )
                dialog.dismiss()
        }
    }
}
