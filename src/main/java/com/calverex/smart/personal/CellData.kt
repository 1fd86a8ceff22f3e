/*
 * The personal center list as PersonalCellsMerger builds it: the groups in order, the cells made
 * for named cell types and the show hooks.
 */
package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

data class CellData(
    val ngs: List<ArcherConfigGroupData>,
    val cells: List<CustomCell>,
    val shows: List<ICellShow>
)
