/*
 * One group of a JSON-configured cell list: its name, an optional header and footer cell and its
 * items, each naming a cell by its cellType.
 */
package com.calverex.smart.archer.api.bean

open class ArcherConfigGroupData {
    var name: String? = null
    var header: Items? = null
    var items: List<Items> = emptyList()
    var footer: Items? = null

    open class Items {
        var cellType: String = ""
    }
}
