/*
 * The avatar icons the account may choose, as the cloud lists them: the default avatars, each its
 * id and picture address (read by the avatar picker's PersonalIconViewModel).
 */
package com.calverex.smart.personal.core.bean

class AvaterBeanResult {
    var default_avatar: List<AvatarBean>? = null

    class AvatarBean {
        var id: String? = null
        var url: String? = null
    }
}
