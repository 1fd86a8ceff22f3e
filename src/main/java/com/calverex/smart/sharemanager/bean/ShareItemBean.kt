/* One way of the share service to share a text: its type, title and icon. */
package com.calverex.smart.sharemanager.bean

import com.calverex.smart.sharemanager.constant.ShareType

class ShareItemBean(val type: ShareType, val stringId: Int, val drawableId: Int, val isFollowByTheme: Boolean = false)
