/*
 * The custom role pages' view model (FamilyPermissionManageActivity, FamilyPermissionSettingActivity,
 * FamilyPmsSetDevOrSceneActivity): on BaseRoleViewModel's role list of the home, the role being
 * edited (its id, none for a new one, its name and the ids of the devices and scenes it may use),
 * saved, renamed or removed, and the home's devices or scenes to choose from.
 */
package com.calverex.smart.family.main.viewmodel

import android.app.Application
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.share.BaseRoleViewModel

class FamilyRoleViewModel(application: Application) : BaseRoleViewModel(application) {

    var roleId: Long? = null

    var name: String? = null

    /** The ids of the role's devices and scenes, by classify. */
    val resIds = hashMapOf(CLASSIFY_DEVICE to arrayListOf<String>(), CLASSIFY_SCENE to arrayListOf())

    /** Takes the role's permission string as the cloud keeps it: the ids by classify. */
    fun readPermission(permission: String?) {
        val ids = permission?.let { JSON.parseObject(it) } ?: return
        resIds.forEach { (classify, list) ->
            ids.getJSONArray(classify.toString())?.let { array -> list.addAll(array.map { it.toString() }) }
        }
    }

    fun saveRole() = familyPmsUseCase.saveRole(homeId, roleId, name, JSON.toJSONString(resIds))

    fun updateRoleName(roleId: Long, name: String) = familyPmsUseCase.updateRoleName(homeId, roleId, name)

    fun removeRole(roleId: Long) = familyPmsUseCase.removeRole(homeId, roleId)

    fun getHomeResourceList(classify: Int) =
        familyPmsUseCase.getHomeResourceList(homeId, classify, null, null, null, true)

    companion object {
        const val CLASSIFY_DEVICE = 1
        const val CLASSIFY_SCENE = 2
    }
}
