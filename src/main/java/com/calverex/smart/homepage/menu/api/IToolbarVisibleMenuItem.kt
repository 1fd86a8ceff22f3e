/*
 * A menu item that belongs to one toolbar only: the tag (toolbarName) of the toolbar it goes on.
 */
package com.calverex.smart.homepage.menu.api

interface IToolbarVisibleMenuItem {
    fun toolbarName(): String
}
