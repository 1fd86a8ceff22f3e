/*
 * The base-info rows from DevBaseInfoSource (the configList.json asset and the home data), handed
 * to the callback at once.
 */
package com.calverex.smart.panel.usecase.panelmore.data

import android.content.Context
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.data.source.DevBaseInfoSource
import com.calverex.stencil.bean.MenuBean

class DevBaseInfoRepositoryImpl {
    /**
     * Assigned only by init; calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var source: DevBaseInfoSource

    fun init(ctx: Context) {
        source = DevBaseInfoSource(ctx)
    }

    fun getDevMenuList(devId: String, isAdmin: Boolean, callback: IThingResultCallback<MutableList<MenuBean>>?) {
        // The rows are built on the calling thread and handed over in the same call. With a null
        // callback the safe call skips its argument, so the source is not queried at all.
        callback?.onSuccess(source.getDevMenuList(devId, isAdmin))
    }

    fun getGroupMenuList(groupId: Long, isAdmin: Boolean, callback: IThingResultCallback<MutableList<MenuBean>>?) {
        callback?.onSuccess(source.getGroupMenuList(groupId, isAdmin))
    }

    fun isShowSupportIcon(callback: IThingResultCallback<Boolean>?) {
        callback?.onSuccess(source.isSupportIcon)
    }
}
