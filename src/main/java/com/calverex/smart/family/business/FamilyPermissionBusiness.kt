/*
 * Three calls on one home's permission password, each an ApiParams of the home id at version "1.0"
 * sent through the Business base. The get answer is parsed into a FamilyPermissionBean, and close
 * and verify into booleans. Verify adds the entered password as post data, and the calls keep no
 * state between them.
 */
package com.calverex.smart.family.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.FamilyPermissionBean

/**
 * The cloud calls of a home's permission password.
 */
class FamilyPermissionBusiness : Business() {

    fun getFamilyPermissionType(homeId: Long, listener: ResultListener<FamilyPermissionBean>) {
        asyncRequest(ApiParams(API_GET, "1.0", "homeId", homeId), FamilyPermissionBean::class.java, listener)
    }

    fun closeFamilyPermission(homeId: Long, listener: ResultListener<Boolean>) {
        asyncRequestBoolean(ApiParams(API_CLOSE, "1.0", "homeId", homeId), listener)
    }

    fun verifyFamilyPermission(homeId: Long, pwd: String, listener: ResultListener<Boolean>) {
        val params = ApiParams(API_VERIFY, "1.0", "homeId", homeId).apply { putPostData("pwd", pwd) }
        asyncRequestBoolean(params, listener)
    }

    companion object {
        const val API_GET = "thing.m.home.permission.get"
        const val API_CLOSE = "thing.m.home.permission.close"
        const val API_VERIFY = "thing.m.home.permission.verify"
    }
}
