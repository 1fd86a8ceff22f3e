/*
 * Wraps the callback-based custom role business calls in Flows so callers can collect them from
 * coroutines. Each method starts its request only when its flow is collected. The listener's
 * failure becomes a ThingResult.Failure carrying the response error code and message, and its
 * success becomes a ThingResult.Success. The flow then suspends in awaitClose until the collector
 * cancels. All flows from one use case share a single lazily built business instance, and each
 * flow stays open after its one result, so a collector that needs it to end must stop collecting
 * itself, for example with first().
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import com.calverex.smart.family.business.FamilyCustomRoleBusiness
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FamilyCustomRoleUseCase : IFamilyCustomRoleUseCase {
    /**
     * Built on the first request from this use case and reused by every later call, so all flows
     * go through the same business object.
     */
    private val business: FamilyCustomRoleBusiness by lazy {
        FamilyCustomRoleBusiness()
    }

    /**
     * All filter arguments are passed through unchanged. A success emits bizResult as it arrives,
     * so the success value may be null.
     */
    override fun getHomeResourceList(
        homeId: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean
    ) = callbackFlow {
        business.getHomeResourceList(
            homeId,
            classify,
            roomIds,
            categoryIds,
            modeIds,
            noRoomFilter,
            object : Business.ResultListener<ArrayList<HomeResourceBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<HomeResourceBean>?,
                    apiName: String?
                ) {
                    // Both fields are read through a safe call, so a null response still emits a
                    // Failure whose code and message are both null.
                    trySend(ThingResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<HomeResourceBean>?,
                    apiName: String?
                ) {
                    trySend(ThingResult.Success(bizResult))
                }
            })
        // Keeps the producer suspended so the listener can still send after the request call
        // returns. callbackFlow throws IllegalStateException if its block finishes without
        // awaitClose.
        awaitClose()
    }

    override fun getHomeRoleList(homeId: Long): Flow<ThingResult<HomeRoleInfoBean?>> =
        callbackFlow {
            business.getHomeRoleList(homeId, object : Business.ResultListener<HomeRoleInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: HomeRoleInfoBean?,
                    apiName: String?
                ) {
                    // Same failure mapping as the resource list: a null response yields null code
                    // and message.
                    trySend(ThingResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: HomeRoleInfoBean?,
                    apiName: String?
                ) {
                    // The role info is emitted as received, so the success value may be null.
                    trySend(ThingResult.Success(bizResult))
                }
            })
            awaitClose()
        }

    override fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>> = callbackFlow {
        business.removeRole(homeId, roleId, object : Business.ResultListener<Boolean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                trySend(ThingResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // bizResult is ignored, so a server value of false or null still reports
                // Success(true).
                trySend(ThingResult.Success(true))
            }
        })
        awaitClose()
    }

    override fun saveRole(
        homeId: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String
    ): Flow<ThingResult<Boolean>> = callbackFlow {
        business.saveRole(
            homeId,
            roleId,
            name,
            permissionStr,
            object : Business.ResultListener<SaveRoleResultBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: SaveRoleResultBean?,
                    apiName: String?
                ) {
                    // The error code and message are copied from the response, as in the other
                    // methods.
                    trySend(ThingResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: SaveRoleResultBean?,
                    apiName: String?
                ) {
                    // Success needs a non-null result whose resultCode is at least zero. For
                    // example, resultCode 0 gives Success(true), while -1 or a null result gives
                    // Failure(null, "error"). The let returns trySend's non-null ChannelResult, so
                    // the elvis branch never fires after a success has been sent.
                    bizResult?.takeIf { it.resultCode >= 0 }
                        ?.let { trySend(ThingResult.Success(true)) }
                        ?: trySend(ThingResult.Failure(null, "error"))
                }
            })
        awaitClose()
    }

    override fun updateRoleName(
        homeId: Long,
        roleId: Long,
        name: String
    ): Flow<ThingResult<Boolean>> = callbackFlow {
        business.updateRoleName(
            homeId,
            roleId,
            name, object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    trySend(ThingResult.Failure(bizResponse?.errorCode, bizResponse?.errorMsg))
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // As with removeRole, bizResult is not checked, so any success callback emits
                    // Success(true).
                    trySend(ThingResult.Success(true))
                }
            })
        // Keeps the flow open after the rename result arrives, until the collector cancels.
        awaitClose()
    }


}
