package com.calverex.smart.family.bean

/**
 * The cloud's answer to saving a role: a negative resultCode means it was not saved.
 */
class SaveRoleResultBean {
    var resultCode: Int = 0
    var roleId: Long = 0
}
