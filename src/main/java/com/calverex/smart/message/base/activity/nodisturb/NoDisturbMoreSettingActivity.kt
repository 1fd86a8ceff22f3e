/*
 * Shows a list of switches in a RecyclerView and passes each toggle on to a presenter. onCreate
 * creates the presenter first, then sets up the toolbar, the list and its adapter, and finally
 * asks the presenter to refresh. updateList is this activity's view callback: it swaps in a new
 * list of MenuBean items and redraws every row. The presenter is torn down in onDestroy.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitchAdapter
import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean

class NoDisturbMoreSettingActivity : BaseActivity(), NoDisturbMoreSettingController.NoDisturbMoreSettingView {
    private lateinit var mPresenter: NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter
    private lateinit var mAdapter: MenuList2Adapter

    override fun getPageName(): String = TAG

    companion object {
        const val TAG = "NoDisturbMoreSettingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_no_disturb_more_setting)
        // Must be assigned before initView and initData run, because both read this lateinit
        // field, and reading it unset throws.
        mPresenter = NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        initMenu()
        initView()
        initData()
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy, so it is cleaned up while the activity
        // is still intact.
        destroyPresenter()
        super.onDestroy()
    }

    private fun destroyPresenter() {
        mPresenter.onDestroy()
    }

    private fun initData() {
        mPresenter.refresh()
    }

    private fun initMenu() {
        title = getString(R.string.thing_message_more_push_setting_title)
        setDisplayHomeAsUpEnabled()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message_switch).layoutManager = layoutManager
        mAdapter = NoDisturbMoreSwitchAdapter(this)
        // The decoration gets the same RecyclerView, layout manager and adapter that the list
        // itself uses, so it draws against the live rows.
        findViewById<RecyclerView>(R.id.rv_message_switch).addItemDecoration(
            MenuItemDecoration(
                findViewById<RecyclerView>(R.id.rv_message_switch),
                layoutManager,
                mAdapter
            )
        )
        findViewById<RecyclerView>(R.id.rv_message_switch).adapter = mAdapter
        mAdapter.setOnSwitchCheckedListener { bean, isChecked ->
            mPresenter.onSwitchChecked(bean, isChecked)
        }
    }

    override fun updateList(nodisturbSwitchList: List<MenuBean>) {
        mAdapter.setData(nodisturbSwitchList)
        // No diffing is done, so each update redraws the full list.
        mAdapter.notifyDataSetChanged()
    }
}
