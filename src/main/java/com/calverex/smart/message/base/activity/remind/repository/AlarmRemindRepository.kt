/*
 * Turns the callback-based alarm, warning-device and third-party-integration requests into suspend
 * functions that return the server result directly. Each method calls suspendCoroutine and hands
 * the core a Business.ResultListener. onSuccess resumes the caller with the result, and onFailure
 * resumes it by throwing ErrorException built from the response's errorCode and errorMsg. Every
 * request except getThirdIntegration goes through one lazily created push core, which onDestroy
 * releases.
 */
package com.calverex.smart.message.base.activity.remind.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import com.calverex.smart.personal.message.core.api.IThingSmartMessagePushCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no state apart from the push core, so the same instance can serve several concurrent
 * requests until onDestroy is called.
 */
class AlarmRemindRepository {
    /**
     * Created on first access and then reused by every method that uses it. Kotlin's default lazy
     * is synchronized, so concurrent first calls still get a single core. Because onDestroy reads
     * this property, calling onDestroy before any request first creates a core and then destroys
     * it.
     */
    private val mIPushAlarmCore: IThingSmartMessagePushCore by lazy {
        PersonalMessageCore.newThingSmartMessagePushCore()
    }

    /**
     * The listener must fire exactly once, because suspendCoroutine throws IllegalStateException
     * on a second resume. suspendCoroutine also cannot be cancelled, so cancelling the caller's
     * coroutine does not stop this wait. On success the result is never null, which follows from
     * the fallback below, even though the return type allows null.
     */
    suspend fun getAlarmMiniAppCode(gid:String,serverType:String): String? {
        return suspendCoroutine {
            mIPushAlarmCore.getAlarmMiniAppCode(gid,serverType, object : Business.ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // bizResponse may be null here, so the thrown ErrorException can carry a null
                    // code and a null message, and handlers must cope with both.
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // Fall back to the requested server type when no code is returned
                    it.resume(bizResult ?: serverType)
                }
            })
        }
    }

    /**
     * Takes no arguments, so the core alone decides whose phone-alarm count is returned. A
     * successful response with no body comes back as null, not as an exception.
     */
    suspend fun getAlarmPhoneTimesCount(): AlarmTimesCount? {
        return suspendCoroutine {
            mIPushAlarmCore.getAlarmPhoneTimesCount( object : Business.ResultListener<AlarmTimesCount> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    // Failures use the same ErrorException shape as every other method in the
                    // repository, so callers can handle all of them in one catch.
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    it.resume(bizResult)
                }
            })
        }
    }

    /**
     * notificationType is forwarded unchanged and is not checked here. A null success result is
     * passed straight through to the caller.
     */
    suspend fun getAlarmSMSTimesCount(notificationType:String): AlarmTimesCount? {
        return suspendCoroutine {
            mIPushAlarmCore.getAlarmSMSTimesCount(notificationType, object : Business.ResultListener<AlarmTimesCount> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AlarmTimesCount?,
                    apiName: String?
                ) {
                    it.resume(bizResult)
                }
            })
        }
    }

    /**
     * Creates a new personal-center core on every call instead of using the shared push core. This
     * request is therefore unaffected by onDestroy, and nothing here releases that core. The
     * lambda parameter is named continuation rather than it because the listener body is nested
     * further.
     */
    suspend fun getThirdIntegration(): List<ThirdIntegrationBean>? {
        return suspendCoroutine { continuation ->
            PersonalCore.newPersonalCenterCore().requestThirdIntegration(object :
                Business.ResultListener<List<ThirdIntegrationBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: List<ThirdIntegrationBean>?,
                    apiName: String?
                ) {
                    // The error mapping matches the push-core methods, so a caller's catch logic
                    // can be shared across them.
                    continuation.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: List<ThirdIntegrationBean>?,
                    apiName: String?
                ) {
                    continuation.resume(
                        bizResult
                    )
                }
            })
        }
    }

    /**
     * gid and deviceId may be null and are passed on exactly as given. Any rule for a missing
     * device or group is applied by the core, not here.
     */
    suspend fun getWarnDeviceConfig(gid: String?, serverType: String, deviceId: String?): java.util.ArrayList<WarnDeviceConfig>? {
        return suspendCoroutine {
            mIPushAlarmCore.getWarnDeviceConfig(gid,serverType, deviceId,object : Business.ResultListener<java.util.ArrayList<WarnDeviceConfig>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: java.util.ArrayList<WarnDeviceConfig>?,
                    apiName: String?
                ) {
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: java.util.ArrayList<WarnDeviceConfig>?,
                    apiName: String?
                ) {
                    // The returned ArrayList is the object the core delivered. It may be null on
                    // success, so callers must check for null before iterating.
                    it.resume(bizResult)
                }
            })
        }
    }

    /**
     * pageNo and pageSize are forwarded unchanged with no bounds check. Whether pages start at
     * zero or one, and how an empty page is signalled, is decided by the core.
     */
    suspend fun getWarnDeviceList( gid: String?, serverType: String, pageNo:Int, pageSize: Int): WarnDeviceBean? {
        return suspendCoroutine {
            mIPushAlarmCore.getWarnDeviceList(gid, serverType,pageNo,pageSize, object : Business.ResultListener<WarnDeviceBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: WarnDeviceBean?,
                    apiName: String?
                ) {
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: WarnDeviceBean?,
                    apiName: String?
                ) {
                    it.resume(bizResult)
                }
            })
        }
    }


    /**
     * Should be called once the owner no longer needs the repository. Any request still waiting on
     * the shared core may never be resumed after this.
     */
    fun onDestroy() {
        mIPushAlarmCore.onDestroy()
    }

    /**
     * Returns whatever Int the server reports for the audition request, or null if the success
     * response had no body.
     */
    suspend fun sendAlarmPhoneAudition(gid: String?): Int? {
        return suspendCoroutine {
            mIPushAlarmCore.sendAlarmPhoneAudition(gid,object : Business.ResultListener<Int> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Int?,
                    apiName: String?
                ) {
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Int?,
                    apiName: String?
                ) {
                    it.resume(bizResult)
                }
            })
        }
    }

    /**
     * The result has three states: true, false, or null when the success response carries no
     * value. A caller that treats only true as success will count null as a failure.
     */
    suspend fun updateWarnDeviceConfig(warnNoticeExpr: WarnNoticeExpr): Boolean? {
        return suspendCoroutine {
            mIPushAlarmCore.updateWarnDeviceConfig(warnNoticeExpr,object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    it.resumeWithException(ErrorException(bizResponse?.errorCode,bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    it.resume(bizResult)
                }
            })
        }
    }
}
