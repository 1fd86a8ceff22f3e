package com.zenlanex.smart.gzlminiapp.core.app

/**
 * The board items of a page that show a red dot, with their counts.
 */
class GZLBoardRedBotInfoBean {
    private val botNums = mutableMapOf<String, Int>()

    fun plus(itemKey: String) {
        botNums[itemKey] = (botNums[itemKey] ?: 0) + 1
    }

    fun clear(itemKey: String) {
        botNums.remove(itemKey)
    }

    fun getBotNum(itemKey: String): Int = botNums[itemKey] ?: 0

    /** The dots of the given items, added up. */
    fun getBotNumByFilterItemKeys(itemKeys: List<String?>): Int = itemKeys.sumOf { key -> key?.let { getBotNum(it) } ?: 0 }
}
