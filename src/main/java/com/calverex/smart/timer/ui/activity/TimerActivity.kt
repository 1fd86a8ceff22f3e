/*
 * The timer list of a device (the "alarm" route): the timers of its task name, as the cloud keeps
 * them, each with its switch; a tap edits a timer, a long press deletes it, the add button opens
 * the timer setting screen ("addAlarm") for a new one. The extras: extra_devid and extra_gwid (the
 * device), extra_group_id, extra_task_name, extra_repeat_mode, extra_dp (the data points a timer
 * may set, a JSON list of AlarmDpBean) and extra_title_background_color.
 */
package com.calverex.smart.timer.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.ui.repository.TimerRepository
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.AlarmDpBean

open class TimerActivity : BaseActivity() {
    @JvmField
    protected var mTaskName: String? = null

    @JvmField
    protected var mDevId: String = ""

    @JvmField
    protected var mGroupId: Long = 0

    @JvmField
    protected var mViewModel: TimerViewModel? = null

    private var mAdapter: TimerListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_alarm)
        initToolbar()
        setTitle(R.string.timer_list_title)
        setDisplayHomeAsUpEnabled()
        val titleColor = intent.getIntExtra("extra_title_background_color", 0)
        if (titleColor != 0) mToolBar?.setBackgroundColor(titleColor)
        mGroupId = intent.getLongExtra("extra_group_id", 0)
        // A group's timers are kept under the group's id, which stands in for the device's.
        mDevId = intent.getStringExtra("extra_devid") ?: if (mGroupId != 0L) mGroupId.toString() else ""
        mTaskName = intent.getStringExtra("extra_task_name")
        val gwId = intent.getStringExtra("extra_gwid") ?: mDevId
        val dpList = intent.getStringExtra("extra_dp")?.let { JSON.parseArray(it, AlarmDpBean::class.java) } ?: arrayListOf()
        val viewModel = ViewModelProvider(this).get(getViewModelClass())
        mViewModel = viewModel
        viewModel.initData(mDevId, gwId, (intent.extras?.get("extra_repeat_mode") as? Number)?.toInt() ?: 0, mTaskName, dpList,
            getUseCase(viewModel))
        val adapter = TimerListAdapter(mDevId, viewModel)
        adapter.onItemClick = { startSettingTimer(it) }
        adapter.onItemLongClick = { confirmDelete(it) }
        mAdapter = adapter
        requireViewById<RecyclerView>(R.id.rv_alarm_list).apply {
            layoutManager = LinearLayoutManager(this@TimerActivity)
            this.adapter = adapter
        }
        requireViewById<View>(R.id.btn_add_alarm).setOnClickListener { startSettingTimer(null) }
        observe(viewModel)
        viewModel.getInfo()
    }

    private fun observe(viewModel: TimerViewModel) {
        viewModel.listData.observe(this) { list ->
            mAdapter?.setData(list)
            requireViewById<TextView>(R.id.tv_alarm_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.showLoading.observe(this) { if (it) showLoading() else hideLoading() }
        viewModel.showErrorTip.observe(this) { NetworkErrorHandler.showErrorTip(this, it.errorCode, it.error) }
        // A switched or deleted timer is read back from the cloud, as the list shows it.
        viewModel.updateListSwitch.observe(this) { viewModel.getInfo() }
        viewModel.deleteTimer.observe(this) { viewModel.getInfo() }
    }

    open fun getViewModelClass(): Class<out TimerViewModel> = TimerViewModel::class.java

    /**
     * srp 接口，数据来源
     */
    open fun getRepository(): ITimerRepository<AlarmTimerBean> = TimerRepository(ThingTimerService(), mTaskName)

    open fun getUseCase(viewModel: TimerViewModel): ITimerUseCase = TimerUseCaseManager.getNewTimerUseCase(getRepository(), viewModel)

    open fun getSettingRoute(): String = "addAlarm"

    /** Opens the setting route with the timer (null: a new one) under "GWTIMER" and the launching extras. */
    open fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        val viewModel = mViewModel ?: return
        val bundle = Bundle().apply {
            putParcelable("GWTIMER", viewModel.getAlarmTimerWrapperBean(timerInfo))
            putAll(intent.extras)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(this, getSettingRoute(), bundle, if (timerInfo == null) 2 else 1))
    }

    private fun confirmDelete(timer: AlarmTimerBean) {
        AlertDialog.Builder(this).setMessage(R.string.timer_delete_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> mViewModel?.deleteTimer(timer) }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) mViewModel?.getInfo()
    }
}
