/*
 * Config group item that turns itself into a SuperCellBean for tab display and passes its type,
 * link and mini-app id through unchanged.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

class SuperItem(private val type: String, val local: Boolean, private val title:String,private val icon: String?,private val iconRes: Int, private val link: String ?= null, private val miniappId : String? = null) :
    ArcherConfigGroupData.Items(){

    fun toTabBean(): SuperCellBean {
        val bean = SuperCellBean(type, link, miniappId)
        if (bean.iconResId == null || bean.iconResId != -1) {
            bean.iconResId = iconRes
        }
        // The icon URL is copied as it is, even when it is null, and the title becomes the cell
        // text.
        bean.iconUrl = icon
        bean.text = title
        return bean
    }

}
