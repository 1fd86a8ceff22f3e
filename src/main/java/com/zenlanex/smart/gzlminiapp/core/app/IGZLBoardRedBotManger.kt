package com.zenlanex.smart.gzlminiapp.core.app

/**
 * The red dots of a mini app's board menu items, by page path.
 */
interface IGZLBoardRedBotManger {
    fun getAllRedBotNum(pagePath: String): Int

    fun getRedBotNum(itemKey: String, pagePath: String): Int

    fun hiddenRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean)

    fun showRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean)
}
