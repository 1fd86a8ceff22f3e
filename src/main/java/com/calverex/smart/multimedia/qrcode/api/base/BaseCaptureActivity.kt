/*
 * Shared base screen for QR code scanning. It owns the layout, camera permission handling, the
 * system-bar insets, the beep, album picking and the delivery of decoded text to resultListener.
 * Subclasses supply the actual camera work (restartScan, setScanType, switchFlashLight,
 * getFlashLightState, decodePic) and attach their views through addPreviewView and addFinderView.
 * onCreate must run setContentView, setupEdgeToEdge and initView before any method that touches
 * the lateinit views, including setScanOptions. Camera permission is requested once in onCreate,
 * and resumePreview runs on each onResume and again after permission is granted.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.AlbumContact
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseCaptureActivity : BaseActivity() {
    private val TAG = "BaseCaptureActivity"
    /**
     * Set just before the permission launch; denyWithoutAsk measures from it.
     */
    private var requestTime = 0L
    /**
     * Both original paddings are captured once in setupEdgeToEdge, so each insets pass adds the
     * bar inset to the original value instead of stacking onto padding added earlier.
     */
    private var originalPermissionBottomPadding = 0
    private var originalActionContainerPadding = 0
    /**
     * Overwritten by checkFlashPermission on every resumePreview that has camera permission.
     */
    open var isFeatureCameraFlash = false

    var options: ScanQRCodeOptions? = null
    var resultListener: ScanResultListener? = null

    private var mBackView: ThingImageView? = null
    private lateinit var previewLayout: FrameLayout
    private lateinit var viewfinderLayout: FrameLayout
    private var scanTipView: ThingTextView? = null
    private lateinit var actionContainer: ActionItemContainer

    private var beepManager: BeepManager? = null
    private var inactivityTimer: InactivityTimer? = null

    /**
     * The view changes only once initView has found scanTipView; a value set earlier is stored but
     * not applied to the view.
     */
    open var tipViewVisibility = true
        set(value) {
            field = value
            scanTipView?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * setContentView must come before setupEdgeToEdge and initView, because both look views up by
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on while this activity's window is visible during scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_base_capture)

        setupEdgeToEdge()

        initView()
        ScanQRCodeManager.onCreate(this)
        beepManager = BeepManager(this)
        requestCameraPermission()

        L.i(
            TAG,
            "onCreate:$this savedInstanceState:$savedInstanceState"
        )
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy:$this")
        // inactivityTimer is null-checked. Clearing resultListener stops decoded text from
        // reaching a listener after destruction.
        inactivityTimer?.shutdown()
        resultListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        L.i(TAG, "onSaveInstanceState:$outState")
        super.onSaveInstanceState(outState)
        // Runs after super, so the manager is notified once the base state has been saved.
        ScanQRCodeManager.onSaveInstanceState(this)
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun needLogin(): Boolean {
        return false
    }

    /**
     * Left empty because setupEdgeToEdge controls the system bars for this screen.
     */
    override fun initSystemBarColor() {
    }

    /**
     * A null view is ignored. Any view added here fills the whole viewfinder layout; calling this
     * before initView throws, because viewfinderLayout is lateinit.
     */
    fun addFinderView(finder: View?) {
        if (finder != null) {
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            viewfinderLayout.addView(finder, lp)
        }
    }

    fun addPreviewView(preview: View?) {
        if (preview != null) {
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            previewLayout.addView(preview, lp)
        }
    }

    //#region 摄像头权限相关校验、申请、回调
    fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onCameraPermissionResult
    )

    /**
     * If permission is already granted, only the tip is hidden; the preview then resumes through
     * onResume.
     */
    fun requestCameraPermission() {
        if (!checkPermission(Manifest.permission.CAMERA)) {
            requestTime = System.currentTimeMillis()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            dismissPermissionTipShow()
        }
    }

    private fun dismissPermissionTipShow() {
        findViewById<LinearLayout>(R.id.ll_permission_request).visibility = View.GONE
    }

    /**
     * The Next button opens this app's details page in system settings, and the close icon
     * finishes the activity.
     */
    private fun showPermissionDialog() {
        dismissPermissionTipShow()
        findViewById<RelativeLayout>(R.id.rl_permission_bottom).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_close).setOnClickListener {
            this.finish()
        }

        findViewById<ThingCommonButton>(R.id.btn_next).setOnClickListener { view ->
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = (Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
            this.finish()
        }
    }

    /**
     * Both outcomes hide the request tip first. A denial shows the settings panel instead of
     * asking again.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        dismissPermissionTipShow()
        if (isGranted) {
            resumePreview()
        } else {
            showPermissionDialog()
        }
    }

    /**
     * Returns true when the result arrives soon after the launch. For example, requestTime 1000
     * and now 1500 give 500, which is under 700, so true.
     */
    private fun denyWithoutAsk(): Boolean {
        val requestInterval = System.currentTimeMillis() - requestTime
        val isLessThanProcessTime = requestInterval < 700
        L.d(
            TAG,
            "deny permission interval:$requestInterval result:$isLessThanProcessTime"
        )
        return isLessThanProcessTime
    }
    //#endregion

    open fun resumePreview() {
        if (checkPermission(Manifest.permission.CAMERA)) {
            beepManager?.updatePrefs()
            inactivityTimer?.onResume()
            checkFlashPermission()
        }
    }

    private fun checkFlashPermission() {
        isFeatureCameraFlash =
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun initView() {
        mBackView = findViewById(R.id.iv_back)
        mBackView?.setOnClickListener { finish() }
        previewLayout = findViewById(R.id.preview_layout)
        viewfinderLayout = findViewById(R.id.viewfinder_layout)
        scanTipView = findViewById(R.id.tv_tip)
        actionContainer = findViewById(R.id.action_container)
        // The help URL is the router scheme followed by "://" and the scan_help_url string
        // resource.
        scanTipView?.setOnClickListener {
            val scanHelpUrl =
                UrlRouter.getScheme() + "://" + getString(R.string.scan_help_url)
            L.i(TAG, "click scan tip ,scanHelpUrl = $scanHelpUrl")
            UrlRouter.execute(this, scanHelpUrl)
        }

        findViewById<LinearLayout>(R.id.ll_manual_add).setOnClickListener {
            L.i(TAG, "click manual add")
            UrlRouter.execute(UrlRouter.makeBuilder(this, "config_device"))
            finishActivity()
        }
    }

    /**
     * Beeps and vibrates before forwarding; the call is dropped when resultListener is null,
     * including after onDestroy.
     */
    fun dealDecodeMsg(rawResultText: String?) {
        beepManager?.playBeepSoundAndVibrate()
        L.i(TAG, "dealDecodeMsg: $rawResultText, resultListener: $resultListener")
        resultListener?.dealDecodeMsg(this, rawResultText)
    }

    abstract fun restartScan()

    fun getScanOptions(): ScanQRCodeOptions? {
        return options
    }

    override fun onResume() {
        super.onResume()
        resumePreview()
    }

    override fun finish() {
        L.i(TAG, "finish:$this")
        super.finish()
    }

    /**
     * Needs initView to have run, because actionContainer is lateinit. A null options value is
     * stored and nothing else changes. Action items are bound only when non-null, empty tips leave
     * the layout's text in place, and setScanType is called on every non-null options value.
     */
    internal fun setScanOptions(options: ScanQRCodeOptions?) {
        this.options = options
        this.options?.also { option ->
            option.actionItems?.also { actions ->
                actionContainer.bindActions(
                    option.displayActionTitle,
                    actionItems = actions
                )
            }
            if (option.tips != null && option.tips!!.isNotEmpty()) {
                scanTipView?.text = option.tips
            }
            setScanType(option.supportType)
        }
    }

    abstract fun setScanType(typeSetting: ScanType)

    abstract fun getFlashLightState(): Boolean

    //#region 打开相册选择逻辑
    private val choosePicLauncher = registerForActivityResult(
        AlbumContact(),
        ::onPictureChosen,
    )

    private fun openAlbum() {
        choosePicLauncher.launch("image/*")
    }

    private fun onPictureChosen(imageUri: Uri?) {
        imageUri?.let(::decodePic)
    }
    //#endregion

    fun choosePic() {
        openAlbum()
    }

    abstract fun switchFlashLight()

    abstract fun decodePic(imageUri: Uri)

    /**
     * Lets content draw behind the transparent status and navigation bars, and into the short-edge
     * display cutout on API 28 and later. Setting the appearance flags to false gives light bar
     * icons over the dark camera view.
     */
    private fun setupEdgeToEdge() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        val permissionBottomLayout = findViewById<RelativeLayout>(R.id.rl_permission_bottom)
        val actionContainerView = findViewById<View>(R.id.action_container)

        val rootView = window.decorView

        // Read before the listener is installed, so the values are the layout's own paddings
        // rather than padding already grown by insets.
        originalPermissionBottomPadding = permissionBottomLayout.paddingBottom
        originalActionContainerPadding = actionContainerView.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(
            rootView
        ) { _, insets ->
            applyWindowInsets(actionContainerView, permissionBottomLayout, insets)
        }

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    }

    /**
     * The top inset pushes the viewfinder container below the status bar, and the bottom inset is
     * added to the two bottom panels. For example, an original padding of 16 with a 48 px
     * navigation bar gives 64, and a repeated dispatch still gives 64. Returning CONSUMED stops
     * the insets from reaching child views.
     */
    private fun applyWindowInsets(
        actionContainerView: View,
        permissionBottomLayout: RelativeLayout,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
        )

        findViewById<View>(R.id.viewfinder_container_ll).setPadding(0, systemBars.top, 0, 0)

        actionContainerView.setPadding(
            actionContainerView.paddingLeft,
            actionContainerView.paddingTop,
            actionContainerView.paddingRight,
            originalActionContainerPadding + systemBars.bottom
        )

        permissionBottomLayout.setPadding(
            permissionBottomLayout.paddingLeft,
            permissionBottomLayout.paddingTop,
            permissionBottomLayout.paddingRight,
            originalPermissionBottomPadding + systemBars.bottom
        )

        return WindowInsetsCompat.CONSUMED
    }
}
