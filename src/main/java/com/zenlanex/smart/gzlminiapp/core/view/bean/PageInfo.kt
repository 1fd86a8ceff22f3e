/*
 * Serializable page state for a mini app: the selected tab index, a first-entry flag and per-page
 * entries with path, title, delta, tab-bar labels and id.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageInfo : Serializable {
    var appId: String? = null
    var tabSelectedIndex = 0
    var isFirstIn: Boolean? = false

    /**
     * Never returns null: an unset list reads as a new empty list, which is not stored back into
     * the field.
     */
    var info: List<Info>? = null
        get() = field ?: ArrayList()

    class Info : Serializable {
        var pagePath: String? = null
        var title: String? = null
        var delta: Int? = null
        var tabBarIcon // 底部菜单栏 Icon
                : String? = null
        var tabBarTitle // 底部菜单栏 Title
                : String? = null
        var pageId: String? = null
    }
}
