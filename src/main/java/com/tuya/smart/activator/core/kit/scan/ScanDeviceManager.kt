/*
 * Runs one device scan session at a time. startScan stops whatever came before, stores the key,
 * creates one AbsScanUseCase per requested scan type and starts them all with a single shared
 * ScanDeviceInnerCallbackPresenter. It also posts a timeout on the main looper. When the timeout
 * fires it reports scanFinish and asks TyActivatorScanDeviceManager to stop the key. stopScan
 * stops the use cases, cancels the timeout and clears the presenter's device map. The partial
 * start and stop calls act only while the state is RUNNING.
 */
package com.tuya.smart.activator.core.kit.scan

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey as TyActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder as TyActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType as TyActivatorScanType
import com.tuya.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.tuya.smart.activator.core.kit.scan.usecase.BlueToothScanUsecase
import com.tuya.smart.activator.core.kit.scan.usecase.EzScanUseCase
import com.tuya.smart.activator.core.kit.scan.usecase.FreePwdScanUseCase
import com.tuya.smart.activator.core.kit.scan.usecase.GatewayScanUseCase
import com.tuya.smart.activator.core.kit.scan.usecase.GwRouterScanUseCase
import com.tuya.smart.activator.core.kit.scan.usecase.LightningScanUseCase
import com.tuya.smart.activator.core.kit.scan.usecase.SubScanUseCase
import unnamed.logAlert
import unnamed.logNotice
import unnamed.logStep

class ScanDeviceManager {

    /**
     * Keyed by scan type, so each type has at most one use case at a time.
     */
    private val mScanMap = mutableMapOf<TyActivatorScanType, AbsScanUseCase>()

    /**
     * Marked volatile so that a state change made on one thread is seen by isRunning checks on
     * another.
     */
    @Volatile
    private var currentState = ScanState.READY
    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread started
     * the scan.
     */
    private val mCountDownHandler = Handler(Looper.getMainLooper())

    /**
     * One instance is reused so that removeCallbacks in stopScan can cancel exactly what startScan
     * posted.
     */
    private var timeOutRunnable: Runnable

    private var mPresenter: ScanDeviceInnerCallbackPresenter? = null

    /**
     * Assigned only in startScan. The partial methods read it only after isRunning passes, and
     * RUNNING is set only after the assignment.
     */
    private lateinit var mScanKey: TyActivatorScanKey

    init {
        timeOutRunnable = Runnable {
            " -----  stopScan by countDownHandler !".logStep()
            mScanKey.scanCallback.scanFinish()
            TyActivatorScanDeviceManager.stopScan(mScanKey)
        }
    }

    enum class ScanState {
        READY,
        RUNNING,
        STOP,
    }

    /**
     * Types with no branch here get no use case and are skipped without notice.
     */
    private fun initScanList(scanTypeList: List<TyActivatorScanType>) {
        scanTypeList.forEach {
            when (it) {
                TyActivatorScanType.EZ -> mScanMap[TyActivatorScanType.EZ] = EzScanUseCase()

                TyActivatorScanType.FREE_PWD -> mScanMap[TyActivatorScanType.FREE_PWD] =
                    FreePwdScanUseCase()

                TyActivatorScanType.BLUETOOTH -> mScanMap[TyActivatorScanType.BLUETOOTH] =
                    BlueToothScanUsecase()

                TyActivatorScanType.LOCAL_GATEWAY -> mScanMap[TyActivatorScanType.LOCAL_GATEWAY] =
                    GatewayScanUseCase()

                TyActivatorScanType.GW_ROUTER -> mScanMap[TyActivatorScanType.GW_ROUTER] =
                    GwRouterScanUseCase()

                TyActivatorScanType.LIGHTNING -> mScanMap[TyActivatorScanType.LIGHTNING] =
                    LightningScanUseCase()

                TyActivatorScanType.SUB -> mScanMap[TyActivatorScanType.SUB] =
                    SubScanUseCase()

                else -> {
                }
            }
        }
    }

    private fun isRunning(): Boolean {
        return currentState == ScanState.RUNNING
    }

    fun startPartScan(scanType: TyActivatorScanType, builder: TyActivatorScanBuilder) {
        if (!isRunning()) {
            "this scanManager isnot in scanning".logNotice()
            return
        }

        if (mScanKey.scanBuilder.scanTypeList.contains(scanType)) {
            "current scanmanager already support this type".logAlert()
            // 示警是否需要自行停止该类型对应的搜索
        }
    }

    fun startScan(scanKey: TyActivatorScanKey) {
        // Stopping first cancels the previous session's use cases and pending timeout before the
        // key and presenter are replaced.
        stopScan()

        mScanKey = scanKey

        currentState = ScanState.RUNNING
        initScanList(mScanKey.scanBuilder.scanTypeList)

        // ScanCallback
        val scanCallback = mScanKey.scanCallback
        // One presenter serves every use case, so the same device reported by two channels is
        // merged instead of listed twice.
        mPresenter = ScanDeviceInnerCallbackPresenter(mScanKey, scanCallback)

        mScanMap.values.forEach { it.startScan(mScanKey.scanBuilder, mPresenter!!) }

        // Example: with millisTimeout 60000 the runnable fires 60 s later unless stopScan removes
        // it first.
        mCountDownHandler.postDelayed(timeOutRunnable, mScanKey.scanBuilder.millisTimeout)
    }

    fun stopPartScan(scanType: TyActivatorScanType) {
        if (!isRunning()) {
            "this scanManager isnot in scanning".logNotice()
            return
        }

        if (!mScanKey.scanBuilder.scanTypeList.contains(scanType)) {
            "current scanmanager isnot support this type".logAlert()
        }

        // Removing the use case before stopping it means a later stopScan will not stop this type
        // a second time. An absent type just yields null.
        mScanMap.remove(scanType)?.apply { this.stopScan() }
    }

    fun stopScan() {
        // STOP is set only from RUNNING, so the call at the start of startScan leaves a fresh
        // manager in READY. The cleanup below runs in every state.
        if (isRunning()) {
            currentState = ScanState.STOP
        }
        mScanMap.values.forEach { it.stopScan() }
        mCountDownHandler.removeCallbacks(timeOutRunnable)
        mPresenter?.destory()
    }

}
