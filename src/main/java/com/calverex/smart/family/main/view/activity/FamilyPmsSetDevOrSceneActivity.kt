/*
 * The devices or the scenes (EXTRA_CLASSIFY) of a family that a custom role may use, opened from
 * the role's page with the ids it has (EXTRA_RES_IDS): a tip, "All", and each one with its check,
 * and how many are checked. Save hands the checked ids back to the role's page.
 */
package com.calverex.smart.family.main.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.onFailure
import com.calverex.smart.family.base.bean.onSuccess
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.FamilyPmsSelectResAdapter
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.isSelectAllItem
import com.calverex.smart.family.main.view.adapter.role.cell.select.OnSelectChangeListener
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.tip.TipTextDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityPmsSetDevOrSceneBinding
import com.calverex.smart.family.main.viewmodel.FamilyRoleViewModel
import com.calverex.smart.family.utils.ViewModeFactoryUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FamilyPmsSetDevOrSceneActivity : BaseStateActivity() {
    private lateinit var binding: FamilyActivityPmsSetDevOrSceneBinding
    private lateinit var viewModel: FamilyRoleViewModel
    private val adapter = FamilyPmsSelectResAdapter()
    /**
     * Starts with the ids the role's page passed, in their order. onSelect only adds or removes
     * ids of listed resources, so ids not in the family's list stay, are counted and are handed
     * back.
     */
    private val checked = LinkedHashSet<String>()
    /**
     * Empty until the list loads, so show() draws no rows before then.
     */
    private var homeResources: List<HomeResourceBean> = emptyList()

    override fun initView() {
        binding = FamilyActivityPmsSetDevOrSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Any classify other than the scene value is titled as devices, including a missing extra.
        val scenes = intent.getIntExtra(EXTRA_CLASSIFY, FamilyRoleViewModel.CLASSIFY_DEVICE) == FamilyRoleViewModel.CLASSIFY_SCENE
        title = getString(if (scenes) R.string.family_room_scenes else R.string.family_room_devices)
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null)
        setMenu(R.menu.family_menu_save) {
            // Hands back every checked id in set order. Leaving by Back sets no result, so the
            // role keeps its ids.
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RES_IDS, ArrayList(checked)))
            finish()
            true
        }
        val rows = SelectTextDelegate(this)
        rows.listener = OnSelectChangeListener { row -> onSelect(row) }
        adapter.initDelegates(listOf(TipTextDelegate(this), rows))
        binding.rcv.layoutManager = LinearLayoutManager(this)
        binding.rcv.adapter = adapter
        binding.layoutEmpty.tvEmpty.setText(R.string.family_role_resource_empty)
        // Retry is hidden because here the empty layout means the family has none, not that a read
        // failed.
        binding.layoutEmpty.tvRetry.visibility = View.GONE
    }

    override fun initData() {
        viewModel = ViewModeFactoryUtil.obtainViewModel(this, FamilyRoleViewModel::class.java)
        viewModel.homeId = intent.getLongExtra(FamilyManageActivity.EXTRA_HOME_ID, 0)
        initStateObserver(viewModel)
        // With no ids passed, nothing starts checked.
        intent.getStringArrayListExtra(EXTRA_RES_IDS)?.let { checked.addAll(it) }
        // The first show() only writes the count, since homeResources is still empty.
        show()
        lifecycleScope.launch {
            val result = viewModel.getHomeResourceList(intent.getIntExtra(EXTRA_CLASSIFY, FamilyRoleViewModel.CLASSIFY_DEVICE)).first()
            result.onSuccess { list ->
                homeResources = list.orEmpty()
                // An empty or null list posts the empty state instead of drawing rows.
                if (homeResources.isEmpty()) viewModel.updateEndState(NetRequestState.SuccessEmpty()) else show()
            }
            // On failure a toast state is posted, and only the count stays shown.
            result.onFailure { code, msg -> viewModel.updateEndState(NetRequestState.ErrorToast(code, msg)) }
        }
    }

    private fun show() {
        // Counts every checked id, including ones not in the family's list.
        binding.tvSize.text = resources.getQuantityString(R.plurals.family_role_selected, checked.size, checked.size)
        if (homeResources.isEmpty()) return
        // All is checked only when every listed resource is checked. With 3 resources and 2
        // checked it is off, and checking the third turns it on.
        val all = SelectTextBean(SELECT_ALL, getString(R.string.family_role_select_all), homeResources.all { it.resId in checked })
        // Rows are rebuilt from checked on each change rather than kept in the adapter.
        adapter.items = listOf(TipTextBean(getString(R.string.family_role_resource_tip)), all) +
            homeResources.map { SelectTextBean(it.resId, it.name, it.resId in checked) }
    }

    private fun onSelect(row: SelectTextBean) {
        // The All row stands for every listed resource id, with null ids dropped. Any other row
        // stands for its own id.
        val ids = if (row.isSelectAllItem()) homeResources.mapNotNull { it.resId } else listOfNotNull(row.type)
        // Unchecking All removes every listed id, but ids not in the family's list stay checked.
        if (row.isSelect) checked.addAll(ids) else checked.removeAll(ids.toSet())
        show()
    }

    override fun showEmptyLayout() {
        // Swaps the list for the no-resources layout.
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.rcv.visibility = View.GONE
    }

    companion object {
        const val EXTRA_CLASSIFY = "classify"
        const val EXTRA_RES_IDS = "resIds"
        /**
         * Id of the All row, which sits among the resource rows.
         */
        private const val SELECT_ALL = "__select_all__"
    }
}
