package com.zenlanex.smart.gzlminiapp.open.api

import android.graphics.drawable.Drawable

/**
 * 面板Item
 */
interface BoardItem {

    /**
     * Item的Icon
     */
    fun getIcon(): Drawable?

    /**
     * Item的Title
     */
    fun getTitle(): String?

    /**
     * Item显示的回调
     *
     * @param host BoardHost实例
     */
    fun onShow(host: BoardHost?)

    /**
     * Item的点击回调
     */
    fun onClick()

    /**
     * Item的移除回调
     */
    fun onDismiss()
}
