package com.calverex.smart.space.api.service

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback


/**
 * 空间微服务入口
 */
abstract class AbsSingleRoomSpaceService : MicroService() {
    /**
     * 获取空间首页房间页面，注意因为该页面是整个空间首页的一个组件，所以不具备所属的生命周期，会找到页面绑定的生命周期
     * 如：fragment
     * @param context Context
     * @param pool RecyclerView.RecycledViewPool
     * @param roomActiveListener OnRoomActiveListener
     * @param scrollToScene Boolean 默认进入情景tab
     * @param scrollToStandard Boolean 默认进入标准tab
     * @return View
     */
    abstract fun getSpaceRoomPage(
        context: Context?,
        pool: RecyclerView.RecycledViewPool?,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean
    ): View?

    /**
     * 由使用单间模式的fragment触发，用来初始化信息
     * @param fragment Fragment
     * @param activityResultLauncher launcher for activity results
     * @param defaultSelect Long
     * @param onRoomSelectCallback [SpaceRoomSelectCallback]
     */
    abstract fun onFragmentCreated(
        fragment: Fragment?,
        activityResultLauncher: ActivityResultLauncher<Intent?>?,
        defaultSelect: Long,
        onRoomSelectCallback: SpaceRoomSelectCallback?
    )
}
