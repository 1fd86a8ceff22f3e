/*
 * Supplies board items for the given open info; the argument and the result may both be null.
 */
package com.zenlanex.smart.gzlminiapp.open.api

import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo

/**
 * 面板Item数据的提供器
 */
interface BoardItemProvider {

    fun getBoardItems(miniAppOpenInfo: MiniAppOpenInfo?): List<BoardItem?>?
}
