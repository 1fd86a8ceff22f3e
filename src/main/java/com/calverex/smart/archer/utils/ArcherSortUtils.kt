/*
 * Turns parsed group configuration into the flat row list the adapter shows. For each group it
 * resolves a group instance, then adds a header row, one row per item and a footer row. Each row's
 * cell is looked up by cellType in mapCell and created through ArcherCellInstanceManager. Finally
 * every row's order is set to its index, which the adapter uses as the view type.
 */
package com.calverex.smart.archer.utils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.ArcherCellInstanceManager
import com.calverex.smart.archer.ArcherGroupInstanceManager
import com.calverex.smart.archer.DefaultArcherGroup
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherGroupInfoBean
import com.calverex.smart.archer.bean.ArcherSortBean

import java.util.HashMap

object ArcherSortUtils
{

  val TAG = "ArcherSortUtils"

  fun getAllArcherSortBeans(list: List<ArcherConfigGroupData>, mapGroup: HashMap<String, ArcherGroupInfoBean>, mapCell: HashMap<String, ArcherCellInfoBean>): List<ArcherSortBean> {
    val dataList = mutableListOf<ArcherSortBean>()
    list.forEach {
      val archerGroupInfoBean = mapGroup?.get(it.name)
      // Groups with no entry in mapGroup get a new DefaultArcherGroup, and all rows of a group
      // share this one instance.
      val archerGroup: IArcherGroup =
        if (archerGroupInfoBean == null) DefaultArcherGroup() else ArcherGroupInstanceManager.getInstance(
          archerGroupInfoBean!!.clazz!!
        )!!
      if (it.header != null) {
        val cellConfigInfo = mapCell?.get(it.header!!.cellType)
        if (cellConfigInfo != null) {
          val order: Int? = cellConfigInfo!!.type
          // A header is added only if its registered type equals the header index; otherwise it is
          // dropped.
          if (order != null && order == CellType.HEADER.index) {
            // If a cell fails to instantiate, including a null instance, the error is printed and
            // only that row is left out.
            try {
              val headerCell = ArcherCellInstanceManager.getInstance(cellConfigInfo.clazz)!!
              L.i(TAG, cellConfigInfo.name)
              dataList.add(
                ArcherSortBean(
                  0,
                  headerCell,
                  cellConfigInfo.type!!.toInt(),
                  archerGroup,
                  cellConfigInfo.name
                )
              )
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      }
      val items = it.items
      items?.forEach {
        // Items are not checked against a cell type, so any registered cell is added, and unknown
        // cellType values are skipped.
        val cellConfigInfo = mapCell?.get(it!!.cellType)
        if (cellConfigInfo != null) {
          try {
            val headerCell = ArcherCellInstanceManager.getInstance(cellConfigInfo.clazz)!!
            L.i(TAG, cellConfigInfo.name)
            dataList.add(
              ArcherSortBean(
                0,
                headerCell,
                cellConfigInfo.type!!.toInt(),
                archerGroup,
                cellConfigInfo.name
              )
            )
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }

      if (it.footer != null) {

        val cellConfigInfo = mapCell?.get(it!!.footer!!.cellType)
        if (cellConfigInfo != null) {
          val order: Int? = cellConfigInfo.type
          // Like headers, footers are added only when their registered type equals the footer
          // index.
          if (order != null && order == CellType.FOOTER.index) {
            L.i(TAG, cellConfigInfo!!.name)
            try {

              val headerCell = ArcherCellInstanceManager.getInstance(cellConfigInfo.clazz)
              dataList.add(
                ArcherSortBean(
                  0,
                  headerCell!!,
                  cellConfigInfo.type!!.toInt(),
                  archerGroup,
                  cellConfigInfo.name
                )
              )
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      }
    }
    // Orders become consecutive from 0 across groups: a group with a header, two items and a
    // footer yields 0 to 3, and the next group starts at 4.
    dataList.forEachIndexed { index, archerSortBean ->

      archerSortBean.order = index

    }
    return dataList
  }
}
