/*
 * Shows the full-screen incoming doorbell call page: it wakes the screen over the lock screen,
 * plays a ring sound, shows the device name and a snapshot, and lets the user answer or refuse.
 * Intent extras are read in setContentViewBefore and passed to a DoorBellPresenter, which then
 * calls back through onGetDeviceBean, loadPicture and finishActivity. Answer and refuse first stop
 * the ringing in DoorBellCallService and DoorBellCallHandler, then hand off to the presenter. A
 * 30-second main-thread timer finishes an unanswered call, and destroyCall tears down media and
 * the presenter over two calls.
 */
package com.calverex.smart.ipc.camera.panel.ui.doorbell

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView

import com.calverex.glide.view.GlideDecryptImageView
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.doorbell.image.DoorBellPresenter
import com.calverex.smart.camera.panelimpl.doorbell.image.NavigationHelper
import com.calverex.smart.camera.push.DoorBellCallHandler
import com.calverex.smart.camera.push.DoorBellCallService
import com.calverex.smart.camera.uiview.loading.ErrorLoadingView
import com.calverex.smart.camera.uiview.view.DrawableTextView
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseMVPCompatActivity
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellPresenter
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellView
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.modular.annotation.ThingRequireApi
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

/**
 * 门铃呼叫页面
 */
@ThingRequireApi(types = [AbsPanelCallerService::class])
class DoorBellCallingActivity : BaseMVPCompatActivity<IDoorBellPresenter>(),
    IDoorBellView {
    /**
     * Main-thread handler that carries the unanswered-call timeout and the delayed stopMedia
     * posted in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var mDevId: String? = null
    private var mMsgType: String? = null
    /**
     * Set by the first destroyCall, so a second call goes to presenter teardown instead of
     * stopping media again.
     */
    private var isDestroyedCall = false

    //接听、拒绝按钮
    private lateinit var imgSpeakerCancel: DrawableTextView
    private lateinit var imgSpeakerActive: DrawableTextView
    private lateinit var imgLoading: ErrorLoadingView

    //标题
    private lateinit var tvDoorbellTitle: TextView

    //是否已经初始化播放
    private var isInitMedia = false

    //是否是自动接听的
    private var isAutoAccept: Boolean = false

    //图像
    private lateinit var imgDoorBellPic: GlideDecryptImageView

    override fun getLayoutId(): Int = R.layout.camera_activity_doorbell_calling

    /**
     * Posted to the button's queue so an auto-accepted call is answered only after the current
     * setup pass has finished.
     */
    override fun initData() {
        imgSpeakerCancel.post {
            if (isAutoAccept) {
                answer()
            }
        }
    }

    /**
     * The presenter gets mDevId and mMsgType as they are at this moment; both are filled from the
     * intent in setContentViewBefore.
     */
    override fun initPresenter(): IBasePresenter<IDoorBellModel, IDoorBellView> {
        var navigationHelper = object : NavigationHelper() {
            override fun navigateToPreview(devId: String, eventMap: Map<String, Any>?) {
                L.i(TAG, "NavigationHelper.navigateToPreview called in Activity")
                L.i(TAG, "Calling UrlRouterUtils.gotoPreviewPanel...")
                // Preview navigation needs an Activity context, so the presenter is given this
                // callback instead of routing by itself.
                UrlRouterUtils.gotoPreviewPanel(this@DoorBellCallingActivity, devId, eventMap)
            }
        }
        return DoorBellPresenter(this, mDevId, mMsgType, navigationHelper)
    }

    override fun initView(savedInstanceState: Bundle?) {
        imgSpeakerCancel = findViewById(R.id.img_speaker_cancel)
        imgSpeakerActive = findViewById(R.id.img_speaker_active)
        imgLoading = findViewById(R.id.img_loading)
        tvDoorbellTitle = findViewById(R.id.tv_doorbell_title)
        imgDoorBellPic = findViewById(R.id.img_door_bell_pic)
        // Both buttons go through the same ring-stopping steps as auto-accept before the presenter
        // acts.
        imgSpeakerCancel.setOnClickListener {
            refuse()
        }
        imgSpeakerActive.setOnClickListener {
            answer()
        }
        imgLoading.setLoadingMsg(imgLoading.resources.getString(R.string.ipc_doorbell_pic_load_txt))
        // The snapshot area starts in state 0 with the loading text; the loadPicture listeners
        // later switch it to 4 or 2.
        imgLoading.setState(0)
    }

    /**
     * Sends a statistics event tagged with the camera type extra when present, and an entry log
     * only for a real, non-virtual device that has a product bean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(1)
        super.onCreate(savedInstanceState)
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsCameraEventReportService>(AbsCameraEventReportService::class.java.name)
        if (service != null) {
            val map = HashMap<String, Any>()
            intent?.getStringExtra("extra_camera_type")?.let {
                map["type"] = it
            }
            service.send43SuccessStatEvent(map)
            if (!mDevId.isNullOrEmpty()) {
                val bean = ThingOSDevice.getDeviceBean(mDevId)
                if (bean != null && !bean.isVirtual && bean.productBean != null) {
                    val entryMap = HashMap<String, Any>()
                    entryMap["devId"] = bean.devId
                    entryMap["productId"] = bean.productBean.id
                    entryMap["pageType"] = "preview"
                    entryMap["entry"] = "doorbellCall"
                    entryMap["isMultiPrview"] = false
                    service.sendEntryReportLog(entryMap)
                }
            }
        }
    }


    /**
     * Ringing may come from either service singleton, and either may be absent, so both are
     * stopped before the presenter answers; the handler also drops its foreground state.
     */
    private fun answer() {
        L.i(TAG, "answer")

        DoorBellCallService.getSharedInstance()?.let {
            it.stopRinging()
        }
        DoorBellCallHandler.getSharedInstance()?.let {
            it.stopForeground(true)
            it.stopRinging()
        }

        mPresenter?.answer()

    }

    /**
     * Same ring-stopping order as answer, then the presenter rejects the call.
     */
    fun refuse() {
        DoorBellCallService.getSharedInstance()?.let {
            it.stopRinging()
        }
        DoorBellCallHandler.getSharedInstance()?.let {
            it.stopForeground(true)
            it.stopRinging()
        }

        mPresenter?.refuse()
    }

    /**
     * Plain finish, so onPause sees isFinishing and runs destroyCall.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Every resume clears pending callbacks and restarts the 30000 ms timer; resumed at 0 s,
     * paused at 10 s and resumed at 20 s, the call closes at 50 s.
     */
    override fun onResume() {
        super.onResume()
        ActivityUtils.setInDoorbellActivity(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            //自动断线
            onBackPressed()
            L.d(TAG, "time out")
        }, TIME_OUT.toLong())
    }

    /**
     * The ring starts on the first window focus only; isInitMedia is set even when playMedia
     * throws, so a failed start is not retried until destroyCall resets the flag.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (!isInitMedia) {
                try {
                    MediaUtils.playMedia(this, true, PlayMediaEnum.DOORBELL)
                } catch (e: Exception) {
                }
                isInitMedia = true
            }
        }
    }

    /**
     * Keep-screen-on lasts only while visible; teardown runs here only when the page is really
     * closing.
     */
    override fun onPause() {
        super.onPause()
        ActivityUtils.setInDoorbellActivity(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (isFinishing) {
            destroyCall()
        }
    }


    /**
     * If onPause already ran destroyCall, this second call reaches the presenter's onDestroy. The
     * stopMedia below is posted after destroyCall cleared the handler, so it still runs 2000 ms
     * later.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.i(TAG, "onDestroy")
        destroyCall()
        mHandler.postDelayed({
            L.i(TAG, "onDestroy  delay 2 second stopMedia")
            MediaUtils.stopMedia(this)
        }, 2000)
    }

    /**
     * First call: stops the ring, allows replay, cancels the timeout and sets the flag. Any later
     * call only forwards to the presenter.
     */
    private fun destroyCall() {
        if (isDestroyedCall) {
            mPresenter?.onDestroy()
        } else {
            kotlin.run {
                L.i(TAG, "destroyCall  stopMedia")
                MediaUtils.stopMedia(this)
                isInitMedia = false
                mHandler.removeCallbacksAndMessages(null)
                isDestroyedCall = true
            }
        }
    }

    companion object {
        private const val TAG = "DoorBellCallingATY"
        /**
         * Intent extra keys; only INTENT_DEV_ID is read in this class, the rest are exposed for
         * callers.
         */
        const val INTENT_DEV_ID = "devId"
        const val INTENT_CONTENT = "content"
        const val INTENT_TITLE = "title"
        const val DOORBELL_WAKEUP = "doorbell_wakeup"

        //超时时间：30s
        private const val TIME_OUT = 30 * 1000

    }

    /**
     * Window flags go on before the content view so the page shows over the lock screen and turns
     * the display on. Without a device id the page finishes at once and no extras are used.
     */
    override fun setContentViewBefore(savedInstanceState: Bundle?) {
        super.setContentViewBefore(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        mDevId = intent.getStringExtra(INTENT_DEV_ID)
        mMsgType = intent.getStringExtra("extra_camera_type")
        isAutoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false)
        if (mDevId.isNullOrEmpty()) {
            L.i(TAG, "device id is null")
            finishActivity()
            return
        }
    }

    /**
     * A new call arriving at the running page re-reads only the auto-accept extra; device id and
     * camera type keep their first values.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        isAutoAccept = intent?.getBooleanExtra("extra_doorbell_auto_accept", false)?:false
        L.i(TAG,"onNewIntent: $isAutoAccept")
        if (isAutoAccept) {
            answer()
        }
    }

    override fun getPageName(): String = "DoorBellCallingActivity"

    override fun onGetDeviceBean(bean: DeviceBean?) {
        tvDoorbellTitle.text = bean?.name
    }

    /**
     * Loads a snapshot from a URL, with an optional key. The listener switches the loading view to
     * 4 on success and to 2 with the failure text on error.
     */
    override fun loadPicture(url: String?, key: String?) {
        val listener = object : GlideDecryptImageView.EncryptImageViewLoadListener {
            override fun onFinalImageSet(w: Int, h: Int) {
                L.i(TAG, "onFinalImageSet image received")
                this@DoorBellCallingActivity.imgLoading.setState(4)
            }

            override fun onFailure(e: Exception?) {
                L.i(TAG, "onFailure image received:${e?.message}")
                this@DoorBellCallingActivity.imgLoading.setErrorMsg(
                    imgLoading.resources.getString(R.string.ipc_doorbell_pic_load_fail_txt)
                )
                this@DoorBellCallingActivity.imgLoading.setState(2)
            }
        }
        // A null key becomes an empty string, which then selects the load without key bytes.
        val keyString = key ?: ""
        url?.let {
            // The device's flip mode sets the image rotation, e.g. ROTATE180 gives 180; any other
            // mode gives 0.
            val type = FlipUtils.getDeviceFlipType(mDevId)
            var rotate = 0
            when(type){
                CameraFlipMode.ROTATE90 ->rotate = 90
                CameraFlipMode.ROTATE180 ->rotate = 180
                CameraFlipMode.ROTATE270 ->rotate = 270
                else -> rotate = 0
            }
            imgDoorBellPic.setEncryptImageViewLoadListener(listener)
            if (TextUtils.isEmpty(keyString)) {
                imgDoorBellPic.setImageURI(url, null,rotate)
            } else {
                // The key string is passed as bytes from toByteArray (UTF-8 in Kotlin).
                imgDoorBellPic.setImageURI(url, keyString.toByteArray(),rotate)
            }
        }
    }

    /**
     * Finishes with the shared layout enter and exit animations; also used when no device id is
     * given.
     */
    override fun finishActivity() {
        finish()
        overridePendingTransition(com.calverex.smart.base.R.anim.layout_enter, com.calverex.smart.base.R.anim.layout_exit)
    }

    override fun showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true)
    }

    override fun hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog()
    }

    /**
     * Loads a local or content Uri with no key and no rotation, using the same success and failure
     * states as the URL variant.
     */
    override fun loadPicture(uri: Uri) {
        val listener = object : GlideDecryptImageView.EncryptImageViewLoadListener {
            override fun onFinalImageSet(w: Int, h: Int) {
                L.d(TAG, "onFinalImageSet image received")
                this@DoorBellCallingActivity.imgLoading.setState(4)
            }

            override fun onFailure(e: Exception?) {
                L.d(TAG, "onFailure image received:${e?.message}")
                this@DoorBellCallingActivity.imgLoading.setErrorMsg(
                    imgLoading.resources.getString(R.string.ipc_doorbell_pic_load_fail_txt)
                )
                this@DoorBellCallingActivity.imgLoading.setState(2)
            }
        }
        imgDoorBellPic.setEncryptImageViewLoadListener(listener)
        imgDoorBellPic.setImageURI(uri)
    }

    /**
     * 未提示过时，弹窗引导用户前往应用设置页开启权限
     */
    private fun showPermissionDialog() {
        // The guide shows at most until the user acts: confirm, cancel and dismiss all store the
        // preference flag, so it is not shown again.
        if (!SharedPreferencesUtil.get("spu_doorbell_permission_guide")) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this,
                getString(R.string.ipc_doorbell_permission_tip),
                getString(R.string.ipc_doorbell_permission_content),
                getString(R.string.ipc_doorbell_permission_set),
                getString(R.string.ipc_doorbell_permission_ignore),
                true, false
            ) { _, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        // Opens this app's system details page, identified by a package: URI,
                        // where permissions can be changed.
                        val mIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.parse("package:$packageName")
                        mIntent.data = uri
                        startActivity(mIntent)
                        SharedPreferencesUtil.set("spu_doorbell_permission_guide", true)
                    }

                    DialogBuilder.CLICK.TYPE_CANCEL,
                    DialogBuilder.CLICK.TYPE_DISMISS -> SharedPreferencesUtil.set(
                        "spu_doorbell_permission_guide", true
                    )

                    else -> {}
                }
                // The click handler always returns true, whatever button was pressed.
                true
            }.show()

        }
    }
}
