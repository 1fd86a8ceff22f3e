/*
 * Shows a list of day rows whose marks come from an option string, and hands the current option
 * back to the caller when the screen closes. onCreate reads the launch extras, styles the toolbar,
 * builds the adapter over the view model's list, then observes the view model's option so each new
 * value is copied into the adapter and every row is redrawn. Row taps go straight to the view
 * model, which the activity registers as the adapter's click listener.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDayOptionListAdapter
import com.calverex.smart.timer.ui.viewmodel.TimerOptionViewModel
import com.calverex.stencil.base.activity.BaseActivity

class TimerOptionActivity : BaseActivity() {
    companion object {
        const val EXTRA_MODE = "mode"
        const val EXTRA_ITEM_VALUE = "extra_choose_day_mode"
    }

    private var mode: String? = null
    private var mItemOption: String? = null
    private var mTitleColor: Int = 0
    private val mViewModel: TimerOptionViewModel by viewModels()
    private var mAdapter: TimerDayOptionListAdapter? = null

    override fun getPageName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_option)
        hideTitleBarLine()
        initToolbar()
        initExtra()
        initTitle()
        initMenu()
        initRV()
        // Runs after initRV so the observer finds the adapter already built; initExtra must come
        // earlier because initTitle and initViewModel read the fields it fills.
        initViewModel()
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Both system back and the toolbar up arrow end here, so the result is always RESULT_OK and
     * carries whatever option the view model holds at that moment, possibly null.
     */
    private fun goBack() {
        val intent = Intent()
        intent.putExtra(EXTRA_ITEM_VALUE, mViewModel.mOption.value)
        this.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initExtra() {
        mode = intent.getStringExtra(EXTRA_MODE)
        mItemOption = intent.getStringExtra(EXTRA_ITEM_VALUE)
        mTitleColor = intent.getIntExtra("extra_title_background_color", 0)
    }

    private fun initTitle() {
        setTitle(com.calverex.smart.base.R.string.repeat)
        // Zero, the value used when the extra is absent, keeps the toolbar's own colour.
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    private fun initMenu() {
        setDisplayHomeAsUpEnabled(View.OnClickListener {
            onBackPressed()
        })
    }

    private fun initRV() {
        mAdapter = TimerDayOptionListAdapter(this, R.layout.panel_list_choose_clock_day, mViewModel.listData).apply {
            mOnItemClickListener = mViewModel
        }
        requireViewById<RecyclerView>(R.id.rv_choose_clock_day).adapter = mAdapter
    }

    private fun initViewModel() {
        mViewModel.mOption.observe(this, Observer { s ->
            mAdapter?.apply {
                mOption = s
                notifyDataSetChanged()
            }
        })

        val option = mItemOption
        if (option != null) {
            mViewModel.initData(option)
        }
    }
}
