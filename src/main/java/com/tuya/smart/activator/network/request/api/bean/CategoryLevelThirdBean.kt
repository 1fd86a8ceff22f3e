/*
 * A product category of the add-device list (its third level): whether it is on sale only
 * (sale, not paired here), and the link modes it pairs with, as beans and by ConfigModeEnum type.
 */
package com.tuya.smart.activator.network.request.api.bean

import java.io.Serializable

data class CategoryLevelThirdBean(
    var sale: String? = null,
    var linkModes: List<LinkModeBean>? = null,
    var linkModeTypes: List<Int>? = null,
) : Serializable {
    data class LinkModeBean(val linkMode: Int) : Serializable
}
