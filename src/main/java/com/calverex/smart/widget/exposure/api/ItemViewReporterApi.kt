/*
 * Reports which item views of a list have been seen: the exposure callback gets the views that came
 * into sight while the reporter runs.
 */
package com.calverex.smart.widget.exposure.api

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ItemViewReporterApi {
    fun setOnExposeCallback(callback: (RecyclerView?, List<View>?) -> Unit)
    fun onResume()
    fun reset()
    fun release()
}
