/*
 * A plug-in's replacement of the personal center list: its own cells, show hooks and JSON config
 * (an empty or null file keeps the bundled one).
 */
package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

abstract class IPlugPersonalCenterCellConfigService : MicroService() {
    abstract fun replaceCells(): List<CustomCell>

    abstract fun replaceShows(): List<ICellShow>

    abstract fun replaceConfigFile(): String?
}
