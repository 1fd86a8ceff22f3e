package com.calverex.smart.family.bean

/**
 * A home's custom roles, as the cloud lists them.
 */
class HomeRoleInfoBean {
    var homeId: Long = 0
    var roles: ArrayList<HomeRoleBean> = arrayListOf()

    class HomeRoleBean {
        var roleId: Long = 0
        var name: String? = null
        var permission: String? = null
    }
}
