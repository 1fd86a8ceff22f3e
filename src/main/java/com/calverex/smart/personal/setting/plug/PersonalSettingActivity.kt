/*
 * The settings page of the personal center (route "personal_setting"): the settings and about
 * rows that assets/personal_setting_config_list.json lists, each the cell of its "archer" row in
 * the module table, shown when its show() says so. A cell that asks for an update is checked and
 * bound again; the cells follow the page's lifecycle.
 */
package com.calverex.smart.personal.setting.plug

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.adapter.ArcherAdapter
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherSortBean
import com.calverex.smart.archer.utils.ArcherSortUtils
import com.calverex.smart.framework.config.ModuleConfig
import kotlinx.coroutines.launch

/**
 * The page is itself the container of its cells: onCreate hands it to each AbsBaseArcherCell as
 * containerControl, so a cell's updateCell call comes back here and re-runs refresh.
 */
class PersonalSettingActivity : AppCompatActivity(), IArcherContainerControl {
    /**
     * Every row built from the config, renumbered by position in onCreate; refresh filters it for
     * display and the lifecycle methods forward to its distinct cells.
     */
    private var rows: List<ArcherSortBean> = emptyList()
    /**
     * The adapter starts with no rows and is attached before the config is read; refresh later
     * gives it the rows.
     */
    private val adapter = ArcherAdapter(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting)
        val list = RecyclerView(this)
        list.id = R.id.recycler_view
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        setContentView(list)

        val config = ArcherConfigJsonLoader(CONFIG, "").readJsonConfig()
        val table = HashMap<String, ArcherCellInfoBean>()
        // Items of all groups are merged into one table keyed by cell type; an item whose type has
        // no "archer" class in the module table is skipped, and a type listed twice keeps a single
        // entry.
        config.flatMap { it.items }.forEach { item ->
            val clazz = ModuleConfig.getInstance().find("archer", item.cellType) ?: return@forEach
            table[item.cellType] = ArcherCellInfoBean(item.cellType, clazz, CellType.DEFAULT.index)
        }
        rows = ArcherSortUtils.getAllArcherSortBeans(config, HashMap(), table)
        // Order is reset to list position, so three rows become 0, 1 and 2 whatever order values
        // they came with.
        rows.forEachIndexed { index, row -> row.order = index }
        // distinct() is needed because rows can share one cell object, and without it a shared
        // cell would get onCreate once per row; containerControl is set before onCreate so a cell
        // that asks for an update while it is created already has its container.
        rows.map { it.cell }.distinct().forEach { cell ->
            if (cell is AbsBaseArcherCell) cell.containerControl = this
            cell.onCreate(this)
        }
        refresh()
    }

    /** Shows the rows whose cell shows, in order. */
    private fun refresh() {
        // The work runs in lifecycleScope, so it stops when the page is destroyed; each call
        // launches a new pass over all rows.
        lifecycleScope.launch {
            adapter.archerSorts = rows.filter { row ->
                try {
                    row.cell.show()
                } catch (e: Exception) {
                    L.e(TAG, "show of ${row.name} failed: $e")
                    false
                }
            }
            // The whole list is rebound because the filtered list can change in length and in the
            // position of every row.
            adapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Any cell's request re-checks show() for every row, not just the given cell.
     */
    override fun updateCell(cell: IArcherCell) {
        refresh()
    }

    /**
     * The lifecycle forwards below reach each distinct cell once, in row order.
     */
    override fun onResume() {
        super.onResume()
        rows.map { it.cell }.distinct().forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        rows.map { it.cell }.distinct().forEach { it.onPause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        rows.map { it.cell }.distinct().forEach { it.onDestroy() }
    }

    /**
     * Every result goes to every cell, so each cell must check requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        rows.map { it.cell }.distinct().forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        private const val TAG = "PersonalSettingActivity"
        private const val CONFIG = "personal_setting_config_list.json"
    }
}
