/*
 * A family's custom roles, opened from the family settings' permission row with the family's
 * homeId: a tip, each role (a tap opens it in FamilyPermissionSettingActivity) and "Add Custom
 * Role", read again each time the page shows. A list that cannot be read gives way to the empty
 * layout, whose Retry reads it again.
 */
package com.calverex.smart.family.main.view.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.onFailure
import com.calverex.smart.family.base.bean.onSuccess
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.recyclerview.FamilyPmsRecyclerViewManager
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.tip.TipTextDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionManageBinding
import com.calverex.smart.family.main.viewmodel.FamilyRoleViewModel
import com.calverex.smart.family.utils.ViewModeFactoryUtil
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FamilyPermissionManageActivity : BaseStateActivity() {
    private lateinit var binding: FamilyActivityFamilyPermissionManageBinding
    private lateinit var viewModel: FamilyRoleViewModel
    private val list = FamilyPmsRecyclerViewManager()
    /**
     * Maps each role row's bean to its role and is rebuilt by show(). The Add row has no entry, so
     * roles[row] gives null for it and open() starts a new role.
     */
    private val roles = HashMap<ClickTxtBean, HomeRoleInfoBean.HomeRoleBean>()

    override fun initView() {
        binding = FamilyActivityFamilyPermissionManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        title = getString(R.string.family_role_manage)
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null)
        val rows = ClickTxtDelegate(this)
        // For the Add row roles[row] is null, which opens the setting page without role extras.
        rows.setOnItemClick { _, row -> open(roles[row]) }
        // Two delegates: the tip row, and the click rows used for both roles and Add.
        list.init(binding.rcvFamilyPmsList, listOf<BaseUIDelegate<*, *>>(TipTextDelegate(this), rows), LinearLayoutManager(this))
        binding.layoutEmpty.tvEmpty.setText(R.string.family_role_load_failed)
        binding.layoutEmpty.tvRetry.setText(R.string.family_role_retry)
        // Retry runs the same read as onResume.
        binding.layoutEmpty.tvRetry.setOnClickListener { load() }
    }

    override fun initData() {
        viewModel = ViewModeFactoryUtil.obtainViewModel(this, FamilyRoleViewModel::class.java)
        // Defaults to 0 when the extra is missing.
        viewModel.homeId = intent.getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0)
        initStateObserver(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Reading on every resume means a role added, renamed or removed on the setting page shows
        // on return.
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            // first() collects only the flow's first result, then the coroutine ends.
            // lifecycleScope cancels it if the page is destroyed first.
            val result = viewModel.getFamilyRoleListFlow().first()
            // A null info or null roles shows an empty role list: only the tip and the Add row.
            result.onSuccess { info -> show(info?.roles.orEmpty()) }
            // Failure goes to the view model as an error-layout state rather than a toast.
            result.onFailure { code, msg -> viewModel.updateEndState(NetRequestState.ErrorLayout(code, msg)) }
        }
    }

    private fun show(homeRoles: List<HomeRoleInfoBean.HomeRoleBean>) {
        // Hides the empty layout, so a Retry that succeeds brings the list back.
        binding.layoutEmpty.root.visibility = View.GONE
        binding.rcvFamilyPmsList.visibility = View.VISIBLE
        // Cleared first so beans of an earlier list do not linger as keys.
        roles.clear()
        // Example with two roles: tip, role A, role B, Add, which is four items.
        val items = mutableListOf<IUIItemBean>(TipTextBean(getString(R.string.family_role_tip)))
        // Each role's bean is recorded as it is created, so a tap on that exact bean finds its
        // role.
        homeRoles.forEach { role -> items += ClickTxtBean(role.name, null, true).also { roles[it] = role } }
        // Last row. It is left out of roles on purpose, so a tap on it opens a new role.
        items += ClickTxtBean(getString(R.string.family_role_add), null, true)
        list.updateDataNotify(items)
    }

    override fun showErrorLayout() {
        // Swaps the list for the empty layout, whose Retry calls load().
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.rcvFamilyPmsList.visibility = View.GONE
    }

    /** Opens the role, or a new one (null). */
    private fun open(role: HomeRoleInfoBean.HomeRoleBean?) {
        // homeId always goes along. The role extras go only for an existing role, and their
        // absence is what makes the setting page treat the role as new.
        val intent = Intent(this, FamilyPermissionSettingActivity::class.java)
            .putExtra(FamilyManageActivity.EXTRA_HOME_ID, viewModel.homeId)
        role?.let {
            intent.putExtra(FamilyPermissionSettingActivity.EXTRA_ROLE_ID, it.roleId)
                .putExtra(FamilyPermissionSettingActivity.EXTRA_ROLE_NAME, it.name)
                .putExtra(FamilyPermissionSettingActivity.EXTRA_PERMISSION, it.permission)
        }
        startActivity(intent)
    }
}
