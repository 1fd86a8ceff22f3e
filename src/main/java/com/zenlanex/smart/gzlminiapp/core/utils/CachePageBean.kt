/*
 * Bundles cached pages with an optional tab bundle; the entry counts as a tab whenever tabBundle
 * is present.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

import androidx.annotation.Keep

@Keep
data class CachePageBean(
    val pageBeans: List<PageBean>?,
    val tabBundle: Bundle?
) {

    val isTab: Boolean
        get() = tabBundle != null
}
