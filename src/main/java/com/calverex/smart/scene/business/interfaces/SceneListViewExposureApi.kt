/*
 * Contract for exposure reporting over a RecyclerView: start takes the list, an optional tab
 * position and an optional source, and finish ends reporting. Random strings default to ten
 * characters.
 */
package com.calverex.smart.scene.business.interfaces

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi

interface SceneListViewExposureApi {
    fun generateRandomString(length: Int = 10): String

    fun start(tabPos: Int? = null, recyclerView: RecyclerView, source: String? = null)

    fun finish()

    val curItemViewReportApi: ItemViewReporterApi
}
