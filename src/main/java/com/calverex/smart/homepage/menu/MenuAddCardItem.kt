/*
 * The hub's add-card entry of the DIY home, written from the menu's init block: a tap runs the
 * home_go_to_add_card block.
 */
package com.calverex.smart.homepage.menu

class MenuAddCardItem(icon: Int, nameRes: Int) : MenuHubItem(true, icon, nameRes, "home_go_to_add_card")
