/*
 * The personal center tab ("thing_personal"): its toolbar and the cell list that
 * PersonalCellsMerger builds. Each group's header, items and footer become rows; a cell type gets
 * the cell the merger made for it, else the cell of its "archer" row in the module table (a header
 * or footer only when its @ArcherCell kind says so). The cells are created with a container control
 * that checks again whether they show and rebinds their row, follow the fragment's lifecycle, and a row shows when its cell's show()
 * says so. Entering and leaving the tab is told to the tab listeners. The config of the current
 * home is asked of the cloud (PersonalCore's center core) each time the tab is entered; the first
 * list is the bundled one, and once the config is kept, the list is built from it and its rows
 * bound again. The toolbar's settings entry opens the settings page.
 */
package com.calverex.smart.personal.center.plug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.ArcherCellInstanceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.framework.config.ModuleConfig
import com.calverex.smart.personal.CustomConfigParser
import com.calverex.smart.personal.PersonalCellsMerger
import com.calverex.smart.personal.PersonalConfigResultListener
import com.calverex.smart.personal.archer.adapter.ArcherCellEntry
import com.calverex.smart.personal.archer.adapter.DefaultArcherCellAdapter
import com.calverex.smart.personal.archer.group.DefauleMenuListGroup
import com.calverex.smart.personal.center.plug.databinding.PersonalCenterFragmentBinding
import com.calverex.smart.personal.center.plug.databinding.PersonalCenterToolbarSettingBinding
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import kotlinx.coroutines.launch

class PersonalCenterFragment : Fragment(), IArcherContainerControl {
    private var binding: PersonalCenterFragmentBinding? = null
    private val group = DefauleMenuListGroup()
    private val adapter = DefaultArcherCellAdapter(group)
    private var entries: List<ArcherCellEntry> = emptyList()
    private var centerCore: IPersonalCenterCore? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PersonalCenterFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        binding.actionBarLayout.rvMenu.layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
        binding.actionBarLayout.rvMenu.adapter = SettingMenuAdapter()
        return binding.root
    }

    /** The toolbar's menu: its settings entry, which opens the settings page. */
    private class SettingMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = PersonalCenterToolbarSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            item.tvMenuSetting.setText(R.string.setting)
            item.tvMenuSetting.setOnClickListener { UrlRouter.execute(it.context, RouterConstants.getUri("personal_setting")) }
            return object : RecyclerView.ViewHolder(item.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The kept config is the last home's: the first list is the bundled one, until the current home's is kept.
        ThingSecurityPreferenceGlobalUtil.set("PersonalConfig", null)
        load()
        centerCore = PersonalCore.newPersonalCenterCore()
    }

    /** Asks the cloud for the current home's config; once it is kept (or the ask failed), the list is built. */
    private fun fetch() {
        val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            ?.currentHomeId ?: 0L
        centerCore?.fetchPersonalConfigFromCloud(homeId, object : Business.ResultListener<String> {
            private val keeper = PersonalConfigResultListener()

            override fun onFailure(bizResponse: BusinessResponse, bizResult: String?, apiName: String?) {
                keeper.onFailure(bizResponse, bizResult, apiName)
                if (view != null) load()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                keeper.onSuccess(bizResponse, bizResult, apiName)
                if (view != null) load()
            }
        })
    }

    /** Builds the rows from the merged cell list; a cell new to the list is created. */
    private fun load() {
        val context = requireContext()
        val data = PersonalCellsMerger().merge(context)
        val made = HashMap<String, IArcherCell>()
        data.cells.forEach { made[it.name] = it.cell }
        // A cell type already listed keeps its cell (and what the cell has loaded).
        entries.forEach { entry -> entry.cellPair.second?.let { made.putIfAbsent(entry.cellType, it) } }
        val rows = ArrayList<ArcherCellEntry>()
        for (ng in data.ngs) {
            val groupPair = Pair(ng.name ?: "", group)
            fun add(item: ArcherConfigGroupData.Items?, kind: CellType) {
                val type = item?.cellType?.takeIf { it.isNotEmpty() } ?: return
                val cell = made[type] ?: cellOf(type, kind)?.also { made[type] = it } ?: return
                rows.add(ArcherCellEntry(groupPair, Pair(type, cell), kind == CellType.DEFAULT))
            }
            add(ng.header, CellType.HEADER)
            ng.items?.forEach { add(it, CellType.DEFAULT) }
            add(ng.footer, CellType.FOOTER)
        }
        val known = cells()
        entries = rows
        known.filter { it !in cells() }.forEach { it.onDestroy() }
        cells().filter { it !in known }.forEach { cell ->
            if (cell is AbsBaseArcherCell) cell.containerControl = this
            cell.onCreate(context)
        }
        // The config's titles and links are read when a row is bound: every row is bound again.
        rebind += cells()
        refresh()
    }

    /** The cell of a cell type's "archer" row, when its kind of row is the one asked for. */
    private fun cellOf(type: String, kind: CellType): IArcherCell? {
        val clazz = ModuleConfig.getInstance().find(CustomConfigParser.ARCHER, type) ?: return null
        val cell = ArcherCellInstanceManager.getInstance(clazz) ?: return null
        val declared = cell.javaClass.getAnnotation(ArcherCell::class.java)?.type ?: CellType.DEFAULT
        if (declared != kind) {
            L.w(TAG, "$type is no ${kind.name.lowercase()} cell")
            return null
        }
        return cell
    }

    /** The cells that asked for their row to be bound again, until a list that shows them is committed. */
    private val rebind = mutableSetOf<IArcherCell>()

    /** Shows the rows whose cell shows, in order, and rebinds the row of a cell that asked for it. */
    private fun refresh(updated: IArcherCell? = null) {
        if (view == null) return
        updated?.let { rebind += it }
        viewLifecycleOwner.lifecycleScope.launch {
            val shown = entries.filter { entry ->
                val cell = entry.cellPair.second ?: return@filter false
                try {
                    cell.show()
                } catch (e: Exception) {
                    L.e(TAG, "show of ${entry.cellType} failed: $e")
                    false
                }
            }
            // A list submitted while this one is still diffed drops this one's callback (and an
            // unchanged row is not bound again): each commit rebinds the rows of all cells that asked.
            adapter.submitList(shown) {
                shown.forEachIndexed { index, entry -> if (entry.cellPair.second in rebind) adapter.notifyItemChanged(index) }
                rebind.removeAll(shown.mapNotNull { it.cellPair.second }.toSet())
            }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun updateCell(cell: IArcherCell) {
        refresh(cell)
    }

    override fun onResume() {
        super.onResume()
        cells().forEach { it.onResume() }
        if (!isHidden) {
            PersonalCenterTabListenerManager.onTabEnter(this)
            fetch()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) PersonalCenterTabListenerManager.onTabLeave() else {
            PersonalCenterTabListenerManager.onTabEnter(this)
            fetch()
        }
    }

    override fun onPause() {
        super.onPause()
        cells().forEach { it.onPause() }
    }

    override fun onDestroyView() {
        centerCore?.onDestroy()
        cells().forEach { it.onDestroy() }
        entries = emptyList()
        binding = null
        super.onDestroyView()
    }

    private fun cells(): List<IArcherCell> = entries.mapNotNull { it.cellPair.second }.distinct()

    companion object {
        private const val TAG = "PersonalCenterFragment"
    }
}
