/*
 * Contract for listing, saving, renaming and removing custom roles in a home, and for listing that
 * home's resources. Every call returns a Flow of ThingResult, which callers unpack with the
 * onSuccess and onFailure helpers.
 */
package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean

import kotlinx.coroutines.flow.Flow

/**
  description：Home custom role interface
 */
interface IFamilyCustomRoleUseCase {

    fun getHomeRoleList(homeId: Long): Flow<ThingResult<HomeRoleInfoBean?>>

    fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>>

    /**
     * Each id filter list is nullable and set apart from noRoomFilter; classify is a bare Int.
     */
    fun getHomeResourceList(
        homeId: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean
    ): Flow<ThingResult<ArrayList<HomeResourceBean>>>

    /**
     * roleId is nullable, and the permissions travel as one string.
     */
    fun saveRole(
        homeId: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String
    ): Flow<ThingResult<Boolean>>

    fun updateRoleName(homeId: Long, roleId: Long, name: String): Flow<ThingResult<Boolean>>

}
