/*
 * A mini app's page as its container's calls see it: its bundle and id, its status bar, menu
 * button, board and red dots, its board's menus, and the end of its own loading.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

interface IContainerView {
    fun getCurrentBundle(): Bundle?

    fun getCurrentPageId(): String?

    fun showStatusBar()

    fun hideStatusBar()

    fun showMenuButton()

    fun hideMenuButton()

    fun showBoard()

    fun showRedBot(key: String, onlyCurrent: Boolean)

    fun hideRedBot(key: String, onlyCurrent: Boolean)

    fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    fun hideCustomMiniAppPageLoading()
}
