/*
 * The exposure service: gives a list its item view reporter.
 */
package com.calverex.smart.widget.exposure.api

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService

abstract class AbsItemViewReporterService : MicroService() {
    abstract fun getItemReporter(recyclerView: RecyclerView): ItemViewReporterApi?
}
