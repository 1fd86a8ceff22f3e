package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import com.calverex.android.universal.base.TUNIContext

/** Told when a mini app (its plug-in context) ends (GZLLifecycleManager.notifyMiniAppDestroy). */
interface OnMiniAppLifecycleListener {
    fun onDestroy(ctx: TUNIContext?)
}
