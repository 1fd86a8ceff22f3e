/*
 * The home page's handler of a custom toolbar's add-device entry (AbsHomeCustomToolbarService).
 */
package com.calverex.smart.homepage.api

interface MenuClickProcessor {
    fun onMenuAddDeviceClick()
}
