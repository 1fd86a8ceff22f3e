package com.calverex.smart.homepage.menu.item

import android.content.Context

/** The energy entry's data source as its menu item uses it (written from EnergyMenuItem): it opens the energy page. */
interface IEnergyDataSource {
    fun openDetailPage(context: Context)
}
