/*
 * Turns three callback-based home permission requests (turning the permission off, reading its
 * type, checking a password) into flows that emit a single ThingResult each. Each collection of a
 * returned flow starts a new request through the shared business object. The listener maps the
 * reply to Success or Failure. The flow then stays open until the collector cancels it.
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.FamilyPermissionBean
import com.calverex.smart.family.business.FamilyPermissionBusiness
import com.calverex.smart.family.main.model.IFamilyPermissionUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 家庭权限 UseCase 实现类
 *
 * @constructor Create empty IFamilyPermissionUseCase impl
 */
class FamilyPermissionUseCase : IFamilyPermissionUseCase {
    /**
     * Created on the first request and reused by all three methods.
     */
    private val business: FamilyPermissionBusiness by lazy { FamilyPermissionBusiness() }

    /**
     * Emits Success with the server's Boolean, or Failure on error.
     */
    override fun closeFamilyPermission(homeId: Long): Flow<ThingResult<Boolean>> = callbackFlow {
        business.closeFamilyPermission(homeId, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // trySend does not suspend, so it can be called from the listener. The Failure
                // carries only the response's code and message, and either may be null; bizResult
                // is ignored.
                trySend(
                    ThingResult.Failure(
                        errorCode = bizResponse?.errorCode,
                        errorMsg = bizResponse?.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // bizResult is nullable, so a Success can wrap null.
                trySend(ThingResult.Success(bizResult))
            }
        })
        // Without awaitClose the builder would finish and close the channel before the reply
        // arrived. Because of it the flow never completes by itself, so a collector must cancel or
        // take one value. Closing does not cancel the request.
        awaitClose { }
    }

    override fun getFamilyPermissionType(homeId: Long): Flow<ThingResult<FamilyPermissionBean>> =
        callbackFlow {
            // Emits the home's FamilyPermissionBean, which can be null inside Success.
            business.getFamilyPermissionType(homeId, object : Business.ResultListener<FamilyPermissionBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: FamilyPermissionBean?,
                    apiName: String?
                ) {
                    trySend(
                        ThingResult.Failure(
                            errorCode = bizResponse?.errorCode,
                            errorMsg = bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: FamilyPermissionBean?,
                    apiName: String?
                ) {
                    trySend(ThingResult.Success(bizResult))
                }
            })
            // Keeps the flow open for the reply, as in closeFamilyPermission.
            awaitClose { }
        }

    override fun verifyFamilyPermission(
        homeId: Long,
        pwd: String
    ): Flow<ThingResult<Boolean>> = callbackFlow {
        // pwd is passed through unchanged, and the Boolean reply is emitted as it arrives.
        business.verifyFamilyPermission(homeId, pwd, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                trySend(
                    ThingResult.Failure(
                        errorCode = bizResponse?.errorCode,
                        errorMsg = bizResponse?.errorMsg
                    )
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                trySend(ThingResult.Success(bizResult))
            }
        })
        // Keeps the flow open until the collector cancels.
        awaitClose { }
    }

}
