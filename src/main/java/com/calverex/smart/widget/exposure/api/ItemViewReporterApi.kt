/*
 * Reports which item views of a list have been seen: the exposure callback gets the views (and
 * their positions) that came into sight while the reporter runs, once it resumes and after each
 * scroll comes to rest, each after its interval; it counts the items the caller marks as exposed.
 */
package com.calverex.smart.widget.exposure.api

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ItemViewReporterApi {
    fun setOnExposeCallback(callback: (RecyclerView?, List<View>?) -> Unit)
    fun setOnExposeCallback(callback: OnExposeCallback)
    fun setResumeInterval(interval: Long)
    fun setTouchInterval(interval: Long)
    fun exposedKeyData(key: String)
    fun getDataExposedCount(key: String): Int
    fun onResume()
    fun reset()
    fun release()
}
