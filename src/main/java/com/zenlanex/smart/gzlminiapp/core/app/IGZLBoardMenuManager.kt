package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

/**
 * The board menu items of a mini app by page path (a null path: every page).
 */
interface IGZLBoardMenuManager {
    fun addBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>)

    fun clearBoardMenus()

    fun getBoardMenus(pagePath: String): List<CustomBoardItem>
}
