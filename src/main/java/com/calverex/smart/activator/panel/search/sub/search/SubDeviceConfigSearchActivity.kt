/*
 * Runs the screen that searches for sub-devices of one gateway and places each found device on
 * screen. actionStart packs the gateway id, rescan flag and timeout into the Intent. initData
 * reads them back and builds the presenter, and initView binds the views and starts the scan. The
 * scan start relies on mPresenter already existing; if it is still null, the safe calls skip the
 * scan and only the ripple runs. The presenter then reports back through the Contract.View
 * callbacks, and the Complete button passes its collected lists to the search result route.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.presenter.DefaultBaseActivityImplWithPresenter
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil

class SubDeviceConfigSearchActivity : DefaultBaseActivityImplWithPresenter<SubDeviceConfigSearchPresenter>(), TimeoutPopupWindow.OnClickTimeoutListener,
    Contract.View {

    private var tvConfigSeeHelp: TextView? = null
    private var btnComplete: Button? = null
    private var imgBackPress: ImageView? = null
    private var rlRectContainer: RelativeLayout? = null
    private var tvConfigFreeTip: TextView? = null
    private var mRippleView: RippleView? = null

    private var mGatewayId: String? = null
    private var mReScan: Boolean = true
    /**
     * Passed unchanged to the presenter; 120 is used when the Intent carries no timeout extra.
     */
    private var mTimeOut: Long = 120
    
    companion object {
        private const val GATEWAY_ID = "gateway_id"
        private const val RESCAN = "reScan"
        private const val TIMEOUT = "timeout"

        /**
         * Uploads the "panel" entry event before launching, so every start through this helper is
         * recorded even if the activity later fails.
         */
        fun actionStart(ctx: Context, id :String?, reScan: Boolean = true, timeout: Long = 120) {
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("panel");
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java)
            intent.putExtra(GATEWAY_ID, id)
            intent.putExtra(RESCAN, reScan)
            intent.putExtra(TIMEOUT, timeout)
            ctx.startActivity(intent)
        }
    }

    /**
     * Defaults here match actionStart's defaults, so a launch without extras behaves like
     * actionStart(ctx, id).
     */
    private fun getByIntent() {
         mGatewayId = intent.getStringExtra(GATEWAY_ID)
         mReScan = intent.getBooleanExtra(RESCAN, true)
         mTimeOut = intent.getLongExtra(TIMEOUT, 120)
    }

    /**
     * With a null gateway id no PID query is made.
     */
    private fun getDevicePidSupport() {
        mGatewayId?.let {
            mPresenter?.getDevicePidSupport(it)
        }
    }

    /**
     * Returns 0 when the presenter is missing, which makes getRoomInfoAndPidSupport skip the PID
     * query.
     */
    private fun getRoomCount() : Int {
        return mPresenter?.getRoomCount() ?: 0
    }

    private fun getRoomInfoAndPidSupport() {
        val roomCount = getRoomCount()
        if (roomCount > 0) {
            getDevicePidSupport()
        }
    }

    /**
     * The ripple starts even when mGatewayId is null, but the presenter scan only runs with a
     * gateway id.
     */
    private fun startSearchConfig() {
        if (mRippleView != null) {
            mRippleView?.startRippleAnimation()
        }
        mGatewayId?.let {
            mPresenter?.startScanGWSubDevice(it)
        }
    }

    /**
     * Unlike startSearchConfig, this always asks the presenter to stop, whether or not a gateway
     * id exists.
     */
    private fun stopSearchConfig() {
        if (mRippleView != null) {
            mRippleView?.stopRippleAnimation()
        }
        mPresenter?.stopScanGWSubDevice()
    }

    override fun getLayoutId(): Int {
        return R.layout.config_activity_sub_device_config_search
    }

    override fun initData() {
        getByIntent()
        // The presenter is built here and receives this activity both as the first argument and as
        // the view.
        mPresenter = SubDeviceConfigSearchPresenter(this, this, mReScan, mTimeOut)
        if (resources.getBoolean(R.bool.is_support_sub_devices_select_room)) {
            // Query the PIDs the gateway supports only when the family has rooms
            getRoomInfoAndPidSupport()
        }
    }

    override fun initEvent() {
        tvConfigSeeHelp?.setOnClickListener {
            SubDeviceConfigHelpListActivity.actionStart(this, mGatewayId)
        }

        // Navigation happens only when the presenter and its device list are non-null, but the
        // scan is stopped in every case, after the route call.
        btnComplete?.setOnClickListener {
            if (mPresenter != null) {
                val deviceList = mPresenter!!.mDeviceList
                if (deviceList != null) {
                    RouterOperator.goToSearchResult(
                        this,
                        deviceList,
                        mPresenter!!.mLimitBeanList,
                        mPresenter!!.isSubDevicesSupportRoom
                    )
                }
            }
            stopSearchConfig()
        }

        // The toolbar back icon stops the scan before finishing, so no scan keeps running after
        // the screen closes.
        imgBackPress = setDisplayLeftFirstIcon {
            stopSearchConfig()
            finish()
        }
    }

    override fun initSystemBarColor() {
        val systemColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(this, systemColor, true, !ThingTheme.isDarkColor(systemColor))
    }

    override fun initTitle() {
        super.initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
        getToolBar().setBackgroundColor(ThingTheme.B1)
        hideTitleBarLine()
    }

    override fun initView() {
        tvConfigSeeHelp = findViewById(R.id.tvConfigSeeHelp)
        btnComplete = findViewById(R.id.btnComplete)
        rlRectContainer = findViewById(R.id.rlRectContainer)
        tvConfigFreeTip = findViewById(R.id.tvConfigFreeTip)
        mRippleView = findViewById(R.id.mRippleView)
        startSearchConfig()
    }

    /**
     * Stops the scan after super has handled the back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        stopSearchConfig()
    }

    /**
     * Called from the timeout popup's retry action; it restarts both the ripple and the presenter
     * scan.
     */
    override fun onClickTryAgain() {
        startSearchConfig()
    }

    /**
     * Stops the scan first, then shows the timeout popup only if the activity is not finishing,
     * since a popup cannot attach to a closing window.
     */
    override fun showScanError() {
        stopSearchConfig()
        if (!isFinishing) {
            TimeoutPopupWindow.show(
                this,
                getString(com.calverex.smart.activator.panel.search.R.string.thing_activator_lightning_device_timeout_content), 
                this
            )
        }
    }

    /**
     * Shown with an empty title; confirming closes the screen, while cancelling leaves it open
     * with the scan already ended by the presenter's state.
     */
    override fun showScanFailureMsg(errMsg: String) {
        FamilyDialogUtils.showConfirmDialog(this, "", errMsg, getString(com.calverex.smart.activator.panel.search.R.string.got_it), object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onConfirmClick() {
                this@SubDeviceConfigSearchActivity.finish()
            }

            override fun onCancelClick() {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun showScanResult(
        configBean: DeviceScanConfigBean,
        rect: Rect?,
        totalSize: Int
    ) {
        // A result without a position is not drawn at all, and it also does not reveal the
        // Complete button.
        if (rect != null) {
            // View changes are posted to the UI thread, so this callback can arrive from any
            // thread.
            runOnUiThread {
                val freeDevice = View.inflate(this, R.layout.config_item_free_device, null)
                val imgScan = freeDevice.findViewById<ImageView>(R.id.config_scan_img)!!
                val tvScanName = freeDevice.findViewById<TextView>(R.id.tv_config_scan_name)!!
                if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                    Glide.with(this)
                        .load(configBean.deviceConfigIcon)
                        .into(imgScan)
                }
                if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                    tvScanName.text = configBean.deviceConfigName
                }
                val freeParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins are raw pixels. For example, rect.left 50 and rect.top 80 place the item
                // at a left margin of 60 and a top margin of 80.
                val itemLeftMargin = 10
                val itemRightMargin = 10
                freeParams.setMargins(
                    (rect.left + itemLeftMargin), rect.top,
                    itemRightMargin, 0
                )
                rlRectContainer?.addView(freeDevice, freeParams)
                // The first drawn device reveals Complete and hides the help link; later results
                // repeat this with no effect.
                btnComplete?.visibility = View.VISIBLE
                tvConfigSeeHelp?.visibility = View.GONE
            }
        }
    }

    override fun startScanAgain() {
        startSearchConfig()
    }

    override fun updateScanTotalCount(count: Int) {
        runOnUiThread { 
            // Skips the update when the tip view was never bound.
            if (tvConfigFreeTip == null) {
                return@runOnUiThread
            }
            val tip = getString(R.string.config_sub_device_search_config_success_tip)
            // The count fills the format placeholder in the tip string. For example, a %d
            // placeholder with count 3 becomes "3".
            val format = String.format(tip, count)
            tvConfigFreeTip?.text = format
        }
    }
}
