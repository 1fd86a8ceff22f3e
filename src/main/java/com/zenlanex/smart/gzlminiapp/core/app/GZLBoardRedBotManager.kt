/*
 * Tracks red-dot counts for a mini app's bottom tab items, one entry per page path plus a shared
 * ALL entry for pages without their own. Reads merge the page's custom and system board items from
 * GZLMiniAppUtil and ask the chosen GZLBoardRedBotInfoBean for counts. hiddenRedBot and showRedBot
 * pick an entry the same way, change one key and store it back.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 底部tab 红点管理
 * 自定义导航栏和系统导航需要隐藏红点时，需要显示隐藏tab栏使用
 */
class GZLBoardRedBotManager private constructor(val miniApp: MiniApp): IGZLBoardRedBotManger {

    companion object {
        fun newInstance(miniApp: MiniApp): IGZLBoardRedBotManger = GZLBoardRedBotManager(miniApp)
        /**
         * Map key of the shared entry, read by any page that has no entry of its own.
         */
        const val ALL = "ALL"
    }

    private val redBotMap by lazy {
        hashMapOf<String, GZLBoardRedBotInfoBean>()
    }

    /**
     * Keys come from custom items first, then system ones. A page with neither kind of item passes
     * an empty list, and a page with no entry, when no ALL entry exists either, gives 0.
     */
    override fun getAllRedBotNum(pagePath: String): Int {
        val customBoardItemList = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath) ?: emptyList()
        val systemBoardItemList = GZLMiniAppUtil.getSystemBoardItems(miniApp, pagePath) ?: emptyList()
        val items = arrayListOf<CustomBoardItem>()
        items.addAll(customBoardItemList)
        items.addAll(systemBoardItemList)
        val itemKeyList = items.map { it.key }

        return (redBotMap[pagePath] ?: redBotMap[ALL])?.getBotNumByFilterItemKeys(itemKeyList) ?: 0
    }

    override fun getRedBotNum(itemKey: String, pagePath: String): Int {
        val customBoardItemList = GZLMiniAppUtil.getCustomBoardItems(miniApp, pagePath) ?: emptyList()
        val systemBoardItemList = GZLMiniAppUtil.getSystemBoardItems(miniApp, pagePath) ?: emptyList()
        val items = arrayListOf<CustomBoardItem>()
        items.addAll(customBoardItemList)
        items.addAll(systemBoardItemList)

        // A key that is not among this page's tab items counts 0, even if the entry holds a count
        // for it.
        val item = items.firstOrNull { it.key == itemKey } ?: return 0

        return (redBotMap[pagePath] ?: redBotMap[ALL])?.getBotNum(item.key) ?: 0
    }

    override fun hiddenRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean) {
        // This method and showRedBot start from this page's entry; with onlyCurrent false and no
        // page entry they start from the ALL one, so its other keys keep their counts. With
        // onlyCurrent false, the entry is stored under ALL.
        val hiddenInfoBean = redBotMap[pagePath] ?: redBotMap[ALL]?.takeIf { !onlyCurrent } ?: GZLBoardRedBotInfoBean()
        hiddenInfoBean.clear(itemKey)
        redBotMap[if (onlyCurrent) pagePath else ALL] = hiddenInfoBean
    }

    override fun showRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean) {
        val hiddenInfoBean = redBotMap[pagePath] ?: redBotMap[ALL]?.takeIf { !onlyCurrent } ?: GZLBoardRedBotInfoBean()
        hiddenInfoBean.plus(itemKey)
        // The entry is always stored under the page path. With onlyCurrent false, the same object
        // also goes under ALL, so later changes through either key show in both.
        redBotMap[pagePath] = hiddenInfoBean
        redBotMap[if (onlyCurrent) pagePath else ALL] = hiddenInfoBean
    }


}
