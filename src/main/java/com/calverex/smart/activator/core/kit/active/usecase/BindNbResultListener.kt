/*
 * Handles the server reply to the NB bind request. A request failure becomes an NB error built
 * from the BusinessResponse, with missing fields replaced by empty strings. A success body is
 * parsed as JSON, and an errorCode and errorMsg pair in it still counts as a failure. Only a body
 * with a non-empty devId moves on to queryDev, whose QueryDeviceCallback delivers the final
 * result.
 */
package com.calverex.smart.activator.core.kit.active.usecase

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

import org.json.JSONObject

internal class BindNbResultListener(
    private val builder: ThingDeviceActiveBuilder,
    private val useCase: NbDeviceActiveUseCase
) :
    Business.ResultListener<String> {


    override fun onFailure(
        bizResponse: BusinessResponse?,
        deviceBean: String?,
        apiName: String?
    ) {
        builder.listener.onActiveError(
            useCase.buildError(
                bizResponse?.errorCode ?: "",
                bizResponse?.errorMsg ?: "",
                ThingDeviceActiveModeEnum.NB
            )
        )

    }

    override fun onSuccess(bizResponse: BusinessResponse?, deviceBean: String?, aipName: String?) {
        val json = JSONObject(deviceBean)
        // Both keys must be present. A body with only one of them goes on to the devId check.
        if (json.has("errorCode") && json.has("errorMsg")) {
            val c = json.getString("errorCode")
            val msg = json.getString("errorMsg")
            useCase.logError("bindnb --- onError: errorCode = $c  errorMsg = $msg ")
            builder.listener.onActiveError(
                useCase.buildError(
                    c ?: "",
                    msg ?: "",
                    ThingDeviceActiveModeEnum.NB
                )
            )
            return
        }

        val id = json.optString("devId")
        // An empty devId is reported with code "1006" and the message "data is null", and no query
        // is made.
        if (TextUtils.isEmpty(id ?: "")) {
            useCase.logError("bindnb --- onError: no id ")

            builder.listener.onActiveError(
                useCase.buildError(
                    "1006",
                    "data is null",
                    ThingDeviceActiveModeEnum.NB
                )
            )
            return
        }
        // The same useCase and builder are passed on, so the query result reaches the original
        // listener.
        ThingActivatorDeviceCoreKit.dataInstance.queryDev(id, QueryDeviceCallback(useCase,builder))
    }
}
