/*
 * Central home logic service. Named logic blocks are added and executed with a Bundle or an
 * arbitrary object, and event handlers are registered by event type. Data observers attach by
 * block name, either unbound or tied to a lifecycle owner, with options to deliver only while
 * resumed or to remove on destroy. Block names can also be marked to start automatically.
 * BaseLogicBlock calls removeEventHandler with its own block name when its owner is destroyed.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService

/**
 * Home Logic Droplet
 */
abstract class AbsHomeCommonLogicService : MicroService() {

    /**
     * 注册组件初始化完成监听器
     */
    abstract fun registerInitialListener(listener: InitialCompleteListener)

    /**
     * Receives the home activity once it has been created, so the service can set up anything that
     * depends on it.
     */
    abstract fun onHomeActivityCreated(fragmentActivity: FragmentActivity)

    /**
     * 添加逻辑模块
     */
    abstract fun addLogic(logic: BaseLogicBlock)

    /**
     * 获取逻辑管理器
     */
    abstract fun getLogicManager(): ILogicManager

    /**
     * 添加事件处理器
     * @param type 事件类型
     * @param handler 事件处理器
     */
    abstract fun addEventHandler(type: String, handler: EventHandler)

    /**
     * 移除事件处理器
     * @param type 事件类型
     * @param handler 事件处理器
     */
    abstract fun removeEventHandler(type: String, handler: EventHandler)

    /**
     * 执行逻辑模块
     * @param blockName 模块名
     * @param bundle 数据
     */
    abstract fun executeBlock(blockName: String, bundle: Bundle? = null)

    /**
     * Object-carrying counterpart of executeBlock, matching BaseLogicBlockEx.handleEx, which
     * passes an Any? to runEx instead of a Bundle.
     */
    abstract fun executeBlockEx(blockName: String, any: Any? = null)

    /**
     * 添加数据观察
     *
     * @param blockName 模块名
     * @param observer 观察者
     * @param <T> 数据类型
     */
    abstract fun <T> addDataObserver(blockName: String, observer: Observer<T>)

    /**
     * 添加数据观察
     *
     * @param blockName 模块名
     * @param lifecycleOwner 生命周期所有者
     * @param observer 观察者
     * @param <T> 数据类型
     */
    abstract fun <T> addDataObserver(
        blockName: String, lifecycleOwner: LifecycleOwner, observer: Observer<T>
    )

    /**
     * 添加数据观察
     *
     * @param blockName 模块名
     * @param lifecycleOwner 生命周期所有者
     * @param onlyResume 是否只在 Resume 状态下接收数据
     * @param observer 观察者
     * @param <T> 数据类型
     */
    abstract fun <T> addDataObserver(
        blockName: String,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean,
        observer: Observer<T>
    )

    /**
     * 添加数据观察
     * @param removeWhenDestroy 在销毁时移除监听器
     */
    abstract fun <T> addDataObserver(
        blockName: String,
        removeWhenDestroy: Boolean,
        observer: Observer<T>
    )

    /**
     * 移除数据观察
     * @param blockName 模块名
     * @param observer 观察者
     * @param <T> 数据类型
     */
    abstract fun <T> removeDataObserver(blockName: String, observer: Observer<T>)

    /**
     * 添加自启动块
     * @param name 模块名
     */
    abstract fun addAutoStart(vararg name: String)


    /**
     * Takes the given block names back off the auto-start list built by addAutoStart.
     */
    abstract fun removeAutoStart(vararg name: String)
}
