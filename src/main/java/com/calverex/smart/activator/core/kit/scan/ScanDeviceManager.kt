/*
 * Runs one discovery session. start creates a use case per requested scan type, hands each the
 * builder and one shared ScanDeviceInnerCallbackPresenter, and arms a main-thread timeout.
 * stopPart, stop and the timeout tear use cases down, and the timeout goes through
 * ThingActivatorScanDeviceManager.stopScan so the session also leaves that cache. start must come
 * first, since stopPart and the timeout read mScanKey.
 */
package com.calverex.smart.activator.core.kit.scan

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.scan.base.AbsScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.BlueToothScanUsecase
import com.calverex.smart.activator.core.kit.scan.usecase.EzScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.FreePwdScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.GatewayScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.GwRouterScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.LightningScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.MatterScanUseCase
import com.calverex.smart.activator.core.kit.scan.usecase.SubScanUseCase
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi

class ScanDeviceManager {
    private val tag = "ScanDeviceManager"
    /**
     * Holds at most one use case per type, because adding a type again replaces its entry.
     */
    private val useCases = mutableMapOf<ThingActivatorScanType, AbsScanUseCase>()
    private lateinit var mScanKey: ThingActivatorScanKey
    private var scanPresenter: ScanDeviceInnerCallbackPresenter? = null
    /**
     * Only start sets RUNNING, and only stop turns RUNNING into STOP.
     */
    @Volatile
    private var state: ScanState = ScanState.READY
    private val handler = Handler(Looper.getMainLooper())

    enum class ScanState {
        READY,
        RUNNING,
        STOP
    }

    private fun isRunning() = state == ScanState.RUNNING

    /**
     * Calling stop first ends any previous run on this manager and cancels its timeout. On the
     * first call the presenter is null and the map is empty, so that stop does nothing.
     */
    fun start(scanKey: ThingActivatorScanKey) {
        stop()
        mScanKey = scanKey
        logi("startScan --- scanKey = $scanKey", tag)
        state = ScanState.RUNNING
        addUseCases(mScanKey.scanBuilder.scanTypeList)
        scanPresenter = ScanDeviceInnerCallbackPresenter(mScanKey, mScanKey.scanCallback)
        useCases.forEach { it.value.startScan(mScanKey.scanBuilder, scanPresenter!!) }
        // A millisTimeout of 30000 fires timeoutTask 30 seconds later unless stop removes it
        // first.
        handler.postDelayed(timeoutTask, mScanKey.scanBuilder.millisTimeout)
    }

    // Ends the whole scan once the builder's timeout has elapsed
    private var timeoutTask = Runnable {
        logd(" -----  stopScan by countDownHandler !", tag)
        // scanFinish is reported before stopScan, which calls stop here and evicts this manager.
        mScanKey.scanCallback.scanFinish()
        ThingActivatorScanDeviceManager.stopScan(mScanKey)
    }

    fun stopPart(scanType: ThingActivatorScanType) {
        if (isRunning().not()) {
            logi("this scanManager isnot in scanning")
            return
        }
        // An unrequested type is only logged, not rejected, and the removal below still runs.
        if (mScanKey.scanBuilder.scanTypeList.contains(scanType).not()) {
            loge("current scanmanager isnot support this type")
        }
        // Removing the entry keeps a later stop or timeout from stopping this use case again.
        useCases.remove(scanType)?.stopScanning()
    }

    /**
     * Runs even when not RUNNING: it stops the remaining use cases, cancels the timeout and
     * notifies the presenter.
     */
    fun stop() {
        if (isRunning()) {
            state = ScanState.STOP
        }
        useCases.forEach { it.value.stopScanning() }
        handler.removeCallbacks(timeoutTask)
        scanPresenter?.onScanStop()
    }

    /**
     * Types without a branch fall to else and start nothing.
     */
    private fun addUseCases(scanTypeList: List<ThingActivatorScanType>) {
        scanTypeList.forEach {
            when (it) {
                ThingActivatorScanType.EZ -> useCases[ThingActivatorScanType.EZ] = EzScanUseCase()
                ThingActivatorScanType.FREE_PWD -> useCases[ThingActivatorScanType.FREE_PWD] = FreePwdScanUseCase()
                ThingActivatorScanType.BLUETOOTH -> useCases[ThingActivatorScanType.BLUETOOTH] = BlueToothScanUsecase()
                ThingActivatorScanType.LOCAL_GATEWAY -> useCases[ThingActivatorScanType.LOCAL_GATEWAY] = GatewayScanUseCase()
                ThingActivatorScanType.GW_ROUTER -> useCases[ThingActivatorScanType.GW_ROUTER] = GwRouterScanUseCase()
                ThingActivatorScanType.LIGHTNING -> useCases[ThingActivatorScanType.LIGHTNING] = LightningScanUseCase()
                ThingActivatorScanType.SUB -> useCases[ThingActivatorScanType.SUB] = SubScanUseCase()
                ThingActivatorScanType.MATTER -> useCases[ThingActivatorScanType.MATTER] = MatterScanUseCase()
                else -> Unit
            }
        }
    }
}
