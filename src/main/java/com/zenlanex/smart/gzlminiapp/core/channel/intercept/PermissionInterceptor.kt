/*
 * Enforces the permission-compliance rules on mini-app API calls, but only when the mini app
 * enables compliance. Calls to the authorize API go to interceptAuthorizeApi, which checks the
 * requested scope and, for state -1 or 1, shows a permission dialog on the main thread. Any other
 * API passes only if every scope it needs is already granted. The dialog's
 * PermissionDialogCallback reports back through the companion handleDialogChoice, which completes
 * the pending callback, saves the new state (0 on consent, -1 otherwise) and dismisses the dialog.
 * Permission state is kept in the PermissionStateManager instance, keyed by scope and miniAppId.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class PermissionInterceptor : BaseMiniAppInterceptor(true), Loggable by Tag("PermissionInterceptor") {
    private val permissionStateManager: PermissionStateManager = PermissionStateManager.getInstance()
    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // With compliance off, no scope or state check runs and the call goes straight down the
        // chain.
        val isCompliance = context.miniApp.isEnablePermissionCompliance
        if (!isCompliance) {
            // 不走合规
            return chain.proceed(context)
        }

        // 判断当前调用是否为授权接口
        if (permissionStateManager.isAuthorizeApi(context.method, context.module)) {
            // Authorize calls never go through checkPermissionsGranted, so requesting a scope does
            // not require that scope to be granted already.
            return interceptAuthorizeApi(context, chain)
        } else {
            return checkPermissionsGranted(context, chain)
        }
    }

    /**
     * 检查权限是否已授权
     */
    private fun checkPermissionsGranted(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        val apiScopes =
            permissionStateManager.getApiScope(context.method, context.module)
        // An empty scope list means the API needs no permission.
        if (apiScopes.isEmpty()) {
            // 接口不需要权限，直接放行
            return chain.proceed(context)
        }
        if (permissionStateManager.allGranted(apiScopes, context.miniAppId)) {
            // api 所需权限都已授权
            return chain.proceed(context)
        }
        // The chain is not called, so the API never runs; the mini app has to obtain the scopes
        // through the authorize API first.
        return context.createFailureDeferred(TUNIPluginError.MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API)
    }

    /**
     * 拦截 authorize 接口调用
     */
    private fun interceptAuthorizeApi(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // 检查要申请的权限是否合法
        val scopeName = MiniAppScopeUtils.getFixedScopeName(context.params?.get("scope") as? String)
        // A missing or non-String "scope" parameter reaches getFixedScopeName as null; a null or
        // illegal name fails before any state lookup.
        if (scopeName == null || !permissionStateManager.isLegalScope(scopeName, context.miniAppId)) {
            // scopeName 为 null 或不合法，视为非法权限
            return context.createFailureDeferred(TUNIPluginError.MINIAPP_ILLEGAL_PERMISSION)
        }

        // 检查要申请的权限的授权状态
        when (permissionStateManager.getPermissionState(scopeName, context.miniAppId)) {
            -1, 1 -> {
                // 未询问与曾拒绝，向用户询问权限
                return showDialog(context, chain, scopeName)
            }

            // State 0 is already granted: a scope outside TTTScopeInfo resolves to success with
            // null and the API does not run, while a scope inside it runs the real API.
            0 -> {
                if (!inTTTScopeInfo(scopeName)) {
                    // 不在 TTTScopeInfo 中的权限，直接授权成功
                    return context.createSuccessDeferred(null)
                }
                return chain.proceed(context)
            }
            else -> return chain.proceed(context)
        }


    }

    /**
     * 展示权限申请弹窗，询问用户权限
     */
    private fun showDialog(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>,
        scopeName: String
    ): Deferred<InvokeResult<Any>> {
        val miniApp = context.miniApp

        val activity = miniApp.getCurrentActivity()

        // The dialog needs a live activity, so a missing, finishing or destroyed one fails at once
        // without asking the user.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            if (isEnabled(LogType.W)) {
                logW("Failed to show permission dialog: Activity is not alive")
            }
            return context.createFailureDeferred(TUNIPluginError.ACTIVITY_IS_INVALID)
        }

        // The dialog is only shown when the Deferred is evaluated. Its result arrives later, when
        // handleDialogChoice calls the callback.
        return object : Deferred<InvokeResult<Any>>() {
            override fun onEvaluate(callback: Deferred.ValueCallback<InvokeResult<Any>>) {
                // The dialog is built and shown on the main thread because it is UI work, while
                // onEvaluate may run on another thread.
                ThreadPoolManager.runOnMainThread {
                    val dialog = GZLPermissionDialog(activity, miniApp)
                    dialog.setAppInfo(miniApp.miniAppIcon, miniApp.defaultDialogTitle ?: "")
                    val description = MiniAppScopeUtils.getPermissionDescTitle(scopeName, context.miniApp)
                    val permissionDesc = MiniAppScopeUtils.getPermissionDesc(scopeName, context.miniApp)
                    dialog.setPermissionDesc(description ?: "",
                        permissionDesc ?: "")
                    // The listener carries the chain, context, callback and dialog so the user's
                    // choice can finish this call and close the dialog.
                    dialog.setOnMultiChoiceClickListener(PermissionDialogCallback(this@PermissionInterceptor, scopeName, chain, context, callback, dialog, 0))
                    // With cancel turned off, the back key or an outside touch cannot close the
                    // dialog before a choice reaches handleDialogChoice.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        }
    }

    private fun inTTTScopeInfo(scopeName: String): Boolean {
        val tuniscopeinfo = PermissionConfigLoader.getInstance().getTTTScopeInfo()
        val scopes = tuniscopeinfo?.scopes
        // If the config or its scope list is missing or empty, every scope counts as outside
        // TTTScopeInfo.
        if (scopes == null || scopes.isEmpty()) {
            return false
        }
        return scopes.contains(scopeName)
    }

    private fun handleDialogChoice(
        scopeName: String,
        chain: InvokeChain<MiniAppInvokeContext, Any>,
        context: MiniAppInvokeContext,
        callback: Deferred.ValueCallback<InvokeResult<Any>>,
        dialog: GZLPermissionDialog,
        choice: Boolean?
    ) {
        val state: Int
        // Only true counts as consent; false and null both count as refusal and save state -1.
        if (choice == true) {
            state = 0
            if (inTTTScopeInfo(scopeName)) {
                // 走合规时，只有 TTTScopeInfo 中的权限需要执行API
                chain.proceed(context).evaluate(callback)
            } else {
                // Consent to a scope outside TTTScopeInfo succeeds with null and does not call the
                // API, as in the state-0 branch.
                callback.onValueEvaluated(context.createSuccessResult(null))
            }
        } else {
            state = -1
            callback.onValueEvaluated(context.createFailureResult(TUNIPluginError.MINIAPP_PERMISSION_DENIED_BY_USER))
        }

        // The state is saved after the callback has been called, for consent and refusal alike.
        permissionStateManager.savePermissionState(scopeName, state, context.miniAppId)
        dialog.dismiss()
    }

    /** The user's choice in the permission dialog, as PermissionDialogCallback hands it on. */
    companion object {
        @JvmStatic
        fun handleDialogChoice(
            interceptor: PermissionInterceptor,
            scopeName: String,
            chain: InvokeChain<MiniAppInvokeContext, Any>,
            context: MiniAppInvokeContext,
            callback: Deferred.ValueCallback<InvokeResult<Any>>,
            dialog: GZLPermissionDialog,
            choice: Boolean?
        ) = interceptor.handleDialogChoice(scopeName, chain, context, callback, dialog, choice)
    }
}
