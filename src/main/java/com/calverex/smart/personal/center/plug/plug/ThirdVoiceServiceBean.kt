/*
 * A text list bean for a third-party voice service entry, holding its name, icon, service list,
 * type and active state. Its equality is based on the values of exactly those five fields.
 */
package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.personal.core.bean.SingleServiceBean
import com.calverex.smart.uispec.list.plug.text.TextBean

class ThirdVoiceServiceBean: TextBean() {
    var itemName: String? = null
    var iconUrl: String? = null
    var list: List<SingleServiceBean>? = null
    var type = ThirdType.NONE
    var isActiveService = false
    /**
     * Requires the exact same runtime class, so a subclass instance never equals this one; fields
     * inherited from TextBean are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThirdVoiceServiceBean

        if (itemName != other.itemName) return false
        if (iconUrl != other.iconUrl) return false
        if (list != other.list) return false
        if (type != other.type) return false
        return isActiveService == other.isActiveService
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so beans that are
     * equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = itemName?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + isActiveService.hashCode()
        return result
    }


}
