/*
 * Keeps custom board menu items for each page path, and falls back to the list stored under ALL
 * for pages that have none of their own.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBaseBoardMenuManager : IGZLBoardMenuManager {

    private val boardItems: MutableMap<String, List<CustomBoardItem>> by lazy { mutableMapOf() }

    override fun addBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>) {
        var key = pagePath
        // Null or empty paths map to ALL, so the non-null assertion below holds.
        if (pagePath.isNullOrEmpty()) {
            key = ALL
        }
        boardItems[key!!] = boardItemList
    }

    override fun clearBoardMenus() {
        boardItems.clear()
    }

    override fun getBoardMenus(pagePath: String): List<CustomBoardItem> {
        if (boardItems.isEmpty()) {
            return listOf()
        }
        if (boardItems.containsKey(pagePath)) {
            return boardItems[pagePath] ?: listOf()
        }
        // For example, with only ALL stored, page "b" gets the ALL list; with nothing under ALL it
        // gets an empty list.
        return boardItems[ALL] ?: listOf()
    }

    companion object {
        private const val ALL = "ALL"
    }
}
