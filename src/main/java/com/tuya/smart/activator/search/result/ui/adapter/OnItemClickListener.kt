/*
 * A tap on a row of the search failure page's list of what to check, by the row's position.
 */
package com.tuya.smart.activator.search.result.ui.adapter

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
