/* The device album's files handed from the grid to the page that shows them one by one (too many for an intent); cleared when that page goes. */
package com.calverex.smart.ipc.localphotovideo.utils

object ShareBeanListUtil {
    private var data: List<*>? = null

    @JvmStatic
    fun setData(list: List<*>?) {
        data = list
    }

    @JvmStatic
    fun getData(): List<*>? = data
}
