/*
 * Runs the screen where the user picks a Wi-Fi network and enters its password, then passes the
 * choice to ActivatorInputWifiServiceManager.quit. On start it registers a connectivity and
 * location broadcast receiver, a Wifi callback and a layout listener, and all three feed back into
 * setSSID, the permission check or the title visibility. System location must be on before
 * location permission is requested, and once permission is granted setSSID fills in the current
 * network and any saved password. On confirm it either returns the credentials at once or, when a
 * devId was passed, first fetches product guide info and returns that too.
 */
package com.tuya.smart.activator.input.wifi

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.smart.activator.input.wifi.R
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit as TyActivatorDeviceCoreKit
import com.tuya.smart.activator.input.wifi.plug.api.bean.ActivatorInputWifiQuitBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean as TyPidGuideInfoBean
import com.tuya.smart.activator.ui.kit.extension.hasPermission
import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.calverex.smart.activator.ui.kit.utils.CacheUtil
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.tuya.smart.activator_skt_api.AbsActivatorCommonNetWork
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.callback.IResultResponse
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog as TYCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog as ITYCommonDialog
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.BaseActivityUtils

import kotlin.jvm.JvmStatic

/**
 * 添加设备 - 输入wifi密码
 *
 */
class InputWifiActivity : BaseActivity() {
    companion object {
        const val PSW = "psw"

        const val SSID = "ssid"

        /**
         * Default request code used by actionStart when the caller passes none.
         */
        const val REQUESTCODE_WIFI_PWD = 0x0000025C

        /**
         * Boolean extra read in onCreate; when true the skip button is made visible.
         */
        const val IS_NEED_SKIP = "is_need_skip"

        /**
         * 打开GPS设置页面
         */
        private const val REQUEST_OPEN_GPS = 0x00001001

        /**
         * 打开应用权限页面
         */
        private const val REQUEST_OPEN_APP_DETAIL = 0x00001002

        /**
         * 请求权限
         */
        private const val REQUEST_PERMISSION_LOCATION = 0x00001003

        private const val TAG = "InputWifiActivity"

        /**
         * @param isNeedSkip true ：页面会显示一个“跳过”按钮。
         */
        @JvmStatic
        fun actionStart(context: Context, isNeedSkip: Boolean = false, requestCode: Int = REQUESTCODE_WIFI_PWD) {
            val intent = Intent(context, InputWifiActivity::class.java)
            // With SINGLE_TOP and CLEAR_TOP, an instance already in the task is reused and the
            // activities above it are cleared, instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(IS_NEED_SKIP, isNeedSkip)
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException; the result returns to the caller under requestCode.
            BaseActivityUtils.startActivityForResult(context as Activity, intent, requestCode, 3, false)
        }
    }

    /**
     * Read from the "devId" extra; when non-empty, confirming looks up guide info for that
     * device's product before quitting, otherwise the credentials are returned directly.
     */
    private var devId: String? = null

    /**
     * Set once the Wifi callback reports a connect result; onConfirmClick clears it so the next
     * success dismisses the no-Wi-Fi dialog again.
     */
    private var mIsDispatched = false

    /**
     * Whether location permission is treated as held; written by onPermissionGrant and
     * updateNoPermissionTip, and read by checkWifiNetworkStatus.
     */
    private var hasPermission = false

    /**
     * Created lazily in judgeGuideInfoByPid and reused on later confirms.
     */
    private var guideDeviceService: AbsActivatorCommonNetWork? = null

    /**
     * Kept so onWifiConnected can dismiss the no-Wi-Fi prompt once a network appears.
     */
    private var noWifiDialog: Dialog? = null
    /**
     * Guards showOpenWifiDialog so repeated broadcasts do not stack several no-Wi-Fi dialogs;
     * cleared by either button or by onWifiConnected.
     */
    private var mIsDialogShowing = false
    /**
     * Guard for the location dialogs, shared by the location-service dialog and the
     * reopen-permission dialog, so only one of them is open at a time.
     */
    private var mDialogShow = false

    /**
     * Receives connection events from Wifi after addWifiCallback and keeps the SSID field matched
     * to the current network.
     */
    private val mWifiCallback = object : Wifi.WifiCallback {
        override fun onWifiConnectSuccess(ssid: String) {
            // Only the first success since creation or since the last confirm dismisses the
            // no-Wi-Fi dialog.
            if (!mIsDispatched) {
                onWifiConnected()
            }
            setSSID(ssid)
            mIsDispatched = true
        }

        override fun onWifiConnectFail(ssid: String) {
            showWifiConnectFailDialog()
            mIsDispatched = true
            // With no argument setSSID rereads Wifi.getCurrentSsid(); an empty name unlocks manual
            // SSID entry and checks whether Wi-Fi is on.
            setSSID()
        }

        override fun onWifiChanged(ssid: String) {
            setSSID(ssid)
        }
    }

    /**
     * Null until the first layout pass, so the first comparison always differs and the title state
     * is applied once at start.
     */
    private var isKeyboardShown: Boolean? = null

    private val mLocationReceiver: MyReceiver = MyReceiver()

    /**
     * Sends connectivity changes to checkWifiNetworkStatus and location provider changes to
     * onGpsStatusChanged, which reruns the permission check.
     */
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?:return
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                checkWifiNetworkStatus()
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                onGpsStatusChanged()
            }
        }
    }

    /**
     * 适配pad
     */
    fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return PadStyleAdapter { context, view -> PadFrameLayoutWrapper().modify(context, view) }
    }

    /*
        Android 8.0 上不固定屏幕方向
     */
    override fun isDefaultScreenOrientation(): Boolean {
        // Only API 26 exactly is matched: the orientation is left unspecified there and false is
        // returned; every other version returns true.
        if (Build.VERSION.SDK_INT== Build.VERSION_CODES.O){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }

    override fun getPageName(): String {
        return InputWifiActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blescan_activity_input_wifi)

        //设置沉浸式状态栏
        CommonUtil.initSystemBarColor(this, 0)

        // Optional; when null or empty, confirm returns the credentials without the guide lookup.
        devId = intent.getStringExtra("devId")
        /*
            是否需要显示跳过按钮
         */
        if (intent.getBooleanExtra(IS_NEED_SKIP, false)) {
            findViewById<TextView>(R.id.tvSkip).visibility = View.VISIBLE
        }
        initListener()
        // Registers the receiver and the Wifi callback and starts the permission check; onDestroy
        // undoes the first two.
        initEvent()
    }

    @SuppressLint("JavaChineseString")
    private fun initListener() {
        // Cancel goes through onBackPressed, so both exits report the same default quit bean.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvSkip).setOnClickListener {
            // Reports a skip, with no credentials, before leaving the screen.
            ActivatorInputWifiServiceManager.quit(
                    this,
                    ActivatorInputWifiQuitBean(
                            isSkip = true
                    )
            )
            BaseActivityUtils.back(this, 4)
        }
        findViewById<LoadingButton>(R.id.tvConfirm).setOnClickListener { onConfirmClick() }
        findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).apply {
            // The network is changed in the system Wi-Fi settings; the new SSID arrives later
            // through the Wifi callback or the connectivity broadcast.
            setOnChangeWifiListener {
                Wifi.openWifiSetting()
            }
            setOnSsidChangeListener {
                // Rechecked on every SSID edit, so the confirm button is enabled only while a name
                // is present.
                checkConfirmButton()
            }
            setOnClickPermissionListener {
                // Tapping the permission tip reruns checkPermission with an empty scene and limit
                // false, unlike the start-up call.
                checkPermission()
            }
        }
    }

    private fun initEvent() {
        registerBroadcastReceiver()
        addWifiCallback()
        // Scene is the class name and limit is true, the same values onGpsStatusChanged uses.
        checkPermission(InputWifiActivity::class.java.simpleName, true)
        registerKeyboardShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterBroadcastReceiver()
        remoteWifiCallback()
    }

    override fun onBackPressed() {
        // Reports a quit with a bean built only from its defaults, so no skip flag and no
        // credentials.
        ActivatorInputWifiServiceManager.quit(
                this,
                ActivatorInputWifiQuitBean()
        )
        BaseActivityUtils.back(this, 4)
    }

    /**
     * 打开应用设置界面
     */
    fun openAppSettingPage() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Points the settings intent at this app's own details page, using the package name from
        // CacheUtil.
        val uri = Uri.fromParts("package", CacheUtil.getPackageName(this), null)
        intent.data = uri
        startActivityForResultWithAnim(intent, REQUEST_OPEN_APP_DETAIL)
    }


    private fun onPermissionGrant() {
        // Marks permission held and fills the SSID from the current network, which also loads any
        // saved password for it.
        hasPermission = true
        setSSID()
    }

    @SuppressLint("JavaChineseString")
    private fun registerKeyboardShown() {
        val contentView = window.decorView.findViewById<View>(android.R.id.content)!!
        // The listener runs on every global layout pass, so it compares against the last known
        // keyboard state and acts only on a change.
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            val isKeyboardShownNew = isKeyboardShown(contentView)
            if (isKeyboardShown == isKeyboardShownNew) {
                return@addOnGlobalLayoutListener
            }
            isKeyboardShown = isKeyboardShownNew
            // While the keyboard is up, the title is hidden only if the confirm button overlaps
            // the input view; once the keyboard is down the title always shows.
            if (isKeyboardShown!!) {
                if (isHideTitle()) {
                    findViewById<TextView>(R.id.tvWifiTitle)?.visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvWifiTitle)?.visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.tvWifiTitle)?.visibility = View.VISIBLE
            }
        }
    }

    private fun isKeyboardShown(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r);

        val dm: DisplayMetrics = rootView.resources.displayMetrics;
        // The keyboard counts as shown when the visible frame ends more than 100 dp above the
        // root's bottom; at density 3 the threshold is 300 px, so a root bottom of 2000 with a
        // visible bottom of 1200 (gap 800) counts as shown.
        val dd = 100 * dm.density;
        return rootView.bottom - r.bottom > dd;
    }

    private fun isHideTitle(): Boolean {
        val confirmRect = Rect()
        findViewById<LoadingButton>(R.id.tvConfirm).getGlobalVisibleRect(confirmRect)
        val wifiInputRect = Rect()
        findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getGlobalVisibleRect(wifiInputRect)
        L.e("TAG", "confirmRect=${confirmRect.top} wifiInputRect=${wifiInputRect.top}" + "  ${wifiInputRect.bottom}")
        // True when the button's top lies above the input view's bottom on screen, so the two
        // overlap; e.g. button top 900 and input bottom 1000 gives true.
        return (confirmRect.top < wifiInputRect.bottom)
    }

    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        // One receiver handles both actions; it is registered in initEvent and removed in
        // onDestroy.
        registerReceiver(mLocationReceiver, filter)
    }

    private fun unRegisterBroadcastReceiver() {
        unregisterReceiver(mLocationReceiver)
    }

    private fun checkPasswordOverLength(password: String?): Boolean {
        // Null or empty returns false without a tip; only more than 58 characters shows the tip
        // and returns true, so 58 passes and 59 is rejected.
        if (password.isNullOrEmpty()) {
            return false
        }
        if (password.length > 58) {
            showOverMaxLengthTip()
            return true
        }
        return false
    }

    private fun showOverMaxLengthTip() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                res2String(R.string.ty_config_dev_pwd_length_over_tip, this),
                res2String(R.string.config_wifi_continue, this),
                res2String(R.string.cancel, this),
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(param: Any?): Boolean {
                        // Continue opens the Wi-Fi settings; cancel only closes the dialog.
                        Wifi.openWifiSetting()
                        return true
                    }

                    override fun onCancel(param: Any?): Boolean {
                        return true
                    }
                })
    }

    private fun remoteWifiCallback() {
        Wifi.removeWifiCallback(mWifiCallback)
    }

    private fun checkWifiEnable() {
        // With Wi-Fi off, both the dialog and the inline no-Wi-Fi tip are shown; with it on,
        // nothing happens.
        if (!Wifi.isEnabled) {
            showOpenWifiDialog()
            onNoWifiTip(true)
        }
    }

    private fun showOpenWifiDialog() {
        // The flag stays set until a button is pressed or onWifiConnected dismisses the dialog, so
        // further calls do nothing meanwhile.
        if (!mIsDialogShowing) {
            mIsDialogShowing = true
            noWifiDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                    this, getString(R.string.ty_ez_current_no_wifi),
                    getString(R.string.ty_activator_no_wifi_content),
                    getString(R.string.ty_ap_connect_go), getString(R.string.cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            Wifi.openWifiSetting()
                            mIsDialogShowing = false
                        }

                        override fun onCancelClick() {
                            mIsDialogShowing = false
                        }
                    })
        }
    }

    private fun addWifiCallback() {
        // Wifi is initialised with the application context before the callback is added.
        Wifi.init(application)
        Wifi.addWifiCallback(mWifiCallback)
    }

    private fun checkConfirmButton() {
        val confirmButton = findViewById<LoadingButton>(R.id.tvConfirm)
        val inputWifi = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        // Enabled whenever the view's SSID differs from the empty string.
        confirmButton.isEnabled = !TextUtils.equals(inputWifi.ssid, "")
    }

    private fun onNoWifiTip(isShowNoWifiTip: Boolean) {
        findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).showNoWifiTip(isShowNoWifiTip)
    }

    private fun checkWifiNetworkStatus() {
        // Runs on every connectivity broadcast. updateNoPermissionTip(!hasPermission) writes
        // hasPermission = !!hasPermission, so the flag keeps its value and only the tip is
        // refreshed; then the no-Wi-Fi dialog is dismissed.
        if (Wifi.isEnabled) {
            updateNoPermissionTip(!hasPermission)
            onWifiConnected()
        }
    }

    private fun onWifiConnected() {
        if (noWifiDialog != null) {
            // The guard flag is cleared only when the dialog was still showing.
            if (noWifiDialog!!.isShowing) {
                noWifiDialog!!.dismiss()
                mIsDialogShowing = false
            }
        }
    }

    private fun checkPermission(scene: String = "", limit: Boolean = false) {
        // Location services must be on before anything is requested; if they are off, only the
        // settings dialog is shown.
        if (!PermissionUtil.checkSystemGPSLocation(this)) {
            showOpenLocationInfoDialog()
        } else {
            PermissionUtil.getInstance()
            val permission = hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            var permissionUIListener: PermissionUIListener
            var permissionUIDismissListener: PermissionUIDismissListener
            //android12 新增ACCESS_COARSE_LOCATION权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val corseLocation = hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                if (!(permission && corseLocation)) {
                    permissionUIListener = object : PermissionUIListener {
                        override fun onDenied(deniedPermissions: MutableList<String>?) {
                            // On denial the no-permission tip is shown only when the system
                            // reports that a rationale should be shown.
                            if (PermissionUtil.shouldShowLocationRequestPermissionRationale(this@InputWifiActivity)) {
                                updateNoPermissionTip(true)
                            }
                        }

                        override fun onGranted(grantedPermissions: MutableList<String>?, isAllGranted: Boolean) {
                            onPermissionGrant()
                        }

                        override fun onPermissionOriginResult(permissions: Array<String>, grantResults: IntArray) {}
                    }

                    permissionUIDismissListener = object : PermissionUIDismissListener {
                        override fun onDismiss() {
                            PermissionUtil.dismissPermission()
                        }

                        override fun onDenyConfirmClick() {

                        }

                        override fun onDenyCancelClick() {
                            PermissionUtil.dismissPermission()
                        }
                    }
                } else {
                    // Everything needed is already held, so the grant path runs at once and no
                    // request is made.
                    onPermissionGrant()
                    return
                }
            } else {
                if (!permission) {
                    permissionUIListener = object : PermissionUIListener {
                        override fun onDenied(deniedPermissions: MutableList<String>?) {
                            if (PermissionUtil.shouldShowLocationRequestPermissionRationale(this@InputWifiActivity)) {
                                updateNoPermissionTip(true)
                            }
                        }

                        override fun onGranted(grantedPermissions: MutableList<String>?, isAllGranted: Boolean) {
                            onPermissionGrant()
                        }

                        override fun onPermissionOriginResult(permissions: Array<String>, grantResults: IntArray) {}
                    }

                    permissionUIDismissListener = object : PermissionUIDismissListener {
                        override fun onDismiss() {
                            PermissionUtil.dismissPermission()
                        }

                        override fun onDenyConfirmClick() {

                        }

                        override fun onDenyCancelClick() {
                            PermissionUtil.dismissPermission()
                        }

                    }
                } else {
                    onPermissionGrant()
                    return
                }
            }
            // Grant and denial arrive through permissionUIListener; the dismiss listener calls
            // PermissionUtil.dismissPermission on dismiss and on deny-cancel.
            PermissionUtil.requestLocationPermission(this, scene, limit, permissionUIListener, permissionUIDismissListener) { isLimit ->

            }
        }
    }

    private fun updateNoPermissionTip(showNoPermissionTip: Boolean) {
        onNoPermissionTip(showNoPermissionTip)
        // Keeps the tip and the flag in step: a shown tip means permission is treated as missing,
        // a hidden one as held.
        hasPermission = !showNoPermissionTip
    }

    private fun onNoPermissionTip(showNoPermissionTip: Boolean) {
        findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
                .showNoPermissionTip(showNoPermissionTip)
    }

    /**
     * The default argument is evaluated on each call, so callers that pass no name read the
     * current network from Wifi.
     */
    private fun setSSID(ssid: String = Wifi.getCurrentSsid()) {
        val length = ssid.length
        if (length > 0) {
            findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).setSsid(ssid)
            // A saved password is looked up by SSID under one key prefix and then under the
            // auto-scan prefix; if neither is found the field is set to empty, so no password from
            // an earlier network stays.
            var password = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + ssid)
            if (TextUtils.isEmpty(password)) {
                password = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + ssid)
            }
            if (password.isNotEmpty()) {
                findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).setPassword(password)
            } else {
                findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).setPassword("")
            }
            checkConfirmButton()
            onNoWifiTip(false)
            onNoPermissionTip(false)
            // With a known network the SSID field is locked and both tips are hidden; with an
            // empty name the field is unlocked for manual entry and Wi-Fi state is checked.
            findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).disableInputSsid()
        } else {
            findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).enableInputSsid()
            checkWifiEnable()
        }
    }


    private fun showOpenLocationInfoDialog() {
        // Shares mDialogShow with showReopenLocationInfoDialog, so a second location dialog is not
        // opened while one is up.
        if (!mDialogShow) {
            mDialogShow = true
            FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    res2String(R.string.ty_simple_confirm_title, this),
                    res2String(R.string.ty_notify_location_setup, this),
                    res2String(R.string.setup, this),
                    res2String(R.string.ty_cancel, this),
                    object : DefaultConfirmAndCancelListener() {
                        //设置的点击监听，跳转到定位服务页面
                        override fun onConfirmClick() {
                            openLocationSettingPage()
                            mDialogShow = false
                        }

                        //取消的点击监听，显示无定位权限提示
                        override fun onCancelClick() {
                            // Cancelling leaves location off, so the inline tip is shown and
                            // hasPermission becomes false.
                            updateNoPermissionTip(true)
                            mDialogShow = false
                        }
                    })
        }
    }

    private fun openLocationSettingPage() {
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Once location is switched on, the provider-change broadcast reruns checkPermission
        // through onGpsStatusChanged.
        startActivityForResultWithAnim(intent, REQUEST_OPEN_GPS)
    }

    private fun showWifiConnectFailDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                res2String(R.string.config_wifi_connect_fail_tip, this)
        , object : DefaultConfirmAndCancelListener() {})
    }

    private fun showReopenLocationInfoDialog() {
        // Returns early while another location dialog is open, below Android 6, or when a
        // rationale should still be shown; only otherwise is the app settings page offered.
        if (mDialogShow) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        if (PermissionUtil.shouldShowLocationRequestPermissionRationale(this)) {
            return
        }
        mDialogShow = true
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                res2String(R.string.ty_simple_confirm_title, this),
                res2String(R.string.wifi_to_reopen_permission_location, this),
                res2String(R.string.setup, this),
                res2String(R.string.ty_cancel, this),
                object : DefaultConfirmAndCancelListener() {
                    //设置的点击监听，跳转到应用设置页面
                    override fun onConfirmClick() {
                        openAppSettingPage()
                        mDialogShow = false
                    }

                    override fun onCancelClick() {
                        updateNoPermissionTip(true)
                        mDialogShow = false
                    }
                })
    }

    private fun onGpsStatusChanged() {
        // A location on/off change can change the path checkPermission takes, so the whole check
        // reruns with the start-up scene and limit.
        checkPermission(InputWifiActivity::class.java.simpleName, true)
    }

    /**
     * Both handlers are empty so dialogs override only the buttons they need.
     */
    open class DefaultConfirmAndCancelListener : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onCancelClick() {

        }

        override fun onConfirmClick() {

        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For the app-details and permission request codes a null result intent stops here and
        // never reaches the base class; all other results are passed on.
        if ((requestCode == REQUEST_OPEN_APP_DETAIL || requestCode == REQUEST_PERMISSION_LOCATION) && data == null) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun closeKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for this window before a dialog or navigation follows.
        inputMethodManager.hideSoftInputFromWindow(window?.decorView?.windowToken, 0)
    }

    private fun onConfirmClick() {
        closeKeyboard()
        // Cleared so the next Wifi connect success again dismisses the no-Wi-Fi dialog.
        mIsDispatched = false
        val wifiInputWidget = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView)
        val name = wifiInputWidget.getSsid()
        val password = wifiInputWidget.getPassword()
        // An empty SSID does nothing; an empty password asks for confirmation before continuing.
        if (name.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(password)) {
            showEmptyPwdDialog()
        } else {
            jumpToDispatchNavigation()
        }
    }

    private fun showEmptyPwdDialog() {
        TYCommonDialog.Builder(this)
            .setTitle(getString(R.string.ty_add_network_nocode))
            .setPositiveButton(getString(R.string.ty_add_network_nocode_goon))
            .setNegativeButton(getString(R.string.cancel))
            .setOnButtonClickListener(object : ITYCommonDialog.OnClickListener {
                override fun onClick(dialog: ITYCommonDialog, which: Int) {
                    // Only button index 0 goes on to navigation; every click closes the dialog.
                    if (which == 0) {
                        jumpToDispatchNavigation()
                    }
                    dialog.dismiss()
                }
            })
            .setDoubleButtonsOrientation(LinearLayout.VERTICAL)
            .setDialogType(1)
            .setShowCloseButton(false)
            .setDismissOnTouchOutside(true)
            .show()
    }

    private fun jumpToDispatchNavigation() {
        // With a devId, the guide lookup decides what goes into the quit bean; without one, the
        // typed credentials are returned and the screen is left at once.
        if (!devId.isNullOrEmpty()) {
            judgeGuideInfoByPid()
        } else {
            ActivatorInputWifiServiceManager.quit(
                    this,
                    ActivatorInputWifiQuitBean(
                            inputSsid = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid(),
                            inputPassword = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword(),
                    )
            )
            BaseActivityUtils.back(this, 4)
        }
    }

    private fun judgeGuideInfoByPid() {
        if (guideDeviceService == null) {
            guideDeviceService = TYSktActivator.getNetworkOperate()
        }
        val deviceBean = TyActivatorDeviceCoreKit.dataInstance.getDev(devId)

        // If no network operator is available or the device is not in the device cache, the screen
        // is left without calling quit.
        if (guideDeviceService == null || deviceBean == null) {
            BaseActivityUtils.back(this, 4)
            return
        }

        // The request is asynchronous and neither callback calls BaseActivityUtils.back here;
        // credentials are read from the view when the callback runs.
        guideDeviceService?.getGuideInfoByPid(deviceBean!!.productId, object : IResultResponse<TyPidGuideInfoBean> {
            override fun onError(errorMessage: String?, errorCode: String?) {
                // On error the bean carries devId and the credentials, the same shape as an empty
                // guide result.
                ActivatorInputWifiServiceManager.quit(
                        this@InputWifiActivity,
                        ActivatorInputWifiQuitBean(
                                devId = devId,
                                inputSsid = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid(),
                                inputPassword = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword(),
                        )
                )
            }

            override fun onSuccess(result: TyPidGuideInfoBean?) {
                // With guide info present, the bean carries the guide result in place of devId; a
                // null result or empty guide list falls through to the devId bean.
                if (result != null && !result.guideInfo.isNullOrEmpty() && result.guideInfo.size != 0) {
                    ActivatorInputWifiServiceManager.quit(
                            this@InputWifiActivity,
                            ActivatorInputWifiQuitBean(
                                    tyPidGuideInfoBean = result,
                                    inputSsid = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid(),
                                    inputPassword = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword(),
                            )
                    )
                } else {
                    ActivatorInputWifiServiceManager.quit(
                            this@InputWifiActivity,
                            ActivatorInputWifiQuitBean(
                                    devId = devId,
                                    inputSsid = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getSsid(),
                                    inputPassword = findViewById<WifiChooseAndInputPasswordView>(R.id.chooseAndInputWifiView).getPassword(),
                            )
                    )
                }
            }
        })
    }
}
