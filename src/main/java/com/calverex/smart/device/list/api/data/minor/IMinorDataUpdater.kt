/* A minor-data holder that takes a card's new data. */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

interface IMinorDataUpdater {
    fun updateMinorData(data: IHomeUIItem, payload: Any?)
}
