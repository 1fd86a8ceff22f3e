/*
 * The hub's scan entry, written from the menu's init block: a tap runs the home_go_to_scan block.
 */
package com.calverex.smart.homepage.menu

class MenuScanItem(icon: Int, nameRes: Int) : MenuHubItem(true, icon, nameRes, "home_go_to_scan")
