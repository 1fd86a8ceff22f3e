/*
 * The "miniapp_debug_entrance" route's opener (in no file; the SDK's adapter set looks it up by
 * this name): the mini apps' debug settings page.
 */
package com.zenlanex.smart.gzlminiapp.ide.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity

class GZLDebugSettingRouter {
    fun route(context: Context?, appId: String?, bundle: Bundle?, requestCode: Int?) {
        context ?: return
        val intent = Intent(context, GZLDebugSettingActivity::class.java)
        bundle?.let { intent.putExtras(it) }
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
