/*
 * The device detail page that the panelMore routes open: the device's name and room from the SDK's
 * data (the home last loaded from the cloud), renaming it, and the cells that
 * device_detail_config_list.json lists by cell type (the module table's "archer" rows: feedback,
 * sharing, repair report, product instructions, recommended products; the third-party control section),
 * and removing the device. A cell shows once it asks its container to update it, a section's header
 * with it.
 */
package com.calverex.smart.device_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.archer.DefaultArcherGroup
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.adapter.ArcherAdapter
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherSortBean
import com.calverex.smart.archer.utils.ArcherSortUtils
import com.calverex.smart.device_detail.databinding.ActivityDeviceDetailBinding
import com.calverex.smart.device_detail.databinding.DetailItemButtonBinding
import com.calverex.smart.device_detail.databinding.DetailItemDeviceFromBinding
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.framework.config.ModuleConfig
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repo.DeviceSharedRepository
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Acts as the container control of the config cells: they call updateCell, showLoading and
 * hideLoading on it.
 */
class DeviceDetailActivity : AppCompatActivity(), IArcherContainerControl {
    private lateinit var binding: ActivityDeviceDetailBinding
    /**
     * Becomes "" when the intent carries no device id (orEmpty in onCreate).
     */
    private var devId: String = ""
    /**
     * Every possible row, in display order, built once in onCreate; the adapter only ever gets the
     * filtered subset chosen by refresh.
     */
    private var rows: List<ArcherSortBean> = emptyList()
    /**
     * The cells that have asked to appear. Being a set, repeated updateCell calls for one cell add
     * it only once.
     */
    private val shown = mutableSetOf<IArcherCell>()
    /**
     * Starts empty; refresh replaces its archerSorts on every change.
     */
    private val adapter = ArcherAdapter(emptyList())

    /** The device's name row: a tap renames it. */
    private val nameCell = object : IArcherCell {
        override fun onCreateView(parent: ViewGroup): View =
            DetailItemRightSubtitleBinding.inflate(layoutInflater, parent, false).root

        override fun onBindView(view: View): IThingBaseData? {
            val row = DetailItemRightSubtitleBinding.bind(view)
            row.menuListTitle.setText(R.string.device_detail_name)
            // Falls back to the device id when the SDK has no bean for it or the name is null.
            row.menuListSubTitle.text = device()?.name ?: devId
            row.ivRedDot.visibility = View.GONE
            // The listener is set again on each bind, so a rebound row still opens the rename
            // dialog.
            row.flItem.setOnClickListener { showRename() }
            return null
        }
    }

    /** The room the device is in, when the loaded home places it in one. */
    private val roomCell = object : IArcherCell {
        override fun onCreateView(parent: ViewGroup): View =
            DetailItemRightSubtitleBinding.inflate(layoutInflater, parent, false).root

        override fun onBindView(view: View): IThingBaseData? {
            val row = DetailItemRightSubtitleBinding.bind(view)
            row.menuListTitle.setText(R.string.device_detail_room)
            // Shows an empty subtitle when roomName finds no room.
            row.menuListSubTitle.text = roomName().orEmpty()
            row.ivRedDot.visibility = View.GONE
            return null
        }
    }

    /** Who shared the device with the user: shown for a shared device once the cloud names the sharer. */
    private val sharedRepository = DeviceSharedRepository()
    /**
     * Stays null until the coroutine in onCreate resolves the sharer. fromCell is not among the
     * cells shown at start, so it only appears through updateCell.
     */
    private var sharedBy: String? = null
    private val fromCell = object : IArcherCell {
        override fun onCreateView(parent: ViewGroup): View =
            DetailItemDeviceFromBinding.inflate(layoutInflater, parent, false).root

        override fun onBindView(view: View): IThingBaseData? {
            val row = DetailItemDeviceFromBinding.bind(view)
            row.menuListTitle.setText(R.string.device_detail_shared_from)
            row.menuListSubTitle.text = sharedBy
            return null
        }
    }

    /** The last row: removing the device from its home, after a confirmation. */
    private val removeCell = object : IArcherCell {
        override fun onCreateView(parent: ViewGroup): View =
            DetailItemButtonBinding.inflate(layoutInflater, parent, false).root

        override fun onBindView(view: View): IThingBaseData? {
            val button = DetailItemButtonBinding.bind(view).root
            button.setText(R.string.device_detail_remove)
            button.setOnClickListener { confirmRemove() }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The device id, the group id (-1 when absent) and the intent are stored in
        // DeviceDetailInfoModel before any config cell's onCreate runs; onDestroy clears them.
        devId = intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID).orEmpty()
        DeviceDetailInfoModel.devId = devId
        DeviceDetailInfoModel.groupId = intent.getLongExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, -1L)
        DeviceDetailInfoModel.intent = intent
        (binding.actionBarLayout as Toolbar).title =
            intent.getStringExtra(DeviceDetailConstant.EXTRA_PANEL_NAME).orEmpty().ifEmpty { getString(R.string.device_detail_title) }
        binding.rvRecyclerDeviceInfo.layoutManager = LinearLayoutManager(this)
        binding.rvRecyclerDeviceInfo.adapter = adapter

        val config = ArcherConfigJsonLoader(CONFIG, "").readJsonConfig()
        val group = DefaultArcherGroup()
        // Layout order is the three built-in cells first, then the config rows, then the remove
        // footer. Example: 4 config rows give 8 rows in all.
        rows = listOf(ArcherSortBean(0, nameCell, CellType.DEFAULT.index, group, "device_detail_name"),
            ArcherSortBean(0, roomCell, CellType.DEFAULT.index, group, "device_detail_room"),
            ArcherSortBean(0, fromCell, CellType.DEFAULT.index, group, "device_detail_shared_from")) +
            ArcherSortUtils.getAllArcherSortBeans(config, HashMap(), cellTable(config)) +
            ArcherSortBean(0, removeCell, CellType.FOOTER.index, group, "device_detail_remove")
        // order is overwritten with the list position, so in the 8-row example the name row gets 0
        // and remove gets 7.
        rows.forEachIndexed { index, row -> row.order = index }
        // These three cells are shown from the start. Every other row, including fromCell, stays
        // hidden until it calls updateCell.
        val own = listOf(nameCell, roomCell, removeCell)
        shown += own
        rows.map { it.cell }.filter { it !in own }.forEach { cell ->
            if (cell is AbsBaseArcherCell) cell.containerControl = this
            cell.onCreate(this)
        }
        // The first refresh shows only the built-in cells; config cells appear later, as each one
        // asks.
        refresh()
        // Runs only for a shared device, and lifecycleScope cancels it with the page. Any
        // exception is caught by runCatching and leaves sharedBy null, so fromCell stays hidden.
        if (device()?.isShare == true) lifecycleScope.launch {
            sharedBy = runCatching { sharedRepository.getShareDevFromInfo(devId)?.shareName }.getOrNull()
            if (sharedBy != null) updateCell(fromCell)
        }
    }

    /** The "archer" rows of the module table for the cell types the config names, each of its cell's kind. */
    private fun cellTable(config: List<ArcherConfigGroupData>): HashMap<String, ArcherCellInfoBean> {
        val table = HashMap<String, ArcherCellInfoBean>()
        // Collects the header, footer and items of every config group. Cell types with no "archer"
        // row in the module table are skipped, and a repeated cellType simply overwrites the same
        // entry.
        config.flatMap { listOfNotNull(it.header, it.footer) + it.items }.forEach { item ->
            val clazz = ModuleConfig.getInstance().find("archer", item.cellType) ?: return@forEach
            // Reads the kind from the class's ArcherCell annotation, defaulting to DEFAULT when
            // the annotation is absent.
            val type = Class.forName(clazz).getAnnotation(ArcherCell::class.java)?.type ?: CellType.DEFAULT
            table[item.cellType] = ArcherCellInfoBean(item.cellType, clazz, type.index)
        }
        return table
    }

    /**
     * Looks the device up in the SDK's data on every call, so each bind reads the current bean.
     */
    private fun device(): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

    private fun roomName(): String? {
        val device = device() ?: return null
        // Returns the first room of the device's home that either matches a positive roomId or
        // lists the device itself; null when the device or the room is not found.
        return ThingHomeSdk.getDataInstance().getHomeRoomList(device.homeId).firstOrNull { room ->
            (device.roomId > 0 && room.roomId == device.roomId) || room.deviceList.orEmpty().any { it.devId == devId }
        }?.name
    }

    private fun showRename() {
        val input = EditText(this)
        // The field is prefilled with the current name; an OK press passes the trimmed text to
        // rename.
        input.setText(device()?.name.orEmpty())
        AlertDialog.Builder(this)
            .setTitle(R.string.device_detail_rename)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> rename(input.text.toString().trim()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Renames the device in the cloud; the page and its caller get the new name. */
    private fun rename(name: String) {
        // A name that is empty after trimming only shows a toast; no request is sent.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.device_detail_name_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // The SDK callback may arrive off the main thread, so both branches switch back with
        // runOnUiThread before touching views.
        ThingHomeSdk.newDeviceInstance(devId).renameDevice(name, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                runOnUiThread { Toast.makeText(this@DeviceDetailActivity, error ?: code, Toast.LENGTH_SHORT).show() }
            }

            override fun onSuccess() {
                runOnUiThread {
                    // The new name is set on the bean that device() returns, which the nameCell
                    // bind reads when updateCell rebinds it.
                    device()?.name = name
                    // The result carries the latest name, and a later rename replaces it.
                    setResult(Activity.RESULT_OK, Intent().putExtra(DeviceDetailConstant.EXTRA_RESULT_CHANGE_TITLE, name))
                    updateCell(nameCell)
                }
            }
        })
    }

    private fun confirmRemove() {
        AlertDialog.Builder(this)
            .setMessage(R.string.device_detail_remove_confirm)
            .setPositiveButton(android.R.string.ok) { _, _ -> remove() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Removes the device from its home in the cloud; the page closes and tells its caller to leave too. */
    private fun remove() {
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                runOnUiThread { Toast.makeText(this@DeviceDetailActivity, error ?: code, Toast.LENGTH_SHORT).show() }
            }

            override fun onSuccess() {
                runOnUiThread {
                    // Tells the caller to close as well; this page finishes right after.
                    setResult(Activity.RESULT_OK, Intent().putExtra(DeviceDetailConstant.EXTRA_RESULT_NEED_EXIT, true))
                    finish()
                }
            }
        })
    }

    /** The cells that asked to show, and a section's header with the first of its section's. */
    private fun refresh() {
        // Keeps shown cells, plus a header row whose group has at least one shown cell. Example: a
        // group with a header and two hidden items stays out until one item calls updateCell.
        adapter.archerSorts = rows.filter { row ->
            row.cell in shown || (row.cellType == CellType.HEADER.index && rows.any { it.group === row.group && it.cell in shown })
        }
        // The whole list is rebound, since rows can appear anywhere in the order.
        adapter.notifyDataSetChanged()
    }

    /**
     * No loading UI on this page; the call does nothing.
     */
    override fun showLoading() {
    }

    /**
     * Nothing to hide, because showLoading shows nothing.
     */
    override fun hideLoading() {
    }

    /**
     * Also used by this page's own cells. Calling it for a cell that is already shown just rebinds
     * the list.
     */
    override fun updateCell(cell: IArcherCell) {
        shown += cell
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle events go to every row, whether shown or not.
        rows.forEach { it.cell.onResume() }
    }

    override fun onPause() {
        super.onPause()
        rows.forEach { it.cell.onPause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every row, hidden ones included, is destroyed before the repository and the shared model
        // are cleared.
        rows.forEach { it.cell.onDestroy() }
        sharedRepository.onDestroy()
        // Resets the static model filled in onCreate.
        DeviceDetailInfoModel.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every cell sees every activity result and must check the request code itself.
        rows.forEach { it.cell.onActivityResult(requestCode, resultCode, data) }
    }

    companion object {
        private const val CONFIG = "device_detail_config_list.json"

        @JvmStatic
        fun goDeviceDetailActivity(context: Context, type: Int, devId: String?, panelName: String?, groupId: Long, miniAppId: String?) {
            context.startActivity(
                Intent(context, DeviceDetailActivity::class.java)
                    .putExtra(DeviceDetailConstant.EXTRA_PANEL_MORE_TYPE, type)
                    .putExtra(DeviceDetailConstant.EXTRA_PANEL_DEV_ID, devId)
                    .putExtra(DeviceDetailConstant.EXTRA_PANEL_NAME, panelName)
                    .putExtra(DeviceDetailConstant.EXTRA_PANEL_GROUP_ID, groupId)
                    .putExtra(DeviceDetailConstant.EXTRA_MINI_APP_ID, miniAppId)
            )
        }
    }
}
