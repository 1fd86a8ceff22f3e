/*
 * Provides shared plumbing for device activation steps that run as interceptors in a request
 * chain. execute stores the incoming request and hands its builder to the subclass's start.
 * continueNext later forwards that same stored request with goNext, while interrupt calls stop and
 * then goNextStop. getOrCreateToken fetches an activation token only when the builder has none,
 * writes it back to the builder and then runs the callback, reporting failures to the builder's
 * listener as error beans. Two maps keyed by device id or uuid keep only the first device and the
 * first limit seen for each key, until clearCaches empties them.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.chains.AbsInterceptor
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Description : 激活用例的基类
 */
abstract class BaseActiveUseCase : AbsInterceptor(), IDeviceActiveUseCase {

    /**
     * Devices already accepted, keyed by devId; addDevice uses it to reject repeats.
     */
    private val deviceBeans = HashMap<String, DeviceBean>()

    /**
     * Set by execute and read by continueNext; until execute runs it is null and continueNext does
     * nothing.
     */
    private var currentRequest: IRequest? = null

    // 用于记录激活受限的设备
    private val limitBeans = HashMap<String, ThingDeviceActiveLimitBean>()

    /**
     * Both log helpers tag the message with the runtime subclass name, so log lines show the
     * concrete use case rather than this base class.
     */
    fun logStep(msg: String) {
        logi("activeStep --- $msg", this::class.java.simpleName)
    }

    fun logStepMessage(msg: String) {
        logi("activeStep --- $msg", this::class.java.simpleName)
    }

    fun logInfo(msg: String) = logStep(msg)

    fun logError(msg: String) = loge("activeStep --- $msg", this::class.java.simpleName)


    override fun execute(request: IRequest) {
        // Stored before start so that a subclass calling continueNext during or after start can
        // forward this request.
        currentRequest = request
        start(request.getBuilder())
    }

    override fun interrupt() {
        // The subclass's stop runs before goNextStop, so its own work is halted before the chain
        // is told to stop.
        stop()
        goNextStop()
    }

    /**
     * 清除缓存
     */
    fun clearCaches() {
        limitBeans.clear()
        deviceBeans.clear()
    }

    /** Forgets the request the chain handed in, and with it the caller's listener. */
    fun clearListeners() {
        currentRequest = null
    }

    /** Releases what the run kept: the devices and limits seen. */
    fun release() = clearCaches()

    /**
     * 继续下一步
     */
    fun continueNext() {
        currentRequest?.let {
            goNext(it)
        }
    }


    /**
     * 获取或创建一个 Token
     */
    fun getOrCreateToken(
        builder: ThingDeviceActiveBuilder,
        mode: ThingDeviceActiveModeEnum,
        pid: String = "",
        successCallBack: () -> Unit,
    ) {
        val token = builder.getToken()
        val groupId = builder.getRelationId()
        val listener = builder.getListener()
        logi("BaseActiveUseCase --- getOrCreateToken --- current Token = $token")
        // A token already on the builder is reused and the callback runs at once; otherwise the
        // callback runs only after a non-empty token has been fetched.
        if (TextUtils.isEmpty(token)) {
            // A non-empty pid selects the getActivatorToken overload that takes the pid along with
            // the relation id.
            if (pid.isNotEmpty()) { // getActivatorToken with pid
                ThingActivatorDeviceCoreKit.getActivatorInstance()
                    .getActivatorToken(groupId, pid, object : IThingActivatorGetToken {
                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                            listener.onActiveError(
                                checkErrorBean(
                                    ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.getErrorCode(),
                                    "",
                                    mode
                                )
                            )
                        }

                        override fun onSuccess(token: String?) {
                            // A success carrying a null or empty token is reported the same way as
                            // a failure, so the callback never runs without a token.
                            if (token.isNullOrEmpty()) {
                                loge("onSuccess --- token is null")
                                listener.onActiveError(
                                    checkErrorBean(
                                        ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.getErrorCode(),
                                        "",
                                        mode
                                    )
                                )
                                return
                            }
                            // Saved on the builder before the callback, so later steps read the
                            // fresh token through builder.getToken.
                            builder.setToken(token)
                            successCallBack()
                        }
                    })

            } else { // getActivatorToken
                ThingActivatorDeviceCoreKit.getActivatorInstance()
                    .getActivatorToken(groupId, object : IThingActivatorGetToken {
                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                            listener.onActiveError(
                                checkErrorBean(
                                    ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.getErrorCode(),
                                    "",
                                    mode
                                )
                            )
                        }

                        override fun onSuccess(token: String?) {
                            if (token.isNullOrEmpty()) {
                                loge("onSuccess --- token is null")
                                listener.onActiveError(
                                    checkErrorBean(
                                        ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.getErrorCode(),
                                        "",
                                        mode
                                    )
                                )
                                return
                            }
                            builder.setToken(token)
                            successCallBack()
                        }
                    })

            }

        } else {
            successCallBack()
        }

    }

    /**
     * 判断错误码
     */
    fun isErrorCode(fixedErrorCode: String, errorCode: String?): Boolean {
        // Plain equality, so a null errorCode never matches.
        return fixedErrorCode == errorCode
    }

    /**
     * 添加限制信息
     * 如果limitBean的uuid为空，则用id代替
     */
    fun addLimit(limitBean: ThingDeviceActiveLimitBean): Boolean {
        // The uuid is the key, with id as fallback; for example uuid null and id "abc" keys the
        // entry as "abc", and if both are empty false is returned and nothing is stored.
        val acquiredUID = limitBean.uuid.let { uuid ->
            if (uuid.isNullOrEmpty()) {
                limitBean.id
            } else uuid
        }
        if (acquiredUID.isNullOrEmpty()) return false
        // Returns true only on the first insert for a key; a later bean with the same key is
        // ignored and the first one is kept.
        return if (!limitBeans.containsKey(acquiredUID)) {
            limitBeans[acquiredUID] = limitBean
            true
        } else {
            false
        }
    }

    /**
     * 构造限制信息
     */
    fun buildLimitBean(
        configErrorBean: ConfigErrorBean,
        uuid: String?,
        mode: ThingDeviceActiveModeEnum,
    ): ThingDeviceActiveLimitBean? {
        val limitBean = ThingDeviceActiveLimitBean()
        // relyCloud is set only when the error bean also has both an icon URL and a name.
        if (configErrorBean.relyCloud) {
            if (!TextUtils.isEmpty(configErrorBean.iconUrl) && !TextUtils.isEmpty(configErrorBean.name)) {
                limitBean.relyCloud = true
            }
        }
        // Only DEVICE_ALREADY_BIND, GUEST_NOT_SUPPORT_STRONG_BIND or a cloud-reliant error yields
        // a limit bean; any other code returns null.
        if (TextUtils.equals(configErrorBean.errorCode, "DEVICE_ALREADY_BIND")
            || TextUtils.equals(configErrorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")
            || limitBean.relyCloud
        ) {
            limitBean.errorCode = configErrorBean.errorCode
            limitBean.errorMsg = configErrorBean.errorMsg
            limitBean.iconUrl = configErrorBean.iconUrl
            limitBean.id = configErrorBean.devId
            limitBean.name = configErrorBean.name
            // The error bean's own uuid takes precedence, with the uuid argument as the fallback.
            limitBean.uuid = configErrorBean.uuid ?: uuid
            limitBean.mode = mode
        } else {
            return null
        }
        return limitBean
    }

    /**
     * 检查错误信息并构造错误类
     */
    fun checkErrorBean(
        errorCode: String?,
        errorMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
    ): ThingDeviceActiveErrorBean {
        val errorBean = ThingDeviceActiveErrorBean()
        errorBean.errCode = errorCode
        errorBean.errMsg = errorMsg
        errorBean.mode = mode
        // The uuid argument is stored in the bean's id field.
        errorBean.id = uuid
        errorBean.canRetry = canRetry
        return errorBean
    }

    /** The error bean of a failed run (checkErrorBean's name in the mode use cases). */
    fun buildError(
        code: String?,
        message: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
    ) = checkErrorBean(code, message, mode, uuid, canRetry)

    /** Runs the step once the builder has a pairing token (getOrCreateToken's name in the mode use cases). */
    fun runActive(builder: ThingDeviceActiveBuilder, mode: ThingDeviceActiveModeEnum, callback: () -> Unit) =
        getOrCreateToken(builder, mode, successCallBack = callback)

    /** The SDK's broadband router pairing, for the router use case. */
    fun createBroadbandActivator(): IThingSmartBroadbandActivator =
        ThingActivatorDeviceCoreKit.getActivatorInstance().newBroadbandActivator()

    /** A device is reported once: true for the first success of its devId. */
    fun isValidDevice(deviceBean: DeviceBean) = addDevice(deviceBean)

    /** A refusal is reported once: true for the first of its uuid (or id). */
    fun isValidLimit(limitBean: ThingDeviceActiveLimitBean) = addLimit(limitBean)

    /**
     * 添加设备信息
     */
    fun addDevice(deviceBean: DeviceBean): Boolean {
        // Deduplicates by devId: only the first bean for an id is stored and returns true.
        return if (!deviceBeans.containsKey(deviceBean.devId)) {
            deviceBeans[deviceBean.devId] = deviceBean
            true
        } else {
            false
        }
    }

}
