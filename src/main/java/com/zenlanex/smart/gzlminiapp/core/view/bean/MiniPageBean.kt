/*
 * Holds the ids and path of one mini-app page, plus the Activity read once from the weak reference
 * when the bean is built.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

class MiniPageBean(var pageIds: List<String>?, var pagePath: String?, weakReferenceActivity: WeakReference<Activity>?) {
    val activity: Activity?

    init {
        this.activity = weakReferenceActivity?.get()
    }

    override fun toString(): String {
        return "MiniPageBean(ids=${pageIds?.joinToString()}, path=$pagePath)"
    }
}
