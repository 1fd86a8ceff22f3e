/*
 * Contract for one menu item named by name() that takes a data source, re-checks its visibility on
 * request, sends the result as Boolean values to lifecycle-bound observers, and opens its detail
 * page when used.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * @description 菜单项
 */
interface IMenuItem {
    /**
     * name
     */
    fun name() : String


    /**
     * 跳转到详情页
     */
    fun openDetailPage(context: Context)


    /**
     * 检查是否可见
     */
    fun checkVisibility(bundle: Bundle?)

    fun checkVisibilityV2(bundle: Bundle?)


    /**
     * 注册数据源
     */
    fun setDataSource(dataSource : IMenuDataSource)

    /**
     * 监听数据变化 比如是否可见
     */
    fun observe(lifecycleOwner : LifecycleOwner?, observer : Observer<Boolean>)

    /**
     * Counterpart to observe, and it takes the same observer instance.
     */
    fun removeObserver(observer : Observer<Boolean>)


    /**
     * menu 是否可见
     */
    fun able2Show() : Boolean

    /**
     * 是否可用 可操作
     */
    fun isEnabled() : Boolean
}
