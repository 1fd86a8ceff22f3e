package com.calverex.smart.space.api.service

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.bean.SpaceMqttInfo
import com.calverex.smart.space.api.bean.SpacePanelBean


import kotlinx.coroutines.flow.Flow

/**
 * 空间微服务入口
 */
abstract class AbsSpaceService : MicroService() {
    /**
     * 获取空间前端panel
     * @param roomIdList List<String>? 需要请求的roomid
     * @param listener Business.ResultListener<ArrayList<SpacePanelBean>>?
     */
    abstract fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String?>?,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>?
    )

    /**
     * 监听空间mqtt信息
     * @return Flow<SpaceMqttInfo>
     */
    abstract fun registerSpaceMqttListener(): Flow<SpaceMqttInfo?>?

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
     * 获取空间页面
     * @param roomId Long
     * @return Fragment
     */
    abstract fun getSpaceFragment(roomId: Long): Fragment

    /**
     * 由使用空间首页的fragment触发，用来初始化信息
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
