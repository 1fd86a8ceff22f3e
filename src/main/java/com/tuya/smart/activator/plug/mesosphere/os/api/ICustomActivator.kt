package com.tuya.smart.activator.plug.mesosphere.os.api

import android.content.Context

import com.tuya.smart.activator.auto.scan.plug.api.bean.ActivatorAutoScanQuitBean
import com.tuya.smart.activator.device.discover.plug.api.bean.ActivatorDeviceDiscoverQuitBean
import com.tuya.smart.activator.device.guide.plug.api.bean.ActivatorDeviceGuideQuitBean
import com.tuya.smart.activator.device.list.plug.api.bean.ActivatorDeviceListQuitBean
import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceQuitBean
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean
import com.tuya.smart.activator.panel.search.plug.api.bean.ActivatorPanelSearchQuitBean
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultQuitBean
import com.tuya.smart.activator.wifi.reset.plug.api.bean.ActivatorWifiResetQuitBean

/**
 * 开发者可以自己实现该接口，自定义各个功能的获取方式，
 * 提供了退出功能时要执行的相关操作
 */
interface ICustomActivator {

    /**
     * 自定义【扫码功能】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitScanQrCodeLogic(context: Context, data: IMesosphereBean)

    /**
     * 自定义【一键配网】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitAutoScanLogic(context: Context, data: ActivatorAutoScanQuitBean)

    /**
     * 自定义【零配 - 指示灯配网】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitDeviceDiscoverLogic(context: Context, data: ActivatorDeviceDiscoverQuitBean)

    /**
     * 自定义【零配 - 共享配网】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitDeviceGuideLogic(context: Context, data: ActivatorDeviceGuideQuitBean)

    /**
     * 自定义【搜索发现设备】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitDeviceListLogic(context: Context, data: ActivatorDeviceListQuitBean)

    /**
     * 自定义【首页menu配网】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitHomeEntranceLogic(context: Context, data: ActivatorHomeEntranceQuitBean)

    /**
     * 自定义【输入wifi密码】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitInputWifiLogic(context: Context, data: ActivatorInputWifiQuitBean)

    /**
     * 自定义【面板配网】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitPanelSearchLogic(context: Context, data: ActivatorPanelSearchQuitBean)

    /**
     * 自定义【选择设备】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitSearchResultListLogic(context: Context, data: ActivatorSearchResultQuitBean)

    /**
     * 自定义【Wifi设备重置】退出指令, 可在当前方法中主动选择退出方式
     *
     * @param context Context
     * @param data 自定义指令的数据bean
     */
    fun quitWifiResetLogic(context: Context, data: ActivatorWifiResetQuitBean)

}
