/*
 * Screen for alarm reminders sent as phone calls or SMS, chosen by a tag extra that sets the push
 * type and server type the rest of the screen reads. It shows a reminder settings list kept in
 * RepeatRemindViewModel, a paged device list, and controls to buy or try the service, all fed by
 * AlarmRemindViewModel. onCreate sets up the views first and then registers LiveData observers,
 * which write server status, device pages, charge URLs and errors back into those views. The time
 * since the last onResume, in whole seconds, goes with each charge request and stat event. A
 * mini-app payment flag moves from NONE to OPEN to BACK across pause and resume, so alarm counts
 * are reloaded on return.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.message.base.activity.remind.adapter.AlarmDeviceListAdapter
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment
import com.calverex.smart.message.base.activity.remind.dialog.SubscribeServiceDialogFragment
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import com.calverex.smart.message.base.activity.remind.view.ServiceTipTextView
import com.calverex.smart.message.base.activity.remind.viewmodel.AlarmRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.PayWidgetViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.RepeatRemindViewModel
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.message.utils.SwitchUtils
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.message.R
import com.calverex.stencil.adapter.MenuList3Adapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.RecyclerViewUtils

class AlarmPhoneSMSActivity : BaseActivity() {

    /**
     * The extra keys are shared by both launch variants and initMyToolbar; REQUEST_CODE serves
     * both the AlarmListActivity result and the NodisturbSwitchActivity start.
     */
    companion object {
        private const val REMIND_TAG = "tag"
        private const val HIDE_SERVICE_TIP = "hide_service_tip"
        private const val REQUEST_CODE = 1
        @JvmStatic
        fun launch(activity: Activity, tag: String) {
            val intent  = Intent(activity, AlarmPhoneSMSActivity::class.java)
            intent.putExtra(REMIND_TAG, tag)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun launch(activity: Activity, tag: String,isHideServiceTip:Boolean) {
            val intent  = Intent(activity, AlarmPhoneSMSActivity::class.java)
            intent.putExtra(REMIND_TAG, tag)
            intent.putExtra(HIDE_SERVICE_TIP, isHideServiceTip)
            activity.startActivity(intent)
        }
    }

    /**
     * Read from the intent in initMyToolbar; later checked by initServiceButton,
     * updateServerStatus and backPressPage.
     */
    private var isHideServiceTip = false

    /**
     * OPEN is set when a mini-app payment is launched, onPause turns OPEN into BACK, and onResume
     * in BACK reloads alarm counts and resets to NONE, so only a real leave-and-return triggers
     * the reload.
     */
    enum class MiniAppStatus {
        NONE, OPEN, BACK
    }

    /**
     * Lazy, so each ViewModelProvider lookup runs only on first use, after the activity exists;
     * the factory-built models are kept across re-creation like the others.
     */
    private val viewModel: RepeatRemindViewModel by lazy {
        ViewModelProvider(this, RepeatRemindViewModel.factory).get(RepeatRemindViewModel::class.java)
    }

    private val payWidgetViewModel: PayWidgetViewModel by lazy {
        ViewModelProvider(this).get(PayWidgetViewModel::class.java)
    }

    private val alarmViewModel: AlarmRemindViewModel by lazy {
        ViewModelProvider(this, AlarmRemindViewModel.factory)
            .get(AlarmRemindViewModel::class.java)
    }

    private val remindTimeViewModel: RemindTimeViewModel by lazy {
        ViewModelProvider(this).get(RemindTimeViewModel::class.java)
    }

    private val subscribeServiceViewModel: SubscribeServiceViewModel by lazy {
        ViewModelProvider(this).get(SubscribeServiceViewModel::class.java)
    }

    private val mMenuList3Adapter by lazy {
        MenuList3Adapter(this)
    }

    private val deviceListAdapter = AlarmDeviceListAdapter()

    private var mTitle:String = ""

    private var pushType = PushType.PUSH_ALARM_PHONE

    private var serverType = ServerType.PHONE

    private var serverStatus = ServerStatus.NONE

    /**
     * Holds every device page received so far. The adapter always gets a fresh copy through
     * toList(), so each submitList call sees a new list instance.
     */
    private val deviceList = ArrayList<WarnDeviceBean.WarnDevice>()

    /**
     * Repeat-remind minute used to build the reminder rows; it starts at 1 until
     * noRepeatRemindLiveData delivers the server value.
     */
    private var minute = 1

    /**
     * Row last opened in AlarmListActivity; -1 means none, and onActivityResult ignores any value
     * outside deviceList.indices.
     */
    private var clickPosition = -1

    private var miniAppStatus = MiniAppStatus.NONE

    /**
     * Uptime at the latest onResume, in milliseconds. Durations are (now - statDuration) / 1000
     * with integer division, e.g. 12,500 ms after resume gives 12.
     */
    private var statDuration = -1L

    /**
     * With the hide flag the screen just closes. Otherwise NodisturbSwitchActivity is started with
     * FLAG_ACTIVITY_CLEAR_TOP, which brings an existing instance in the task to the front and
     * removes the activities above it.
     */
    private fun backPressPage() {
        if(isHideServiceTip){
            finishActivity()
        }else{
            val intent = Intent(this, NodisturbSwitchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ActivityUtils.startActivity(this,intent,REQUEST_CODE, true)
        }
    }

    private fun initCurrentFamily() {
        val absFamilyService = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        findViewById<TextView>(R.id.tvFamily).text = "${getString(R.string.thing_current_family)}:${absFamilyService?.currentHomeName}"
    }

    private fun initDeviceList() {
        // Any server type other than SMS uses the phone wording.
        findViewById<TextView>(R.id.tvDeviceTip).text = when(serverType) {
            ServerType.SMS -> {
                getString(R.string.thing_device_warin_short_note_for_device)
            }
            ServerType.PHONE -> {
                getString(R.string.thing_device_warin_phone_for_device)
            }
            else -> {
                getString(R.string.thing_device_warin_phone_for_device)
            }
        }
        val mLayoutManager = LinearLayoutManager(this@AlarmPhoneSMSActivity)
        findViewById<RecyclerView>(R.id.rvDeviceList).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rvDeviceList).adapter = deviceListAdapter
        // Load-more only asks the view model for the next page; the rows arrive through the
        // deviceList observer, which appends them.
        findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setOnLoadMoreListener {
            alarmViewModel.loadMoreDeviceList(serverType)
        }
        // The position is stored so the result from AlarmListActivity can update that row.
        deviceListAdapter.setOnItemClickListener { position, item ->
            clickPosition = position
            val deviceId = item.deviceId
            AlarmListActivity.launchForResult(this, deviceId, serverType, REQUEST_CODE)
        }
    }

    private fun initMyToolbar(){
        initToolbar();
        // A missing tag falls back to phone reminders.
        val tag = intent.getStringExtra(REMIND_TAG) ?: "TAG_ALARM_PHONE"
        isHideServiceTip = intent.getBooleanExtra(HIDE_SERVICE_TIP, false)
        mTitle = when(tag) {
            "TAG_ALARM_PHONE" -> {
                pushType = PushType.PUSH_ALARM_PHONE
                serverType = ServerType.PHONE
                getString(R.string.thing_phone_remind)
            }
            "TAG_ALARM_MESSAGE" -> {
                pushType = PushType.PUSH_ALARM_SMS
                serverType = ServerType.SMS
                getString(R.string.thing_sms_remind)
            }
            else -> {
                pushType = PushType.PUSH_ALARM_PHONE
                getString(R.string.thing_phone_remind)
            }
        }
        title = mTitle
        setDisplayHomeAsUpEnabled()
    }

    private fun initRemindList() {
        // The rows are built locally from minute and pushType, and they are rebuilt the same way
        // whenever the server reports a change.
        val remindList = viewModel.getRemindListByLocal(minute, pushType)
        val mLayoutManager = LinearLayoutManager(this@AlarmPhoneSMSActivity)
        findViewById<RecyclerView>(R.id.rvRemindList).layoutManager = mLayoutManager
        RecyclerViewUtils.initRecycler(findViewById<RecyclerView>(R.id.rvRemindList))
        findViewById<RecyclerView>(R.id.rvRemindList).addItemDecoration(
            MenuItem3Decoration(
                findViewById<RecyclerView>(R.id.rvRemindList),
                mLayoutManager,
                mMenuList3Adapter
            )
        )
        findViewById<RecyclerView>(R.id.rvRemindList).adapter = mMenuList3Adapter
        // Only the TAG_REPEAT_REMIND row reacts to clicks; the dialog starts at the current
        // minute. A new value arriving on remindTimeViewModel.timeLiveData is forwarded to the
        // server in initRemindObserver.
        mMenuList3Adapter.setOnItem2ClickListener { menuBean ->
            when(menuBean.tag) {
                "TAG_REPEAT_REMIND" -> {
                    RemindTimeDialogFragment.newInstance(minute).show(supportFragmentManager, RemindTimeDialogFragment::class.java.name)
                }
            }
        }
        // Only the TAG_OPEN_REMIND switch is handled; its new state goes to the server for the
        // current push type.
        mMenuList3Adapter.setOnSwitchCheckedListener { menuBean, isChecked ->
            when(menuBean.tag) {
                "TAG_OPEN_REMIND" -> {
                    viewModel.updateRemindSwitch(pushType, isChecked)
                }
            }
        }
        mMenuList3Adapter.setData(remindList)
    }

    private fun initRemindObserver() {
        // The requests start before the observers attach. LiveData hands a new observer its latest
        // value, so a result set before observe is still shown.
        viewModel.getRemindSwitchByServer( pushType)
        viewModel.getNonRepeatRemindMinute(pushType)
        viewModel.errorTipLiveData.observe(this) { pair ->
            NetworkErrorHandler.showErrorTip(this, pair.first, pair.second)
        }
        viewModel.remindUpdateLiveData.observe(this) {
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }
        // minute is updated before the rebuild so the repeat row shows the new value.
        viewModel.noRepeatRemindLiveData.observe(this) { t ->
            minute = t
            mMenuList3Adapter.setData(viewModel.getRemindListByLocal(minute, pushType))
        }
        remindTimeViewModel.timeLiveData.observe(this) { t ->
            viewModel.setNonRepeatRemindMinute(pushType, t)
        }
        subscribeServiceViewModel.finishLiveData.observe(this) {
            backPressPage()
        }
        subscribeServiceViewModel.openServer.observe(this) {
            // Accepting the subscribe dialog requests a charge URL, the same as the open-service
            // button.
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            alarmViewModel.getChargeURL(serverType, duration)
        }
    }

    private fun initServerObserver() {
        // On re-creation the retained view model still holds its last page, and observe would hand
        // it back at once. Because deviceList here starts empty and requestDeviceList reloads from
        // the start, that one retained object is skipped by identity. Any other first value, or
        // any later value, is appended.
        val retainedPage = alarmViewModel.deviceList.value
        var skipRetained = retainedPage != null
        alarmViewModel.requestDeviceList(serverType)
        alarmViewModel.serverStatus.observe(this) { status ->
            updateServerStatus(status)
        }
        alarmViewModel.deviceList.observe(this) { list ->
            if (skipRetained && list === retainedPage) {
                skipRetained = false
                return@observe
            }
            skipRetained = false
            // Pages add up: a first page of 20 and a second of 5 give 25 rows.
            deviceList.addAll(list)
            deviceListAdapter.submitList(deviceList.toList())
            // An empty total swaps the list for the empty layout.
            if(deviceList.isEmpty()) {
                findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvDeviceList).visibility = View.GONE
            }else {
                findViewById<LinearLayout>(R.id.emptyLayout).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvDeviceList).visibility = View.VISIBLE
            }
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
        }
        // When no more pages exist, load-more is turned off and any running spinner is stopped.
        alarmViewModel.hasMore.observe(this) { hasMore ->
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadMoreEnabled(hasMore)
        }
        // Besides the message, errors stop the load-more spinner and hide the full-page loading
        // that an audition confirm may have shown.
        alarmViewModel.errorTipLiveData.observe(this) { pair ->
            NetworkErrorHandler.showErrorTip(this, pair.first, pair.second)
            findViewById<SwipeToLoadLayout>(R.id.swipeLayoutContainer).setLoadingMore(false)
            ProgressUtils.hideLoadingViewFullPage()
        }
        alarmViewModel.phoneAuditionSuccess.observe(this) {
            showAuditionSuccessDialog()
        }
        alarmViewModel.bindMobile.observe(this) {
            showBindMobileDialog()
        }
        // Marks the mini-app as opened so that coming back through onPause and onResume reloads
        // alarm counts.
        alarmViewModel.miniAppCategoryCode.observe(this) {categoryCode ->
            miniAppStatus = MiniAppStatus.OPEN
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            payWidgetViewModel.goMiniAppPay(this, categoryCode,duration )
        }
        // The charge URL is opened through the "thingweb" route, passed under the "Uri" bundle
        // key.
        alarmViewModel.chargeUrl.observe(this) { url  ->
            val bundle = Bundle()
            bundle.putString("Uri", url)
            val urlBuilder = UrlRouter.makeBuilder(
                this,
                "thingweb",
                bundle
            )
            UrlRouter.execute(urlBuilder)
        }
    }

    private fun initServiceButton(){
        // Only phone service offers the audition button; the category string is used only in the
        // stat event below.
        val category = if (serverType == ServerType.PHONE) {
            findViewById<TextView>(R.id.tvAudition).visibility = View.VISIBLE
            "phone_notify_serve"
        } else {
            findViewById<TextView>(R.id.tvAudition).visibility = View.GONE
            "sms_notification"
        }
        findViewById<TextView>(R.id.tvAudition).setOnClickListener {
            showAuditionConfirmDialog()
        }
        // If a phone must be bound first, the bind dialog is shown, a stat event is logged with
        // binding_status "0" and a new random rtId, and no charge URL is requested.
        findViewById<TextView>(R.id.tvOpenServer).setOnClickListener {
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            if(alarmViewModel.isNeedBindPhone()) {
                showBindMobileDialog()
                val rtId = RandomStringGenerator.generateRandomRtId()
                val map = hashMapOf<String, String>()
                map["container_type"] = "native"
                map["utm_source"] = "app"
                map["utm_medium"] = "message_organic"
                map["utm_rtid"] = rtId
                map["duration"] = duration.toString()
                map["category_code"] = category
                map["binding_status"] = "0"
                StatUtils.event("thing_d8vo1rfhuvmwfvudaacxwi1y04svg80n", map)
                return@setOnClickListener
            }
            alarmViewModel.getChargeURL(serverType, duration)
        }
        if( isHideServiceTip ){
            findViewById<ServiceTipTextView>(R.id.tvServiceTip).visibility=View.GONE
        }
    }

    private fun initView() {
        initCurrentFamily()
        initRemindList()
        initDeviceList()
        initServiceButton()
        // Top system-bar inset pads the toolbar top view and bottom inset pads the content.
        // Returning CONSUMED stops the insets from reaching child views; isSystemBarsPadding
        // returns false so this handler does the padding.
        val toolbarTopView = findViewById<View>(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        val contentView = findViewById<View>(R.id.activity_alarm_phone_sms)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarTopView) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbarTopView.updatePadding(top = systemBarsInsets.top)
            contentView.updatePadding(bottom = systemBarsInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Audition also needs a bound phone. Confirming shows full-page loading, which is hidden by
     * the success dialog or by the error observer.
     */
    private fun showAuditionConfirmDialog(){
        if(alarmViewModel.isNeedBindPhone()) {
            showBindMobileDialog()
            return
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
            getString(R.string.thing_try_listener_confirm_tip),
            getString(com.calverex.smart.base.R.string.thing_confirm),
            getString(com.calverex.smart.base.R.string.cancel), object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    ProgressUtils.showLoadingViewFullPage(this@AlarmPhoneSMSActivity)
                    alarmViewModel.sendAlarmPhoneAudition(serverType)

                }
                override fun onCancelClick() {

                }
            })
    }
    private fun showAuditionSuccessDialog(){
        FamilyDialogUtils.showConfirmDialog(this,
            getString(R.string.thing_try_listen_title),
            getString(R.string.thing_try_listen_desc),
            getString(R.string.thing_try_listen_ok),
            null
        )
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * Confirming routes to "completeInformation" with an empty mobile and viewType 7 in the
     * bundle; cancel does nothing.
     */
    private fun showBindMobileDialog(){
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.scene_usage_tip),
            getString(R.string.scene_bind_phone_tips),
            getString(com.calverex.smart.base.R.string.activate),
            getString(com.calverex.smart.base.R.string.cancel), object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    val bundle = Bundle()
                    bundle.putString("mobile", "")
                    bundle.putInt("viewType", 7)
                    val builder = UrlBuilder(this@AlarmPhoneSMSActivity, "completeInformation")
                    builder.putExtras(bundle)
                    UrlRouter.execute(builder)
                }
                override fun onCancelClick() {
                }
            })
    }

    override fun getPageName(): String {
        return "AlarmPhoneSMSActivity"
    }

    /**
     * Only RESULT_OK with a non-negative "select" changes anything. The row is cloned, given the
     * new noticeNum and put back, then a new copy is submitted; e.g. select 3 at position 2 sets
     * element 2's noticeNum to 3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val select = data?.getIntExtra("select", -1) ?: -1
                if (select >= 0 && clickPosition in deviceList.indices) {
                    val device = deviceList[clickPosition].clone()
                    device.noticeNum = select
                    deviceList[clickPosition] = device
                    deviceListAdapter.submitList(deviceList.toList())
                }
            }
        }
    }

    /**
     * The status is stored for onBackPressed. Tapping the tip requests a charge URL. The purchase
     * area is hidden only when BOUGHT, and the button says "again" for EXPIRED or USED_UP.
     */
    private fun updateServerStatus(serverStatus: ServerStatus){
        this.serverStatus = serverStatus
        findViewById<ServiceTipTextView>(R.id.tvServiceTip).setServiceTip(serverType, serverStatus)  {
            val duration = (SystemClock.uptimeMillis() - statDuration)/1000
            alarmViewModel.getChargeURL(serverType, duration)
        }
        if( isHideServiceTip ){
            findViewById<ServiceTipTextView>(R.id.tvServiceTip).visibility=View.GONE
        }
        findViewById<LinearLayout>(R.id.layoutServer).visibility =  if( serverStatus == ServerStatus.BOUGHT ){
            View.GONE
        }else {
            View.VISIBLE
        }
        findViewById<TextView>(R.id.tvOpenServer).text = if (serverStatus == ServerStatus.EXPIRED || serverStatus == ServerStatus.USED_UP) {
            getString(R.string.thing_open_service_again)
        } else {
            getString(R.string.thing_open_service)
        }
    }

    /**
     * Leaving is direct when the service is bought or the matching reminder switch is off.
     * Otherwise the subscribe dialog is shown; its finish and open events reach backPressPage and
     * getChargeURL through the observers in initRemindObserver.
     */
    override fun onBackPressed() {
        val isOpenSwitch = when(serverType) {
            ServerType.SMS -> {
                SwitchUtils.isAlarmSMSSwitch()
            }
            ServerType.PHONE -> {
                SwitchUtils.isAlarmPhoneSwitch()
            }
            else -> {
                SwitchUtils.isAlarmPhoneSwitch()
            }
        }
        if (serverStatus == ServerStatus.BOUGHT ||!isOpenSwitch) {
            backPressPage()
        } else {
            SubscribeServiceDialogFragment.newInstance().show(supportFragmentManager, SubscribeServiceDialogFragment::class.java.name)
        }
    }

    /**
     * initMyToolbar must run first because it sets pushType, serverType and the hide flag that
     * every later init step reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_phone_sms)

        initMyToolbar()
        initView()
        initRemindObserver()
        initServerObserver()
        idlePreLoad()
    }

    override fun onPause() {
        super.onPause()
        if (miniAppStatus == MiniAppStatus.OPEN) {
            miniAppStatus = MiniAppStatus.BACK
        }
    }

    /**
     * Resets the duration base on each return, so stat durations count only the current visible
     * stretch.
     */
    override fun onResume() {
        super.onResume()
        statDuration = SystemClock.uptimeMillis()
        if (miniAppStatus == MiniAppStatus.BACK) {
            alarmViewModel.getAlarmTimesCount(serverType)
            miniAppStatus = MiniAppStatus.NONE
            L.i("onResume", "MiniApp callback getAlarmTimesCount")
        }
    }

    private fun idlePreLoad() {
    }

    /**
     * Turned off because initView applies the system-bar insets itself.
     */
    override fun isSystemBarsPadding(): Boolean {
        return false
    }
}
