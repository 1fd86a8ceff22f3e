package com.calverex.smart.activator.ui.kit.bean

/** A row of the UI kit's list pop-up (CommonListPopDialog), known by its id. */
data class PopListItem(val id: String)
