/*
 * Contract for a registry of menu items looked up by name, where items are registered, given data
 * sources by a factory, checked for visibility with an optional Bundle of extras, watched as
 * lifecycle-bound Boolean streams, and finally inflated into a Toolbar.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IMenuApi {

    /**
     * 注册menu item
     */
    fun registerMenuItem(item : IMenuItem)

    /**
     * 重置menu
     */
    fun resetMenus()


    /**
     * 注册数据源
     */
    fun setMenuDataSourceFactory(factory : IMenuDataSourceFactory)

    /**
     * 跳转menu详情页
     */
    fun gotoMenuDetail(context: Context, name : String)


    /**
     * 判断该menu是否可用
     */
    fun getMenuItemVisibility(name : String) : Boolean

    /**
     * 检查menu权限等
     */
    fun checkMenuVisibility(names : Array<String>, bundle: Bundle? = null)

    /** Checks the one menu of this name. */
    fun checkMenuVisibility(name : String) = checkMenuVisibility(arrayOf(name))

    /**
     * 检查menu权限等 V2
     */
    fun checkMenuVisibilityV2(names : Array<String>, bundle: Bundle? = null)

    /**
     * The observer receives Boolean visibility values for the named item, and removeObserver takes
     * the same name and instance.
     */
    fun observe(name : String , lifecycleOwner: LifecycleOwner?, observer : Observer<Boolean>)

    fun removeObserver(name : String, observer : Observer<Boolean>)

    fun inflateMenu(context : Context , lifecycleOwner: LifecycleOwner, toolbar : Toolbar)
}
