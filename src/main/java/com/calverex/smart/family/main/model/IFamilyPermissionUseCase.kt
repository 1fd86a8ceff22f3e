/*
 * Declares the operations on a home's family-level permission setting: fetch its current type,
 * switch it off, and verify a password against it. Each takes the home's id and returns a Flow of
 * ThingResult, which callers can unpack with the onSuccess and onFailure helpers.
 */
package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.FamilyPermissionBean

import kotlinx.coroutines.flow.Flow

interface IFamilyPermissionUseCase {
    /**
     * getFamilyPermissionType
     *
     * @param homeId Long
     * @return Flow<ThingResult<FamilyPermissionBean>>
     */
    fun getFamilyPermissionType(homeId: Long): Flow<ThingResult<FamilyPermissionBean>>

    /**
     * closeFamilyPermission
     *
     * @param homeId Long
     * @return Flow<ThingResult<Boolean>>
     */
    fun closeFamilyPermission(homeId: Long): Flow<ThingResult<Boolean>>

    /**
     * verify family permission
     *
     * @param homeId Long
     * @param pwd String
     * @return Flow<ThingResult<Boolean>>
     */
    fun verifyFamilyPermission(
        homeId: Long,
        pwd: String
    ): Flow<ThingResult<Boolean>>
}
