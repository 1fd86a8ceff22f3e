/* The outcome of creating or saving a group, as a model reports it (its kinds below). */
package com.tuya.group_usecase_api.core.result

interface IGroupResult {
    val groupId: Long
}
