/*
 * Activates a single Bluetooth LE device picked out by a QR code. start checks the uuid and
 * relation id, then runs a BLE scan with a 45-second no-match countdown and, at the same time, a
 * once-per-second progress monitor. A scan result that matches by uuid or MAC either goes straight
 * to activation or, if already bound, first goes through the server-side checkRepeat query.
 * Listener callbacks that timers raise are sent to the main thread through runAction, and stop
 * ends the scan, activation and scheduler.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.activator.core.kit.utils.CountdownTimer
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class QRCodeSingleBleDeviceActiveUseCase : BaseActiveUseCase() {

    private val tag by lazy { "QRCodeSingleBleDeviceActiveUseCase" }
    private var business = ThingDeviceActivatorBusiness()
    /**
     * Set by start and read by stop to tell whether a scan and activation need stopping for this
     * uuid.
     */
    private var uuid: String? = null
    /**
     * start overwrites this with timeoutSeconds converted to milliseconds, 15 s giving 15000,
     * which becomes the scan timeout.
     */
    private var timeoutMs: Long = 120000L
    /**
     * Used both as the gId for checkRepeat and as homeId on the activator bean.
     */
    private var relationId = 0L


    override fun start(builder: ThingDeviceActiveBuilder) {
        uuid = builder.uuid
        timeoutMs = TimeUnit.SECONDS.toMillis(timeoutSeconds)
        // A missing uuid or a relation id of zero or less fails at once, before any scan or timer
        // starts.
        if (TextUtils.isEmpty(uuid) || builder.relationId <= 0L) {
            builder.listener.onActiveError(
                buildError(
                    mode = ThingDeviceActiveModeEnum.SINGLE_BLE,
                    code = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    message = ""
                )
            )
            return
        }
        val uuid = uuid!!
        relationId = builder.relationId
        // The callback runs only if the countdown in startLeScan expires before a matching device
        // is seen, and it reports the error on the main thread.
        startLeScan(uuid, builder.mac, builder.listener, timeoutMs) {
            logInfo("isRepeat:${builder}")
            runAction {
                builder.listener.onActiveError(buildError(uuid = this.uuid, mode = ThingDeviceActiveModeEnum.BT_QRCODE, code = "", message = "time out"))
            }
        }
        // Runs alongside the scan and reports its own time-out error, independently of the
        // 45-second scan countdown.
        startProgressMonitor(builder.timeOut, builder.listener)
    }

    override fun stop() {

        logInfo("stop")

        if (!TextUtils.isEmpty(uuid)) {
            val uuid = uuid!!
            // 停止扫描
            ThingActivatorDeviceCoreKit.bleOperator.stopLeScan()
            // 停止配网
            ThingActivatorDeviceCoreKit.activator.newBleActivator().stopActivator(uuid)
        }
        // Shutting down the single-thread scheduler stops further progress-monitor ticks.
        scheduler.shutdown()
        release()
    }

    fun checkRepeat(gId: Long, uuid: String, listener: IThingDeviceActiveListener?, callback: (Boolean) -> Unit) {
        business.checkDeviceBound(gId, uuid, object : Business.ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                callback(false)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // Only a non-empty body containing "errorMsg" counts as a repeat; an empty body,
                // or a request that failed, lets activation go ahead.
                if (bizResult.isNullOrEmpty() || !bizResult.contains("errorMsg")) {
                    callback(false)
                } else {
                    // The raw server body is passed through as the error message.
                    listener?.onActiveError(buildError(uuid = this@QRCodeSingleBleDeviceActiveUseCase.uuid, code = "207302", mode = ThingDeviceActiveModeEnum.SINGLE_BLE, message = bizResult))
                    callback(true)
                }
            }
        })
    }

    /**
     * A single thread is enough because it only runs the progress-monitor tick.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    private val timeoutSeconds = 15L

    private fun startProgressMonitor(timeoutMS: Long, listener: IThingDeviceActiveListener) {
        var remainingTime = timeoutMS
        scheduler.scheduleAtFixedRate({
            // Post-decrement, so a timeOut of 3 gives tick values 3, 2, 1, 0 at 0 s, 1 s, 2 s and
            // 3 s, and the error fires on the fourth tick, 3 s in.
            val tickTime = remainingTime--
            if (tickTime <= 0) {
                // Stops later ticks, so the time-out error is reported only once.
                scheduler.shutdown()
                runAction {
                    L.i(tag, "time out")
                    listener.onActiveError(buildError(uuid = uuid, code = "", mode = ThingDeviceActiveModeEnum.BT_QRCODE, message = "time out"))
                }
            }
        }, 0, 1000L, TimeUnit.MILLISECONDS)
    }

    private fun startLeScan(uuid: String, mac: String?, listener: IThingDeviceActiveListener, timeoutMS: Long, timeoutCallback: () -> Unit) {

        // 创建一个计数器，超时时间为 45s
        val countdownTimer = CountdownTimer(45L, timeoutCallback)
        // Starts the countdown before scanning, so even a scan that never reports a match ends in
        // a time-out.
        countdownTimer.startCountdown()

        logInfo("startLeScan")

        // The repeat filter is off, so the same device may be reported many times; the
        // haveCheckRepeat flag below stops repeated server checks and activations.
        val leScanSetting = LeScanSetting.Builder()
            .setTimeout(timeoutMS)
            .addScanType(ScanType.SINGLE_QR)
            .addScanType(ScanType.SINGLE)
            .setNeedBoundResult(true)
            .setRepeatFilter(false)
            .build()

        var haveCheckRepeat = false

        ThingActivatorDeviceCoreKit.bleOperator.startLeScan(leScanSetting) {
            // If mac is null the MAC test is always false, because the result's MAC is upper-cased
            // to a non-null string, so only the uuid can match.
            if (it.uuid == uuid || TextUtils.equals(it.mac.uppercase(), mac?.uppercase())) {
                logInfo("BleSingleScanner startLeScan : onResult:" + it.address + "," + it.uuid + ", isBind: " + it.isbind)
                // Any matching result, bound or not, stops the 45-second no-match timeout.
                countdownTimer.stopCountdown()
                if (it.isbind) {
                    if (!haveCheckRepeat) {

                        // Set before the asynchronous call, so later duplicate results for a bound
                        // device are ignored while the check is pending.
                        haveCheckRepeat = true

                        listener.onFind(it.id)

                        checkRepeat(relationId, uuid, listener) { isRepeat ->
                            logInfo("BleSingleScanner isRepeat:$isRepeat")
                            if (!isRepeat) {
                                // If it is a repeat, checkRepeat has already reported error 207302
                                // to the listener, so nothing more happens here.
                                startBtActivator(it, listener)
                            }
                        }
                    }
                } else if (!haveCheckRepeat) {
                    haveCheckRepeat = true
                    logInfo("BleSingleScanner isBind = false, start Activator")
                    listener.onFind(it.id)
                    startBtActivator(it, listener)
                }
            }
        }
    }


    private fun startBtActivator(bean: ScanDeviceBean, listener: IThingDeviceActiveListener) {
        logInfo("startBTActivator bean " + bean.address)
        val b = BleActivatorBean(bean)
        b.apply {
            // The relation id given to start becomes the home the device is activated into.
            homeId = relationId
            address = bean.address
            deviceType = bean.deviceType
            uuid = bean.uuid
            productId = bean.productId
        }
        ThingActivatorDeviceCoreKit.activator.newBleActivator().startActivator(b, object : IBleActivatorListener {
            override fun onSuccess(deviceBean: DeviceBean) {
                logInfo("startActivator onSuccess: deviceBean = ${deviceBean.name}")
                scheduler.shutdown()
                // onBind is always called before onActiveSuccess with the same device.
                listener.onBind(deviceBean.devId)
                listener.onActiveSuccess(deviceBean)
            }

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logError("startActivator onFailure: code = ${code}  msg = $msg ")
                if (handle is ConfigErrorBean) {
                    // A ConfigErrorBean that maps to a limit bean is reported through
                    // onActiveLimited instead of as a generic error.
                    val errorInfo: ThingDeviceActiveLimitBean? = buildLimitBean(handle, bean.uuid, ThingDeviceActiveModeEnum.SINGLE_BLE)
                    if (errorInfo != null) {
                        listener.onActiveLimited(errorInfo)
                        return
                    }
                }
                // Uses this use case's uuid field, since the listener object has no uuid of its
                // own, and turns the numeric code into a string.
                listener.onActiveError(buildError(uuid = uuid, mode = ThingDeviceActiveModeEnum.SINGLE_BLE, code = "${code}", message = msg))
            }
        })
    }

    private fun runAction(action: () -> Unit) {
        // Runs the action inline when already on the main thread; otherwise it posts it, so
        // timer-thread callbacks reach the listener on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}
