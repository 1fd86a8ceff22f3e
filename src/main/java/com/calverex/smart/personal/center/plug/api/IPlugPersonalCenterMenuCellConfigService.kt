/*
 * A plug-in's menu group for the personal center, asked for when the list has no menu group: its
 * cells, show hooks and the JSON config of the group.
 */
package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

abstract class IPlugPersonalCenterMenuCellConfigService : MicroService() {
    abstract fun replaceCells(): List<CustomCell>

    abstract fun replaceShows(): List<ICellShow>

    abstract fun replaceConfigFile(): String?
}
