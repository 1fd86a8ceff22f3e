/*
 * Pairs one client data-point UI bean with the home list item it belongs to.
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

data class SingleDp(
        val dpUiBean: ClientDpUiBean,
        val homeItemUIBean: HomeItemUIBean,
)
