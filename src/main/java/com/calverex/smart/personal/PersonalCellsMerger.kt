/*
 * Builds the personal center layout as CellData, made of the group list, the cell implementations
 * and the show hooks. A plugin cell config service may supply its own cells, shows and JSON file;
 * otherwise the bundled JSON is loaded. CustomConfigParser then replaces groups of the same name
 * and yields cell types to hide. After that the code fixes group order, inserts custom groups,
 * ensures the welfare entry, may add a plugin menu group and finally trims everything in spatial
 * mode. Each step mutates the groups in ngs in place, so their order matters.
 */
package com.calverex.smart.personal

import android.content.Context
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService
import com.calverex.smart.personal.center.plug.cell.CustomIotCell
import com.calverex.smart.personal.center.plug.util.SpatialModeHelper
import com.calverex.smart.personal.center.plug.util.WelfareEntrySupport

class PersonalCellsMerger {
    fun merge(context: Context): CellData {
        // CellData 数据结构：包含列表 (groups)、cells 和 shows
        // 创建一个可变的配置组列表，用于存放最终合并后的布局数据
        val ngs = ArrayList<ArcherConfigGroupData>()
        // Side Effect Collection
        val cells = mutableListOf<CustomCell>()
        val shows = mutableListOf<ICellShow>()
        // read data
        val cellsRefreshController =
            serviceOf(IPlugPersonalCenterCellConfigService::class)
        // run returns replaceConfigFile(), so configFile is null when the service is absent;
        // plugin cells and shows are collected first.
        val configFile = cellsRefreshController?.run {
            cells.addAll(replaceCells())
            shows.addAll(replaceShows())
            replaceConfigFile()
        }
        // 如果没有自定义 JSON 文件，则加载默认的 personal_center_config_list.json 文件
        val originList = if (configFile.isNullOrEmpty()) {
            ArcherConfigJsonLoader("personal_center_config_list.json", "").readJsonConfig()
        } else {
            ArcherConfigJsonLoader(configFile).readJsonConfig()
        }
        // merge mapping
        val cellTypeMapping = HashMap(cells.associateBy { it.name })
        // cell
        val policy = CustomConfigParser()
        // insert holds replacement groups and levels holds the cell types to hide; either may be
        // null.
        val (insert, levels) = policy.parseNgConfig()
        // 用解析出的同名配置组替换原配置组，并为其中的新 Cell 建立映射
        if (!insert.isNullOrEmpty()) {
            originList.forEachIndexed { index, archerConfigGroupData ->
                try {
                    val group = insert.find { group ->
                        // 必须是名字相同且非忽略策略的配置组
                        group.name == archerConfigGroupData.name &&
                                group !is IgnoreArcherGroup
                    } ?: return@forEachIndexed
                    group.items?.forEach { item ->
                        item as SuperItem
                        // Cell types that are already mapped, such as plugin cells, keep their
                        // implementation, and local items need none, so only the other items get a
                        // CustomIotCell built from their tab bean.
                        if (cellTypeMapping.containsKey(item.cellType) || item.local) {
                            return@forEach
                        }
                        val clz = item.cellType
                        val cellTye = item.cellType
                        val tab = item.toTabBean()
                        val cell = CustomIotCell(context, tab)

                        cellTypeMapping[clz] = CustomCell(cellTye, cell)
                    }
                    // The whole original group is swapped for the parsed one, items and all.
                    originList[index] = group
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // cell end
        // 检查第三方服务组和小程序组的相对位置，如果顺序颠倒则调整
        val fIndex = insert?.indexOfFirst { group ->
            group.name == "personal_center_third_service_group"
        } ?: -1
        val sIndex = insert?.indexOfFirst { group ->
            group.name == "personal_center_mini_widget_group"
        } ?: -1
        // The two groups are swapped in originList only when the parsed config lists the mini
        // widget group before the third service group, and only if both exist there in the
        // other order.
        if (fIndex != -1 && sIndex != -1) {
            if (sIndex < fIndex) {
                val list = originList
                val inIndex = list.indexOfFirst { group ->
                    group.name == "personal_center_third_service_group"
                }
                val swapIndex = list.indexOfFirst { group ->
                    group.name == "personal_center_mini_widget_group"
                }
                if (inIndex != -1 && swapIndex != -1 && inIndex < swapIndex) {
                    // also swaps in one expression: list[swapIndex] takes the old list[inIndex]
                    // before list[inIndex] is assigned the saved list[swapIndex] value.
                    list[inIndex] = list[swapIndex].also { list[swapIndex] = list[inIndex] }
                }
            }
        }
        // 更新所有的 Cell 映射关系，包含默认 Cell 和合并后的自定义/替换 Cell
        cells.addAll(cellTypeMapping.values.filter { mapped -> cells.none { it === mapped } })
        // 将经过配置文件处理后的原始列表加入最终结果
        ngs.addAll(originList)

        // show
        if (!levels.isNullOrEmpty()) {
            // ngs already holds these same group objects, so hiding the levels cell types here
            // also changes ngs.
            originList.forEach { group ->
                val list = group.items.filter {
                    it.cellType !in levels
                }
                group.items = list
            }
        }
        insertCustomGroup(ngs, insert)
        ensureWelfareEntryFirst(ngs)
        // A non-empty icon URL registers a welfare entry bean carrying that URL.
        val w6Url = WelfareEntrySupport.iconUrl6(context)
        if (w6Url.isNotEmpty()) {
            CustomCellDataManager.putCustomBean(
                SuperCellBean("personal_center_welfare_entry", null).apply {
                    iconUrl = w6Url
                }
            )
        }

        val menuGroup = ngs.firstOrNull {
            it.name == "personal_center_menu_list_group"
        }
        // The menu plugin is asked only when no menu list group exists; ensureWelfareEntryFirst
        // has already run, so a group added here gets no welfare entry.
        if (menuGroup == null) {
            val menuCellsRefreshController =
                serviceOf(IPlugPersonalCenterMenuCellConfigService::class)
            menuCellsRefreshController?.run {
                cells.addAll(replaceCells())
                shows.addAll(replaceShows())
                val servicesConfigFile = replaceConfigFile()
                val servicesGroup = (if (servicesConfigFile.isNullOrEmpty()) {
                    emptyList()
                } else {
                    ArcherConfigJsonLoader(servicesConfigFile).readJsonConfig()
                })
                if (servicesGroup.isNotEmpty()) {
                    val group = servicesGroup
                    val anchor = ngs.firstOrNull {
                        it.name == "personal_center_temporary_exit_group"
                    }
                    if (anchor != null) {
                        val insertIndex = ngs.indexOf(anchor)
                        // Only the first group of the plugin's JSON is used; it goes just before
                        // the temporary exit group, or is appended when that group is missing.
                        ngs.add(insertIndex, group[0])
                    } else {
                        ngs.add(group[0])
                    }
                }
            }
        }

        // 空间模式下只保留头像和家庭 Cell
        if (SpatialModeHelper.isSpatialModeEnabled()) {
            // Runs last, so it also trims inserted groups; groups stay in ngs even when no item is
            // left.
            ngs.forEach { group ->
                val filtered = group.items.filter { item ->
                    item.cellType in SPATIAL_KEEP_CELL_TYPES
                }
                group.items = ArrayList(filtered)
            }
        }
        return@merge CellData(ngs = ngs, cells = cells, shows = shows)
    }

    companion object {
        private val SPATIAL_KEEP_CELL_TYPES = setOf(
            "personal_center_avatar",
            "personal_center_family"
        )
    }

    private fun ensureWelfareEntryFirst(finalList: List<ArcherConfigGroupData>) {
        val menuGroup = finalList.firstOrNull {
            it.name == "personal_center_menu_list_group"
        } ?: return
        // A null item list is treated as empty, so the group ends up holding just the welfare
        // entry.
        val items = menuGroup.items?.toMutableList() ?: mutableListOf()
        val exists = items.any { it.cellType == "personal_center_welfare_entry" }
        // An existing entry is left where it is, even when it is not first.
        if (exists) return
        val item = ArcherConfigGroupData.Items().apply {
            cellType = "personal_center_welfare_entry"
        }
        items.add(0, item)
        menuGroup.items = items
    }

    private fun insertCustomGroup(
        finalList: MutableList<ArcherConfigGroupData>,
        inserts: List<ArcherConfigGroupData>?
    ) {
        // Only parsed groups with these names are inserted here.
        val customGroupNames = arrayOf("miniAppWidget")
        inserts?.forEachIndexed { index, ng ->
            if (ng.name in customGroupNames) {
                val insertAt = run {
                    // Searches backwards for the nearest earlier parsed group that is present in
                    // finalList and inserts just after it; e.g. inserts [A, miniAppWidget, B] with
                    // finalList [X, A, B] gives index 2 and the result [X, A, miniAppWidget, B].
                    var i = (index - 1)
                    var prev = -1
                    while (i > -1) {
                        prev = finalList.indexOfFirst {
                            it.name == inserts[i].name
                        }
                        if (prev >= 0) return@run prev + 1
                        i -= 1
                    }
                    if (prev < 0) {
                        // With no earlier neighbour found, the first later parsed group present in
                        // finalList gives the position; if there is none, -1 leads to an append.
                        for (i in (index + 1) until inserts.size) {
                            val nextIndex = finalList.indexOfFirst {
                                it.name == inserts[i].name
                            }
                            if (nextIndex >= 0) return@run nextIndex
                        }
                        return@run prev
                    }
                    prev
                }
                if (insertAt < 0) {
                    finalList.add(ng)
                } else {
                    finalList.add(insertAt, ng)
                }
            }
        }

    }

}
