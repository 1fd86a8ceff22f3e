/*
 * Pairs built pop-list UI items with a map from string id to each item's data.
 */
package com.calverex.smart.activator.ui.kit.bean

data class PopListBuildResult<T>(
    val uiItems: List<PopListItem>,
    val idToData: Map<String, T>,
)
