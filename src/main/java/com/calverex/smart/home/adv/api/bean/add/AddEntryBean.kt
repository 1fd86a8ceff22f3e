package com.calverex.smart.home.adv.api.bean.add

import java.io.Serializable

/**
 * An entry of the home's add-card list, whose style the card service answers (getAddCardStyle):
 * its key, icon, name, room, background, order, whether it is chosen and usable, and the mini
 * program it opens (extInfo).
 */
open class AddEntryBean : Serializable {
    var key: String? = null
    var icon: String? = null
    var name: String? = null
    var roomName: String? = null
    var isSelected = false
    var background: String? = null
    var isEnable = false
    var orderNo = 0
    var extInfo: ExtInfo? = null

    class ExtInfo : Serializable {
        var miniprogramCode: String? = null
    }
}
