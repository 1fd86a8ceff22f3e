/* The titles of a pager's pages, by position (the room tabs' names). */
package com.calverex.smart.widget

interface IPageTitleHolder {
    fun getPageTitle(position: Int): String
}
