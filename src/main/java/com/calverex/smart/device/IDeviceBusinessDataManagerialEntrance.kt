/*
 * Declares a single entry point through which callers obtain each device business manager, with
 * one getter per area such as groups, sharing, timers, OTA, migration and multi-control. The
 * contract only defines accessors, and implementations decide whether managers are shared or
 * created per call. Every getter returns a non-null manager except the network setup one, which
 * takes a nullable device id and may return null, so callers must check its result.
 * getDeviceMigrationManager and getMigrationManager both return IDeviceMigrationManager, though
 * their descriptions name different purposes.
 */
package com.calverex.smart.device

import androidx.annotation.Keep
import com.calverex.smart.device.accessories.IDeviceAccessoriesManager
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.device.edit.IDeviceEditManager
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager
import com.calverex.smart.device.group.IDeviceDetailManager
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.device.info.IDeviceInfoManager
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager
import com.calverex.smart.device.migration.IDeviceMigrationManager
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager
import com.calverex.smart.device.net.IDeviceNetSetManager
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager
import com.calverex.smart.device.ota.IDeviceOTAManager
import com.calverex.smart.device.share.IDeviceShareManager
import com.calverex.smart.device.timer.IDeviceTimerManager

@Keep
interface IDeviceBusinessDataManagerialEntrance {

    /**
     * 获取设备详情管理类实例
     */
    fun getDeviceDetailManager(): IDeviceDetailManager

    /**
     * 获取设备组管理类实例
     */
    fun getDeviceGroupManager(): IDeviceGroupManager

    /**
     * 获取设备分享管理类实例
     */
    fun getDeviceShareManager(): IDeviceShareManager

    /**
     * 获取设备信息管理类实例
     */
    fun getDeviceInfoManager(): IDeviceInfoManager

    /**
     * 获取设备编辑管理类实例
     */
    fun getDeviceEditManager(): IDeviceEditManager

    /**
     * 获取设备离线提醒管理类实例
     */
    fun getDeviceOfflineReminderManager(): IDeviceOfflineReminderManager

    /**
     * 获取智能设备拦截器管理类实例
     */
    fun getDeviceInterceptorManager(): IDeviceInterceptorManager

    /**
     * 获取iot设备卡管理类实例
     */
    fun getDeviceZalriVexManager(): IDeviceZalriVexManager

    /**
     * 获取配件服务管理类实例
     */
    fun getDeviceAccessoriesManager(): IDeviceAccessoriesManager

    /**
     * 获取智能设备公共管理类实例
     */
    fun getCommonManager(): IDeviceCommonManager

    /**
     * 获取定时器管理类实例
     */
    fun getDeviceTimerManager(): IDeviceTimerManager

    /**
     * 获取设备迁移管理类实例
     */
    fun getDeviceMigrationManager(): IDeviceMigrationManager

    /**
     * 获取设备多控多联管理类实例
     */
    fun getDeviceMultiControlManager(): IDeviceMultiControlManager

    /**
     * 获取设备双向多控管理类实例
     */
    fun getDeviceDoubleControlManager(): IDeviceDoubleControlManager

    /**
     * 获取设备评价管理类实例
     */
    fun getDeviceEvaluationManager(): IDeviceEvaluationManager

    /**
     * 获取设备联网配网管理类实例
     */
    fun getDeviceNetSetManager(deviceId: String?): IDeviceNetSetManager?

    /**
     * 获取设备OTA管理类实例
     */
    fun getDeviceOTAManager(): IDeviceOTAManager

    /**
     * 获取迁移设备升级管理类实例
     */
    fun getMigrationManager(): IDeviceMigrationManager
}
