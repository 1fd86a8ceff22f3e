/*
 * One custom role of a family, opened from the role list (without EXTRA_ROLE_ID for a new role):
 * its name (a tap asks for it; a role the cloud already has is renamed at once), the devices and
 * the scenes it may use (each chosen in FamilyPmsSetDevOrSceneActivity), and for a role the cloud
 * has, "Remove Role". Save sends the role with its devices and scenes and closes the page; a role
 * the cloud refuses (as one without a name) leaves the page open with a notice.
 */
package com.calverex.smart.family.main.view.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.base.bean.onFailure
import com.calverex.smart.family.base.bean.onSuccess
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionSettingBinding
import com.calverex.smart.family.main.viewmodel.FamilyRoleViewModel
import com.calverex.smart.family.main.viewmodel.FamilyRoleViewModel.Companion.CLASSIFY_DEVICE
import com.calverex.smart.family.main.viewmodel.FamilyRoleViewModel.Companion.CLASSIFY_SCENE
import com.calverex.smart.family.utils.ViewModeFactoryUtil
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FamilyPermissionSettingActivity : BaseStateActivity() {
    private lateinit var viewModel: FamilyRoleViewModel
    private val list = FamilyPmsRecyclerViewManager()
    /**
     * Recreated by every show(), and the click handler compares by identity (===), so only the row
     * from the latest show() matches.
     */
    private lateinit var nameRow: ClickTxtBean
    private lateinit var removeRow: ClickTxtBean
    /**
     * Maps the devices and scenes rows to their classify value. It is rebuilt with them in show().
     */
    private val classifyRows = HashMap<ClickTxtBean, Int>()

    override fun initView() {
        val binding = FamilyActivityFamilyPermissionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        title = getString(R.string.family_role_setting)
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null)
        setMenu(R.menu.family_menu_save) {
            // An empty failure code shows the "not saved" text instead of the cloud's message.
            // Success closes the page.
            request(viewModel.saveRole(), getString(R.string.family_role_not_saved)) { finish() }
            true
        }
        val rows = ClickTxtDelegate(this)
        // Rows are told apart by identity with the beans built in the latest show(). A row
        // matching none of them does nothing.
        rows.setOnItemClick { _, row ->
            when {
                row === nameRow -> askName()
                row === removeRow -> askRemove()
                else -> classifyRows[row]?.let { choose(it) }
            }
        }
        list.init(binding.rcvPmsSet, listOf<BaseUIDelegate<*, *>>(rows), LinearLayoutManager(this))
    }

    override fun initData() {
        viewModel = ViewModeFactoryUtil.obtainViewModel(this, FamilyRoleViewModel::class.java)
        initStateObserver(viewModel)
        // The extras are read only while homeId is still 0. A view model that already holds a
        // family keeps the name and ids edited here rather than being reset from the extras.
        if (viewModel.homeId == 0L) {
            viewModel.homeId = intent.getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0)
            // roleId is set only when the extra is present. It stays null for a new role, which
            // hides Remove and makes askName keep the name locally.
            if (intent.hasExtra(EXTRA_ROLE_ID)) viewModel.roleId = intent.getLongExtra(EXTRA_ROLE_ID, 0)
            viewModel.name = intent.getStringExtra(EXTRA_ROLE_NAME)
            // getStringExtra gives null for a new role, which has no permission extra.
            viewModel.readPermission(intent.getStringExtra(EXTRA_PERMISSION))
        }
        show()
    }

    private fun show() {
        // The name row shows the current name as its value, so it is rebuilt after every rename.
        nameRow = ClickTxtBean(getString(R.string.family_role_name), viewModel.name, true)
        removeRow = ClickTxtBean(getString(R.string.family_role_remove), null, false)
        classifyRows.clear()
        val devices = ClickTxtBean(getString(R.string.family_room_devices), selected(CLASSIFY_DEVICE), true)
        val scenes = ClickTxtBean(getString(R.string.family_room_scenes), selected(CLASSIFY_SCENE), true)
        classifyRows[devices] = CLASSIFY_DEVICE
        classifyRows[scenes] = CLASSIFY_SCENE
        // A new role gets three rows. A role the cloud has gets a fourth, Remove.
        list.updateDataNotify(if (viewModel.roleId == null) listOf(nameRow, devices, scenes)
            else listOf(nameRow, devices, scenes, removeRow))
    }

    private fun selected(classify: Int): String {
        // getValue throws if resIds has no entry for classify, so both classify values must be
        // keys.
        val count = viewModel.resIds.getValue(classify).size
        // count is passed twice: once to pick the plural form and once as the format argument. 1
        // gives the singular wording, 3 the plural.
        return resources.getQuantityString(R.plurals.family_role_selected, count, count)
    }

    /** Collects the request's one result: the success runs done, a failure shows the cloud's message (or the given one). */
    private fun request(flow: Flow<ThingResult<Boolean>>, failure: String? = null, done: () -> Unit) {
        lifecycleScope.launch {
            // Only the first result is used. lifecycleScope drops it if the page is destroyed
            // first.
            val result = flow.first()
            result.onSuccess { done() }
            result.onFailure { code, msg ->
                viewModel.updateEndState(NetRequestState.ErrorToast(code, if (code.isEmpty() && failure != null) failure else msg))
            }
        }
    }

    private fun askName() {
        val input = EditText(this)
        input.id = R.id.family_role_name_input
        input.setText(viewModel.name)
        AlertDialog.Builder(this)
            .setTitle(R.string.family_role_name)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.family_save) { _, _ ->
                val name = input.text.toString()
                val roleId = viewModel.roleId
                // A new role only keeps the name (untrimmed) until Save sends it. A role the cloud
                // has is renamed at once, and the name is stored trimmed only after the cloud
                // accepts it.
                if (roleId == null) {
                    viewModel.name = name
                    show()
                } else {
                    request(viewModel.updateRoleName(roleId, name)) {
                        viewModel.name = name.trim()
                        show()
                    }
                }
            }
            .show()
    }

    private fun askRemove() {
        // Remove is listed only for a role with an id; this guard also covers a null roleId.
        val roleId = viewModel.roleId ?: return
        AlertDialog.Builder(this)
            .setMessage(R.string.family_role_remove_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.family_role_remove) { _, _ -> request(viewModel.removeRole(roleId)) { finish() } }
            .show()
    }

    private fun choose(classify: Int) {
        // The request code is the classify value, so onActivityResult knows which id list to
        // replace.
        startActivityForResult(Intent(this, FamilyPmsSetDevOrSceneActivity::class.java)
            .putExtra(FamilyManageActivity.EXTRA_HOME_ID, viewModel.homeId)
            .putExtra(FamilyPmsSetDevOrSceneActivity.EXTRA_CLASSIFY, classify)
            .putStringArrayListExtra(FamilyPmsSetDevOrSceneActivity.EXTRA_RES_IDS, viewModel.resIds.getValue(classify)), classify)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val ids = data?.getStringArrayListExtra(FamilyPmsSetDevOrSceneActivity.EXTRA_RES_IDS)
        // Back without Save, or a result without ids, leaves the role's ids unchanged.
        if (resultCode != Activity.RESULT_OK || ids == null) return
        // Replaces the list's contents in place under the request code, which is the classify
        // value.
        viewModel.resIds.getValue(requestCode).apply { clear(); addAll(ids) }
        // Rebuilt so the devices or scenes row shows the new count.
        show()
    }

    companion object {
        /**
         * Present only for a role the cloud has. Its absence marks a new role.
         */
        const val EXTRA_ROLE_ID = "roleId"
        const val EXTRA_ROLE_NAME = "roleName"
        const val EXTRA_PERMISSION = "permission"
    }
}
