/*
 * Lets the user choose which devices raise warnings for one device id and server type, then saves
 * that choice. Callers start it with launchForResult, which stores the id and type as extras.
 * onCreate reads the extras, builds a toolbar with a close icon and a save action, lays out the
 * list, and then attaches the observers, which also starts the load. The list field keeps the
 * configs last delivered by the view model. Select-all changes those configs in place, and save
 * sends them back. A successful save returns RESULT_OK with SELECT_NUM and closes the screen. When
 * the save reports that the service does not exist, a confirm dialog is shown.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chip.devicecontroller.MapAndBundleBuilders
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.adapter.AlarmListAdapter
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.stencil.base.activity.BaseActivity

class AlarmListActivity : BaseActivity() {
    /**
     * Created on first access through the view model factory, and that first access happens in
     * initObserver.
     */
    internal val alarmViewModel by lazy {
        ViewModelProvider(
            this,
            AlarmRemindViewModel.factory
        )[AlarmRemindViewModel::class.java]
    }
    private val mAdapter = AlarmListAdapter()
    private var isAllSelect = false
    /**
     * Is the same list object the adapter last received. It stays empty until deviceConfigList
     * emits, so save with nothing loaded just closes.
     */
    private var list: ArrayList<WarnDeviceConfig> = ArrayList()
    private var deviceId: String = ""

    /**
     * Stays at -1 until the first onResume. After that it holds the uptime in milliseconds of the
     * latest resume.
     */
    internal var statDuration = -1L
    internal var serverType: ServerType = ServerType.NONE

    private fun initBundle() {
        // A missing extra becomes an empty string rather than null.
        deviceId = intent.getStringExtra(DEVICE) ?: ""
        serverType = ServerType.getValue(intent.getStringExtra(SERVER_TYPE))
    }

    private fun initMyToolbar() {
        initToolbar()
        title = getString(R.string.thing_select_deivce_warn)
        val onClickListener = View.OnClickListener {
            saveDeviceConfigList()
        }
        setDisplayHomeAsUpEnabled(ToolbarIcon.CLOSE.resId, null)
        // The red save action is the only path to saveDeviceConfigList.
        setDisplayRightRedSave(onClickListener)
    }

    private fun initObserver() {
        // The load is requested before the observers are attached. LiveData still hands its
        // current value to an observer once the activity is active, so a result that arrives early
        // is not lost.
        alarmViewModel.getDeviceConfigList(deviceId, serverType)
        alarmViewModel.errorTipLiveData.observe(this) {
            NetworkErrorHandler.showErrorTip(this, it.first, it.second)
        }
        alarmViewModel.deviceConfigList.observe(this, Observer {
            // Keeps the reference rather than a copy, so select-all changes the very objects the
            // adapter shows.
            list = it
            mAdapter.setData(it)
        })

        alarmViewModel.saveDeviceConfigError.observe(this) {
            ThingCommonToastManager.newBuilder(this)
                .style(ThingCommonToastStyleEnum.ERROR)
                .content(it)
                .show()
        }

        alarmViewModel.saveDeviceConfigServedNotExited.observe(this) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                this.getString(R.string.msg_value_added_activate_title),
                getString(R.string.msg_value_added_activate_content),
                getString(R.string.msg_value_added_activate_open_service),
                getString(R.string.thing_service_leave),
                ServedNotExitedCallback(this)
            )
        }

        alarmViewModel.chargeUrl.observe(this) {
            // The charge URL goes into a bundle under the key "Uri" and is opened through the
            // router with the "thingweb" target.
            val bundle = MapAndBundleBuilders.bundleOf("Uri", it)
            UrlRouter.execute(UrlRouter.makeBuilder(this, "thingweb", bundle))
        }

        alarmViewModel.saveDeviceConfigSuccess.observe(this, Observer {
            ThingCommonToastManager.newBuilder(this)
                .style(ThingCommonToastStyleEnum.SUCCESS)
                .content(getString(com.calverex.smart.base.R.string.save_success))
                .show()

            // The incoming intent is reused as the result. SELECT_NUM carries the value the
            // success LiveData emitted.
            intent.putExtra(SELECT_NUM, it)
            setResult(RESULT_OK, intent)
            finishActivity()
        })

    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        val toolbarTopView = findViewById<View>(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        val alarmListView = findViewById<View>(R.id.personal_activity_alarm_list)
        // Keep the toolbar below the status bar and the list above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(toolbarTopView) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbarTopView.setPadding(
                toolbarTopView.paddingLeft,
                systemBars.top,
                toolbarTopView.paddingRight,
                toolbarTopView.paddingBottom
            )
            alarmListView.setPadding(
                alarmListView.paddingLeft,
                alarmListView.paddingTop,
                alarmListView.paddingRight,
                systemBars.bottom
            )
            // Consuming the insets stops them from being passed on and applied a second time
            // further down the view tree.
            WindowInsetsCompat.CONSUMED
        }
        findViewById<RecyclerView>(R.id.rvList).layoutManager = layoutManager
        // With no item animator, repeated setData calls redraw rows without change animations.
        findViewById<RecyclerView>(R.id.rvList).itemAnimator = null
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        findViewById<TextView>(R.id.tvSelect).setOnClickListener {
            onSelectAllClicked()
        }
    }

    internal fun onSelectAllClicked() {
        // Each tap flips the flag. The first tap selects every config and shows the deselect
        // label, and the next tap clears them all and shows the select label again.
        isAllSelect = !isAllSelect
        if (isAllSelect) {
            findViewById<TextView>(R.id.tvSelect).text = getString(R.string.thing_deselect)
        } else {
            findViewById<TextView>(R.id.tvSelect).text = getString(R.string.thing_select)
        }
        for (config in list) {
            config.setSelected(isAllSelect)
        }
        // The adapter gets the same list again so it redraws the changed selection state.
        mAdapter.setData(list)
    }

    private fun saveDeviceConfigList() {
        // With nothing loaded, the screen closes without calling the view model or setting a
        // result here.
        if (list.isEmpty()) {
            finishActivity()
            return
        }
        alarmViewModel.updateDeviceConfigList(deviceId, serverType, list)
    }

    override fun getPageName(): String = AlarmListActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_alarm_list)
        initBundle()
        initMyToolbar()
        initView()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        statDuration = SystemClock.uptimeMillis()
    }

    companion object {
        private const val DEVICE = "device_id"
        private const val SERVER_TYPE = "server_type"
        const val SELECT_NUM = "select"

        @JvmStatic
        fun launchForResult(
            activity: Activity,
            deviceId: String,
            serverType: ServerType,
            requestCode: Int
        ) {
            // initBundle reads these extras back. The server type travels as its string value and
            // is turned back into a ServerType there.
            val intent = Intent(activity, AlarmListActivity::class.java)
            intent.putExtra(DEVICE, deviceId)
            intent.putExtra(SERVER_TYPE, serverType.value)
            activity.startActivityForResult(intent, requestCode)
        }
    }


}
