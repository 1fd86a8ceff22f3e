/*
 * Each method wraps one cloud API, named by the constants at the end, in ApiParams at version
 * "1.0" with the home id as parameter, adds its fields as post data, and hands the listener to the
 * Business base's async request, which parses the answer into the given bean, list or boolean. The
 * methods share no state and need no order of calls; the region map call is the only one without a
 * home id.
 */
package com.calverex.smart.family.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.SaveRoleResultBean

/**
 * The cloud calls of a home's custom roles and of the resources they can be given.
 */
class FamilyCustomRoleBusiness : Business() {

    fun getHomeRoleList(homeId: Long, listener: ResultListener<HomeRoleInfoBean>) {
        asyncRequest(ApiParams(API_ROLE_LIST, "1.0", "homeId", homeId), HomeRoleInfoBean::class.java, listener)
    }

    fun saveRole(
        homeId: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String,
        listener: ResultListener<SaveRoleResultBean>
    ) {
        // A null roleId leaves that field out of the request, while name is passed on even when
        // null.
        val params = ApiParams(API_ROLE_SAVE, "1.0", "homeId", homeId).apply {
            roleId?.let { putPostData("roleId", it) }
            putPostData("name", name)
            putPostData("permission", permissionStr)
        }
        asyncRequest(params, SaveRoleResultBean::class.java, listener)
    }

    fun updateRoleName(homeId: Long, roleId: Long, name: String, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_ROLE_NAME_UPDATE, "1.0", "homeId", homeId).apply {
            putPostData("roleId", roleId)
            putPostData("name", name)
        }
        // Renaming and removing read the answer as a plain boolean through asyncRequestBoolean,
        // not as a bean.
        asyncRequestBoolean(params, listener)
    }

    fun removeRole(homeId: Long, roleId: Long, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_ROLE_REMOVE, "1.0", "homeId", homeId).apply {
            putPostData("roleId", roleId)
        }
        asyncRequestBoolean(params, listener)
    }

    fun getHomeResourceList(
        homeId: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean,
        listener: ResultListener<ArrayList<HomeResourceBean>>
    ) {
        // All five filters are put as given, null lists included, and the answer is parsed as a
        // list of HomeResourceBean.
        val params = ApiParams(API_RESOURCE_LIST, "1.0", "homeId", homeId).apply {
            putPostData("classify", classify)
            putPostData("roomIds", roomIds)
            putPostData("categoryIds", categoryIds)
            putPostData("modeIds", modeIds)
            putPostData("noRoomFilter", noRoomFilter)
        }
        asyncArrayList(params, HomeResourceBean::class.java, listener)
    }

    /** The invitation regions (RegionCodeBean), for a code's region check. */
    fun getRegionCodeMap(listener: ResultListener<com.calverex.smart.family.bean.RegionCodeBean>) {
        asyncRequest(ApiParams(API_REGION_CODE_MAP, "1.0"), com.calverex.smart.family.bean.RegionCodeBean::class.java, listener)
    }

    /**
     * These are the API names passed to ApiParams, each sent with version "1.0".
     */
    companion object {
        const val API_REGION_CODE_MAP = "thing.m.location.invitation.region.map"
        const val API_ROLE_LIST = "thing.m.home.role.list"
        const val API_ROLE_SAVE = "thing.m.home.role.save"
        const val API_ROLE_NAME_UPDATE = "thing.m.home.role.name.update"
        const val API_ROLE_REMOVE = "thing.m.home.role.remove"
        const val API_RESOURCE_LIST = "thing.m.home.resource.list"
    }
}
