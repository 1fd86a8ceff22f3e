/*
 * Whenever the block runs, it asks the router to execute the meshAction route with the action
 * meshRefresh. It ignores the bundle, keeps no state and dispatches nothing.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.homepage.api.BaseLogicBlock

/**
 * 刷新Mesh控制器
 */
class MeshRefreshBlock constructor(
        private val activity: FragmentActivity)
    : BaseLogicBlock(activity, "refresh_mesh") {

    override fun run(bundle: Bundle?) {
        L.d("MeshRefreshBlock", "refresh")
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "meshAction")
                .putString("action", "meshRefresh"))
    }
}
