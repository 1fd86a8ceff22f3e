/*
 * Routes a mini app launch request onto the main thread and hands it to GZLLoadingUtil together
 * with an Activity. openMiniApp drops the request when the context or bundle is null, then records
 * the starting memory point. It then runs openMiniAppInternal directly or posts it to the main
 * looper. openMiniAppInternal sets up the environment and launches from the given context when it
 * is an Activity, otherwise from the top tracked activity, and logs and stops when neither exists.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MemoryUtil

object OpenMiniAppHelper {

    fun openMiniApp(context: Context?, bundle: Bundle?) {
        if (context == null) {
            return
        }
        if (bundle == null) {
            GZLLog.e("launch step", "OpenMiniAppHelper.openMiniApp，bundle == null,return")
            return
        }
        //记录小程序存储原始内存
        MemoryUtil.pointMiniAppStart()
        // The memory point is taken on the caller's thread, so it is recorded even when the launch
        // itself is deferred by the post below.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            openMiniAppInternal(context, bundle)
        } else {
            Handler(Looper.getMainLooper()).post {
                openMiniAppInternal(context, bundle)
            }
        }
    }

    @MainThread
    fun openMiniAppInternal(context: Context, bundle: Bundle) {
        GZLConstantEnv.getInstance().initEnv(context)
        if (context is Activity) {
            GZLLoadingUtil.instance.openMiniAppWithDefaultCheck(context, bundle)
            return
        }

        //context is not Activity
        var topActivity = GZLLifecycleManager.getInstance().topActivity
        // A non-Activity context, such as the application, cannot host the launch, so the activity
        // reported as top by the lifecycle manager is used instead.
        if (topActivity != null) {
            GZLLoadingUtil.instance.openMiniAppWithDefaultCheck(topActivity, bundle)
            return
        }

        GZLLog.e("launch step", "OpenMiniAppHelper.openMiniApp,context is not activity,return")
    }
}
