/*
 * Owns one state monitor per hardware module (location, Bluetooth, Wi-Fi) and fans their events
 * out to registered callbacks. initialize builds the monitor map once. start registers every
 * monitor's broadcasts and wires them to DefaultModuleStateListener, which forwards each state to
 * every registered callback. The started flag and the map are the shared state: stop clears the
 * flag so a later start can re-register, and onDestroy drops both the callbacks and the map.
 */
package com.calverex.smart.activator.ui.kit.monitor

import android.content.Context
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import unnamed.ApiParamsFactory

/**
 * 硬件模块状态管理器
 *
 * 该类统一管理 Wi-Fi、蓝牙、地理位置等模块的状态监听，并向上层分发统一的状态变更事件。
 * 典型职责包括：
 *  - 初始化与销毁各硬件模块监听器（如 [WifiHardwareStateMonitor]、[BluetoothHardwareStateMonitor]、[LocationHardwareStateMonitor]）
 *  - 统一启动/停止各模块广播监听（[initialize]、[start]、[stop]、[onDestroy]）
 *  - 提供上层回调注册/注销能力（[registerModuleStateCallback] / [unregisterModuleStateCallback]）
 *
 * 使用方式：
 * 1) 调用 [initializeAndStart] 初始化各监听器并开始监听系统状态，期间可通过 [registerModuleStateCallback] 接收状态回调
 * 2) 调用 [stop] 停止各模块广播监听
 * 3) 不再使用时调用 [onDestroy] 彻底清理
 *
 * 监听器按模块类型存放：100 = 位置，101 = 蓝牙，102 = Wi-Fi。
 */
object HardwareModuleStateManager {

    private const val LOCAL_TAG = "HardwareModuleStateManager"

    /**
     * Null until initialize runs and again after onDestroy; start and stop use null to detect "not
     * initialized".
     */
    private var mModuleStateMonitors: MutableMap<Int, IHardwareModuleStateMonitor>? = null

    /**
     * Makes repeated start calls register receivers only once; stop resets it.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun initializeAndStart(context: Context) {
        // This overload always includes the location monitor.
        initialize(context)
        start()
    }

    /**
     * 按 BLE 扫描场景需求初始化并启动所有硬件监听器。
     * 若当前设备不要求位置模块，则不实例化 [com.calverex.smart.activator.ui.kit.monitor.LocationHardwareStateMonitor]。
     */
    @JvmStatic
    fun initializeAndStartForBle(context: Context) {
        val includeLocationModule = com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
            .isLocationModuleRequiredForBleScan()
        initializeAndStart(context, includeLocationModule = includeLocationModule)
    }

    @JvmStatic
    fun initializeAndStart(context: Context, includeLocationModule: Boolean) {
        initialize(context, includeLocationModule = includeLocationModule)
        start()
    }

    /**
     * 初始化各个硬件的状态监听器
     *
     * @param includeLocationModule 是否实例化 [LocationHardwareStateMonitor]，默认 true；
     *   已初始化但尚无 Location monitor 时传 true，会补齐 Location monitor。
     */
    private fun initialize(context: Context, includeLocationModule: Boolean = true) {
        val existing = mModuleStateMonitors
        if (existing != null) {
            // On a later call, the only change ever made is adding a missing location monitor;
            // passing false never removes one, and the existing monitors keep the Context they
            // were created with.
            if (includeLocationModule && !existing.containsKey(100)) {
                logi("[BleLocationDecoupling] HardwareModuleStateManager add Location monitor on existing manager (started=${started.get()})")
                val locationMonitor = LocationHardwareStateMonitor(context)
                existing[100] = locationMonitor
                // start() would skip this monitor because started is already true, so it is
                // started and wired here, starting first so it has a receiver before setListener.
                if (started.get()) {
                    locationMonitor.start()
                    locationMonitor.setListener(DefaultModuleStateListener)
                }
                return
            }
            logw("HardwareModuleStateManager already initialized, skip re-init (includeLocationModule=$includeLocationModule)")
            return
        }
        ApiParamsFactory.log(
            2,
            "[BleLocationDecoupling] HardwareModuleStateManager initialize, includeLocationModule=",
            null,
            null,
            includeLocationModule
        )
        // Bluetooth and Wi-Fi monitors are always created; location depends on the flag.
        val monitors = mutableMapOf<Int, IHardwareModuleStateMonitor>(
            101 to BluetoothHardwareStateMonitor(context),
            102 to WifiHardwareStateMonitor(context)
        )
        if (includeLocationModule) {
            monitors[100] = LocationHardwareStateMonitor(context)
        }
        mModuleStateMonitors = monitors
    }

    /**
     * 释放各个硬件的状态监听器
     */
    @JvmStatic
    fun onDestroy() {
        // Callbacks are cleared even when the manager was never initialized; stop runs only when a
        // map exists.
        DefaultModuleStateListener.destroyListeners()
        mModuleStateMonitors?.let {
            stop()
            it.clear()
        }
        mModuleStateMonitors = null
    }

    /**
     * 注册监听各硬件状态的回调，可以按需注册
     */
    fun registerModuleStateCallback(callback: HardwareModuleStateListener) {
        DefaultModuleStateListener.registerModuleStateListener(callback)
    }

    /**
     * 注销监听各硬件状态的回调
     */
    fun unregisterModuleStateCallback(callback: HardwareModuleStateListener) {
        DefaultModuleStateListener.unregisterModuleStateListener(callback)
    }

    /**
     * 启动所有硬件的状态监听器
     *
     * `note` 需要调用 [#initialize(Context)] 之后再进行操作
     */
    fun start() {
        val monitors = mModuleStateMonitors

        // Calling before initialize only logs, and started stays false, so a later start after
        // initialize still works.
        if (monitors.isNullOrEmpty()) {
            loge("start ==> error because of empty monitor list, call #initialize(Context) first", LOCAL_TAG)
            return
        }
        // Only the call that flips false to true registers receivers; monitors added later are
        // handled in initialize.
        if (started.compareAndSet(false, true)) {
            monitors.forEach { (_, module) ->
                module.start()
                // start comes before setListener because monitors such as the Bluetooth one create
                // their receiver in start and ignore setListener until then.
                module.setListener(DefaultModuleStateListener)
            }
        }
    }

    /**
     * 停止所有硬件的状态监听器
     *
     * `note`  需要知性 [#initialize(Context)] 然后调用 [#start()] 之后再进行操作
     */
    fun stop() {
        val monitors = mModuleStateMonitors

        // Unlike start, this does not return early: the flag is still reset even with no monitors.
        if (monitors.isNullOrEmpty()) {
            loge("stop ==> error because of empty monitor list, call #initialize(Context) and #start() first", LOCAL_TAG)
        }

        // Clearing the flag lets the next start re-register the same monitor instances.
        if (started.compareAndSet(true, false)) {
            monitors?.values?.forEach {
                it.stop()
            }
        }
    }

    /**
     * 默认状态变化回调类
     *
     * 各硬件状态变化触发该类的回调，该类回调接下来再转发给上面的调用方
     */
    object DefaultModuleStateListener : HardwareModuleStateListener {

        /**
         * Copy-on-write lets callbacks register or unregister during dispatch, which iterates over
         * a snapshot.
         */
        private val mModuleStateListenerList = CopyOnWriteArrayList<HardwareModuleStateListener>()

        fun destroyListeners() {
            mModuleStateListenerList.clear()
        }

        override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
            // Forwards each state to every callback in registration order.
            mModuleStateListenerList.forEach {
                it.onHardwareModuleStateChanged(state)
            }
        }

        fun registerModuleStateListener(listener: HardwareModuleStateListener) {
            // Duplicates are ignored, so each callback gets each event once however often it
            // registers.
            if (!mModuleStateListenerList.contains(listener)) {
                mModuleStateListenerList.add(listener)
            }
        }

        fun unregisterModuleStateListener(listener: HardwareModuleStateListener) {
            if (mModuleStateListenerList.contains(listener)) {
                mModuleStateListenerList.remove(listener)
            }
        }
    }
}
