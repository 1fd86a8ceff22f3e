package com.calverex.smart.homepage.menu.item

import android.content.Context

/** The health entry's data source as its menu item uses it (written from HealthMenuItem): it opens the health page. */
interface IHealthDataSource {
    fun openDetailPage(context: Context)
}
