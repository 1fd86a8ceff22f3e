/*
 * Shows a screen for choosing a timer's repeat days, stored as a string of '1'/'0' flags. The
 * flags arrive in the launching intent's "device_timer_loop" extra, are handed to the view model,
 * and are shown in a list whose row clicks go to the view model. Each new mOption value is copied
 * into the adapter and redraws the list. On back, the current value is returned under the same
 * extra with RESULT_OK.
 */
package com.calverex.smart.device.restart

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.restart.R
import com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter
import com.calverex.smart.device.restart.viewmodel.TimerOptionViewModel
import com.calverex.stencil.base.activity.BaseActivity

class TimerOptionActivity : BaseActivity() {

    private val mViewModel : TimerOptionViewModel by viewModels()

    private var mAdapter: TimerDayOptionListAdapter? = null

    private var mItemOption : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer_remark)
        hideTitleBarLine()
        initToolbar()
        initExtra()
        initTitle()
        initMenu()
        initRV()
        // initRV must run before initViewModel so mAdapter exists when mOption values arrive;
        // otherwise the null-safe calls in onViewModelOptionChanged would silently drop them.
        initViewModel()
    }


    /**
     * Both the system back press and the toolbar up button (wired in initMenu) end here, so the
     * screen always finishes with a result.
     */
    override fun onBackPressed() {
        goBack()
    }

    private fun initExtra() {
        // The all-'0' fallback keeps mItemOption non-null, so initViewModel always calls initData
        // even when the caller sent no extra.
        mItemOption = intent.getStringExtra("device_timer_loop") ?: "0000000"
    }

    private fun initTitle() {
        setTitle(com.calverex.smart.base.R.string.repeat)
    }

    private fun initMenu() {
        setDisplayHomeAsUpEnabled(View.OnClickListener { onBackPressed() })
    }

    private fun initRV() {
        mAdapter = TimerDayOptionListAdapter(this, R.layout.panel_list_choose_clock_day, mViewModel.listData).also {
            it.mOnItemClickListener = mViewModel
        }
        findViewById<RecyclerView>(R.id.rv_choose_clock_day).adapter = mAdapter
    }

    private fun initViewModel() {
        mViewModel.mOption.observe(this, Observer { onViewModelOptionChanged(it) })
        mItemOption?.let {
            mViewModel.initData(it)
        }
    }

    override fun getPageName(): String {
        return "TimerRemarkActivity"
    }

    private fun onViewModelOptionChanged(option: String) {
        // The flags are set before the full refresh so every rebound row reads the new string.
        mAdapter?.mOption = option
        mAdapter?.let {
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun goBack() {
        val intent = Intent()
        intent.putExtra("device_timer_loop", mViewModel.mOption.value)
        setResult(RESULT_OK, intent)
        finish()
    }

}
