/*
 * The add-card list's empty entry: its hint, and whether a filter left the list empty.
 */
package com.calverex.smart.home.adv.api.bean.add

class EmptyAddEntryBean : AddEntryBean() {
    var hint: String? = null
    var isFilter = false
}
