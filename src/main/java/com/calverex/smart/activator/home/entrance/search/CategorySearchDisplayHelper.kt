/*
 * Turns page flags and the level-1 category lists into display decisions for search, scan icons
 * and title alignment, and every method is pure. Both list checks first strip the frequent-product
 * placeholder, and isStandardMode builds on isNeedShowLevel1List.
 */
package com.calverex.smart.activator.home.entrance.search

import com.calverex.smart.activator.home.entrance.bean.StickyBarState

/**
 * 设备添加页搜索呈现态计算，统一约束自动扫描、搜索入口显隐、顶部图标与标题对齐。
 */
object CategorySearchDisplayHelper {

    /**
     * 不支持自动扫描、搜索态已确定且为标准模式时展示手动搜索框。
     */
    fun shouldShowManualSearchBox(
        isSupportAutoScan: Boolean,
        isSearchModeResolved: Boolean,
        isStandardMode: Boolean
    ): Boolean {
        return !isSupportAutoScan && isSearchModeResolved && isStandardMode
    }

    /**
     * 搜索态已确定且为标准模式时展示自动扫描内联搜索。
     */
    fun shouldShowAutoScanInlineSearch(
        isSearchModeResolved: Boolean,
        isStandardMode: Boolean
    ): Boolean {
        return isSearchModeResolved && isStandardMode
    }

    /**
     * 搜索态已确定且为标准模式时，顶部扫码图标随吸顶状态控制。
     */
    fun shouldControlTopQrScanByStickyState(
        isSearchModeResolved: Boolean,
        isStandardMode: Boolean
    ): Boolean {
        return isSearchModeResolved && isStandardMode
    }

    /**
     * 顶部搜索图标仅在支持自动扫描、吸顶栏收起、搜索态已确定且为标准模式时可见。
     */
    fun shouldShowTopSearchIcon(
        isSupportAutoScan: Boolean,
        stickyBarState: StickyBarState,
        isSearchModeResolved: Boolean,
        isStandardMode: Boolean
    ): Boolean {
        // Example: auto scan supported, bar Collapsed, mode resolved and standard gives true, and
        // any one of these failing hides the icon.
        return isSupportAutoScan &&
            stickyBarState == StickyBarState.Collapsed &&
            isSearchModeResolved &&
            isStandardMode
    }

    /**
     * 手动模式标题对齐由是否展示顶部搜索框决定：展示则左对齐，隐藏则居中。
     */
    fun getManualTitleAlignment(showSearch: Boolean): ManualTitleAlignment {
        return if (showSearch) ManualTitleAlignment.START else ManualTitleAlignment.CENTER
    }

    /**
     * 剥离常用品类占位项后，列表非空且不是单个合成「全部品类」项时展示一级品类列表。
     */
    fun isNeedShowLevel1List(
        nameList: List<String>?,
        codeList: List<String>?,
        typeList: List<Int>?
    ): Boolean {
        // Example: names [F, A], codes [__frequent_product__, a], types [0, 0] strip to [A], [a],
        // [0], which is non-empty and not the synthetic item, so the list shows.
        val (name, code, type) = stripSynthetic(nameList, codeList, typeList)
        if (name.isNullOrEmpty()) return false
        return !isSyntheticAllType(name, code, type)
    }

    /**
     * 标准模式：需展示一级品类列表且首个类型为 0。
     */
    fun isStandardMode(
        nameList: List<String>?,
        codeList: List<String>?,
        typeList: List<Int>?
    ): Boolean {
        val (name, code, type) = stripSynthetic(nameList, codeList, typeList)
        // Stripping again inside isNeedShowLevel1List changes nothing, because the stripped codes
        // no longer hold the placeholder.
        if (!isNeedShowLevel1List(name, code, type) || type == null) return false
        return type.firstOrNull() == 0
    }

    private fun isSyntheticAllType(
        nameList: List<String>?,
        codeList: List<String>?,
        typeList: List<Int>?,
    ): Boolean {
        // Only a one-item list with a type list can be the synthetic item. For example, names
        // [All], codes [all_type], types [1] returns true and hides the level-1 list.
        if (nameList?.size != 1 || typeList == null) return false
        return typeList.firstOrNull() == 1 &&
            codeList?.firstOrNull() == "all_type"
    }

    /**
     * 剥离常用品类占位项，同步裁剪三个列表。
     */
    private fun stripSynthetic(
        nameList: List<String>?,
        codeList: List<String>?,
        typeList: List<Int>?,
    ): Triple<List<String>?, List<String>?, List<Int>?> {
        // With no names or no codes there is nothing to match, so the lists pass through
        // untouched.
        if (nameList.isNullOrEmpty() || codeList.isNullOrEmpty()) return Triple(nameList, codeList, typeList)
        val keepIndices = nameList.indices.filter {
            codeList.getOrNull(it) != "__frequent_product__"
        }
        // When no placeholder is found, the original list instances are returned, not copies.
        if (keepIndices.size == nameList.size) return Triple(nameList, codeList, typeList)
        val stripName = keepIndices.map { nameList[it] }
        val stripCode = keepIndices.mapNotNull { codeList.getOrNull(it) }
        // A null type list stays null, which later makes isStandardMode return false.
        val stripType = typeList?.let { list -> keepIndices.mapNotNull { list.getOrNull(it) } }
        return Triple(stripName, stripCode, stripType)
    }

    /**
     * 手动模式下标题对齐方式。
     */
    enum class ManualTitleAlignment {
        START,
        CENTER
    }
}
