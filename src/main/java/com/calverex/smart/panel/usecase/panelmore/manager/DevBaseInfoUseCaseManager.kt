/*
 * Adapts the IDevBaseInfoUseCase interface onto a single DevBaseInfoRepositoryImpl. Construction
 * creates the repository and initialises it with the given Context. Each interface method then
 * forwards its arguments and callback unchanged, so results and errors arrive exactly as the
 * repository delivers them.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import android.content.Context
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.api.IDevBaseInfoUseCase
import com.calverex.smart.panel.usecase.panelmore.data.DevBaseInfoRepositoryImpl
import com.calverex.stencil.bean.MenuBean

class DevBaseInfoUseCaseManager(ctx: Context) : IDevBaseInfoUseCase {
    lateinit var devBaseInfoRepositoryImpl: DevBaseInfoRepositoryImpl

    /**
     * The repository is created and initialised before any method can run, so the lateinit field
     * is always set once construction finishes.
     */
    init {
        devBaseInfoRepositoryImpl = DevBaseInfoRepositoryImpl()
        devBaseInfoRepositoryImpl.init(ctx)
    }


    override fun getDevMenuList(
        devId: String,
        isAdmin: Boolean,
        callback: IThingResultCallback<MutableList<MenuBean>>?
    ) {
        devBaseInfoRepositoryImpl.getDevMenuList(devId, isAdmin, callback)
    }

    override fun getGroupMenuList(
        groupId: Long,
        isAdmin: Boolean,
        callback: IThingResultCallback<MutableList<MenuBean>>?
    ) {
        devBaseInfoRepositoryImpl.getGroupMenuList(groupId, isAdmin, callback)
    }

    override fun isSupportShowIcon(callback: IThingResultCallback<Boolean>?) {
        devBaseInfoRepositoryImpl.isShowSupportIcon(callback)
    }
}
