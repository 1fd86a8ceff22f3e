/*
 * The repository listeners of DefaultDevOfflineReminderUsecase: each resumes its continuation once
 * with the answer as a UsecaseResult, a failure as UsecaseResult.Error.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A Continuation may be resumed only once, so this relies on the request calling exactly one of
 * onSuccess or onFailure.
 */
internal abstract class OffLineListener<T, R>(private val continuation: Continuation<UsecaseResult<R>>) :
    Business.ResultListener<T?> {
    abstract fun map(result: T?): R

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        // The raw answer may be null, and each subclass's map decides what a null result becomes.
        continuation.resume(UsecaseResult.Success(map(bizResult)))
    }

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: T?, apiName: String?) {
        // A failure resumes normally with an Error value rather than throwing into the coroutine;
        // errorCode "E1" and errorMsg "x" give the message "E1: x", and a null response gives
        // "null: null".
        continuation.resume(UsecaseResult.Error(Exception("${bizResponse?.errorCode}: ${bizResponse?.errorMsg}")))
    }
}

internal class SupportOffLineListener(continuation: Continuation<UsecaseResult<Boolean>>) :
    OffLineListener<IsSupportOffLineBean, Boolean>(continuation) {
    /**
     * A null bean and isSupport false both give false.
     */
    override fun map(result: IsSupportOffLineBean?) = result?.isSupport == true
}

internal class OffLineWarnTextListener(continuation: Continuation<UsecaseResult<String>>) :
    OffLineListener<OffLineWarnText, String>(continuation) {
    /**
     * A null bean or null text both give an empty string.
     */
    override fun map(result: OffLineWarnText?) = result?.text.orEmpty()
}

internal class OffLineWarnStatusListener(continuation: Continuation<UsecaseResult<Boolean>>) :
    OffLineListener<ArrayList<OffLineStatusBean>, Boolean>(continuation) {
    /**
     * Only the first status counts; a null or empty list gives false.
     */
    override fun map(result: ArrayList<OffLineStatusBean>?) = result?.firstOrNull()?.isWarn == true
}

/** An accepted upload answers the state that was sent. */
internal class ToggleOffLineWarnListener(continuation: Continuation<UsecaseResult<Boolean>>, private val curState: Boolean) :
    OffLineListener<Boolean, Boolean>(continuation) {
    /**
     * With curState true, an answer of true gives true, while false or null gives false, the
     * opposite of what was sent.
     */
    override fun map(result: Boolean?) = if (result == true) curState else !curState
}
