/*
 * A product category of the add-device list (its third level): whether it is on sale only
 * (sale, not paired here), and the link modes it pairs with (linkModeTypes: their ConfigModeEnum
 * types, in order), its product (pid), its name and each mode's title and description.
 */
package com.tuya.smart.activator.network.request.api.bean

import java.io.Serializable

data class CategoryLevelThirdBean(
    var sale: String? = null,
    var linkModes: List<LinkModeBean>? = null,
) : Serializable {
    var pid: String? = null
    var name: String? = null

    val linkModeTypes: List<Int>?
        get() = linkModes?.map { it.linkMode }

    data class LinkModeBean(val linkMode: Int) : Serializable {
        var title: String? = null
        var desText: String? = null
    }
}
