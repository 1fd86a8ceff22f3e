/*
 * The avatar picker's model: asks for the default avatars the user may choose.
 */
package com.calverex.smart.personal.icon.choose.model

interface IPersonalIconViewModel {
    fun getAvatarList()
}
