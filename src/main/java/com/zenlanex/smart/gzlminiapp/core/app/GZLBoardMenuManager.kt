package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

/**
 * A mini app's board menu: the items it adds itself and the container's system items it
 * configures, each kept by page.
 */
class GZLBoardMenuManager {
    val customBoardManager: IGZLBoardMenuManager = GZLBaseBoardMenuManager()
    val systemBoardManager: IGZLBoardMenuManager = GZLBaseBoardMenuManager()

    /** Replaces the manager's items of the page (onlyCurrent) or of every page. */
    fun resetBoardMenu(manager: IGZLBoardMenuManager, pagePath: String?, onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        val items = menus.map { menu ->
            CustomBoardItem().apply {
                key = menu.key
                iconPath = menu.iconPath
                text = menu.text
                isShow = menu.isShow
                isCustom = manager === customBoardManager
            }
        }
        manager.addBoardItems(if (onlyCurrent) pagePath else null, items)
    }
}
