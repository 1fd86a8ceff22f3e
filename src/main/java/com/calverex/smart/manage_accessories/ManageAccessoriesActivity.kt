/*
 * Shows the accessories of one device in a vertical list, with an empty-state layout in its place
 * when there are none. The device id comes from the launching intent and is handed to a presenter,
 * which loads the list and reports back through update. Tapping delete on a row opens a confirm
 * dialog, and only on confirm is that row's position passed to the presenter. The presenter is
 * released in onDestroy.
 */
package com.calverex.smart.manage_accessories

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.accessories.bean.AccessoryBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.RecyclerViewUtils

class ManageAccessoriesActivity : BaseActivity(), IAccessoryUpdateView {
    /**
     * Read from the intent in initView and may be null if the extra is absent; it is passed to the
     * presenter unchanged.
     */
    private var mDevId: String? = null
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var llEmpty: LinearLayout
    private lateinit var mAdapter: ManageAccessorAdaptor
    private lateinit var mPresenter: ManageAccessoriesPresenter

    companion object {
        private const val TAG = "ManageAccessoriesActivity"
        const val INTENT_DEVICE_ID = "intent_deviceId"
        const val INTENT_ACTION_MANAGE_ACCESSORIES = 1101
        const val INTENT_ACTION_ACCESSORIES_FITTING = "intent_action_fitting"
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * The order matters: initView reads mDevId before initPresenter uses it, and the presenter
     * must exist before initData asks it for the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_accessories)
        initToolbar()
        initMenu()
        initTitle()
        initView()
        initPresenter()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mPresenter is lateinit, so this relies on onCreate having reached initPresenter.
        mPresenter.onDestroy()
    }

    private fun initMenu() {
        hideTitleBarLine()
        setDisplayHomeAsUpEnabled()
    }

    private fun initTitle() {
        setTitle(R.string.panel_accessories_manager)
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.rv_recycler_accessories)
        llEmpty = findViewById(R.id.ll_empty)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false) //垂直或水平方向
        mAdapter = ManageAccessorAdaptor(this)
        mRecyclerView.layoutManager = layoutManager //设置布局管理器
        mRecyclerView.adapter = mAdapter //设置适配器
        RecyclerViewUtils.initRecycler(mRecyclerView)
        // Only the position is forwarded; the presenter resolves which accessory it refers to.
        mAdapter.setOnDeleteListener { v, position -> deleteDeviceFitting(position) }
        mDevId = intent.getStringExtra(INTENT_DEVICE_ID)
        // The list starts out visible, so the empty layout does not flash before data arrives.
        showEmptyView(false)
    }

    private fun initPresenter() {
        mPresenter = ManageAccessoriesPresenter(this, mDevId, this)
    }

    private fun initData() {
        mPresenter.getDeviceFittingList()
    }

    private fun deleteDeviceFitting(position: Int) {
        // 二次确认
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            getString(R.string.thing_delete_accessory_title),
            getString(R.string.thing_delete_accessory_content),
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : BooleanConfirmAndCancelListener {
                // Returning true from either callback lets the dialog close.
                override fun onConfirm(o: Any): Boolean {
                    mPresenter.deleteDeviceFitting(position)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            })
    }

    override fun showEmptyView(show: Boolean) {
        if (show) {
            mRecyclerView.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
        } else if (!show) {
            mRecyclerView.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
    }

    /**
     * An empty result does not clear the adapter: its old rows stay in place but are hidden behind
     * the empty layout.
     */
    override fun update(list: List<AccessoryBean>) {
        if (list.isNotEmpty()) {
            mAdapter.updateData(list)
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }
}
