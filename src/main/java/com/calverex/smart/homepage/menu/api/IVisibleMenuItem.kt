package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.GuideParam

/**
 * @description 可见菜单
 */
interface IVisibleMenuItem : IMenuItem {

    /**
     * 返回指定View
     */
    fun provideView(context : Context, lifecycleOwner: LifecycleOwner, parent : Toolbar) : View


    /**
     * 返回引导
     */
    fun provideGuideParam(view : View) : GuideParam?

    /**
     * 设置默认显示状态
     */
    fun defaultVisibility() : Int


    /**
     * 重置显示状态
     */
    fun resetVisibility()

    /**
     * 是否固定显示，不被菜单栏收缩
     */
    fun stickyItem() : Boolean


    /**
     * 是否可展示
     */
    fun canShow() : Boolean


    /**
     * 当前位置
     */
    fun index() : Int
}
