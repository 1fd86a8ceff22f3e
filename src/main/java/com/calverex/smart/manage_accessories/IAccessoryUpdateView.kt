/* The accessories page as its presenter sees it: the list, or the empty view. */
package com.calverex.smart.manage_accessories

import com.calverex.smart.device.accessories.bean.AccessoryBean

interface IAccessoryUpdateView {
    fun showEmptyView(show: Boolean)

    fun update(list: List<AccessoryBean>)
}
