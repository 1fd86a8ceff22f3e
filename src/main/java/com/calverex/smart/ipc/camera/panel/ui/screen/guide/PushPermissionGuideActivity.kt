/*
 * Shows a guide screen that asks the user to turn on the system alarm push switch before the
 * remaining permission guides. Each time the screen resumes, it asks the push service for the
 * PUSH_ALARM_SYSTEM switch state and the non-repeat reminder minutes, and shows both. Unless the
 * screen was opened from the message center, it also stores that state under
 * "push_permission_guide" in per-device preferences. The next button moves on at once when the
 * switch is on; otherwise a confirm dialog comes first. Which screen follows depends on a
 * full-screen intent check and a config flag.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.SharedPreferencesUtil as SDKSharePreferencesUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ThingConfigUtils
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.utils.CommonUtil

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

/**
 * 推送权限引导页面
 */
class PushPermissionGuideActivity : BaseCameraActivity() {

    /**
     * Read from the "isFromNewMessageCenter" extra in onCreate before initView runs. When true,
     * the later button is hidden and onResume skips the preference write.
     */
    private var isFromMessageCenter = false
    /**
     * Assigned in initView during onCreate, so it is set before the onResume coroutine writes to
     * it.
     */
    private lateinit var switchNotification : SwitchButton

    private lateinit var tv_no_repeat_minute : TextView
    private lateinit var btn_no_more : TextView

    companion object {
        val TAG = "PushPermissionGuideActivity"

        /**
         * Set in onCreate and cleared in onDestroy only while it still refers to that same
         * activity, so a newer page's reference is not wiped by an older page being destroyed.
         */
        var instance: PushPermissionGuideActivity? = null
    }

    /**
     * 检查全屏意图权限（Android 14+）
     * 对于旧版本默认返回 true
     */
    private fun checkFullScreenIntentPermission(context: Context): Boolean {
        // Below API 34 nothing is queried and the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true // Android 14 以下版本默认有权限
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        return try {
            // Calls canUseFullScreenIntent by reflection. A null manager or a non-Boolean result
            // falls back to true, and any exception is logged and also yields true. The result is
            // false only when the call succeeds and reports false.
            val method = notificationManager?.javaClass?.getMethod("canUseFullScreenIntent")
            method?.invoke(notificationManager) as? Boolean ?: true
        } catch (e: Exception) {
            L.w(TAG, "Failed to check full screen intent permission: ${e.message}")
            true // 检测失败时默认返回 true
        }
    }

    /**
     * 挂起扩展：获取非重复提醒分钟数
     */
    private suspend fun PushType.getNonRepeatRemindMinute(): Int? {
        // Turns the callback into a suspend call. An error resumes with ErrorException, so the
        // caller's catch runs. A success resumes with noRepeatRemindDuration, which is null when
        // the bean or the field is null.
        return suspendCoroutine { cont ->
            ThingHomeSdk.getPushInstance()
                .getNonRepeatRemindByType(
                    this,
                    object : IThingDataCallback<AlarmRemindBean> {
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            cont.resumeWithException(ErrorException(errorCode, errorMessage))
                        }

                        override fun onSuccess(result: AlarmRemindBean?) {
                            cont.resume(result?.noRepeatRemindDuration)
                        }
                    },
                )
        }
    }

    /**
     * 通过接口查询指定推送类型是否开启，出错时返回 false
     */
    private suspend fun PushType.getSwitchStateByServer(): Boolean? {
        // Because errors resume normally instead of throwing, a failed status query does not stop
        // onResume from going on to the minute query.
        return suspendCoroutine { cont ->
            ThingHomeSdk.getPushInstance().getPushStatusByType(this,object : IThingDataCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    cont.resume(false)
                }

                override fun onSuccess(result: Boolean?) {
                    cont.resume(result)
                }
            })
        }
    }

    private fun initView() {
        val currentThemeResId = CameraUIThemeUtils.getCurrentThemeResId()
        var resIllustrationId = R.drawable.camera_panel_send_white
        var resArrowId = R.drawable.camera_phone_back_white

        // The old theme keeps the white drawables; every other theme uses the blank variants.
        if (currentThemeResId != com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
            // 新主题
            resIllustrationId = R.drawable.camera_panel_send_blank
            resArrowId = R.drawable.camera_phone_back_blank
        }

        // 设置插图
        findViewById<ImageView>(R.id.iv_illustration).setImageResource(resIllustrationId)

        // 设置两个箭头图标
        findViewById<ImageView>(R.id.iv_arrow_repeat).setImageResource(resArrowId)
        findViewById<ImageView>(R.id.iv_arrow_setting).setImageResource(resArrowId)

        // 初始化开关与分钟数 TextView
        switchNotification = findViewById(R.id.sw_notification)
        tv_no_repeat_minute = findViewById(R.id.tv_no_repeat_minute)

        btn_no_more = findViewById(R.id.btn_no_more)
        // From the message center there is no "later" choice, which matches onResume not writing
        // the preference in that case.
        if(isFromMessageCenter) {
            btn_no_more.visibility = View.GONE
        }
        btn_no_more.setOnClickListener {
            // 稍后设置 写入sp
            SDKSharePreferencesUtil(this, mDevId).putBooleanValue("push_permission_guide", true)
            finish()
        }

        // 通知项点击打开消息中心
        findViewById<LinearLayout>(R.id.ll_notification).setOnClickListener {
            // Opening the message center from here leads back through onResume, which refreshes
            // the switch when the user returns.
            startActivity(Intent(this, AlarmSystemActivity::class.java))
        }

        // 下一步按钮点击，根据一级开关结果决定跳转或弹窗提示
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            // 检查用户是否打开了一级开关
            if(switchNotification.isChecked) {
                // 1) 已经开启，直接跳转下一页
                navigateToNextPermissionGuide()
            }else {
                // 2) 没有开启，弹窗提示用户要开启通知开关
                showTipDialog()
            }
        }
    }

    /**
     * Passes the device id as "extra_camera_uuid". A missing full-screen intent permission leads
     * to ScreenPermissionGuideActivity first; otherwise the config flag picks
     * PhonePushSettingGuideActivity, and if it is not set, PermissionGuideNavigator decides. This
     * page is not finished, so back returns here.
     */
    private fun navigateToNextPermissionGuide() {
        val bundle = Bundle()
        bundle.putString("extra_camera_uuid", mDevId)

        // 检查全屏意图权限
        val activityClass = if (!checkFullScreenIntentPermission(this)) {
            // 显示全屏意图权限引导页
            ScreenPermissionGuideActivity::class.java
        } else {
            // 根据配置选择后续引导页
            if (ThingConfigUtils.isOtherPermissionGuideSkippedByNG()) {
                PhonePushSettingGuideActivity::class.java
            } else {
                PermissionGuideNavigator.otherOrPhonePushGuideActivityClass()
            }
        }

        val intent = Intent(this, activityClass)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun showTipDialog() {
        // Confirming still moves on to the next guide even though the switch is off; cancel only
        // dismisses.
        val mNeedSettingDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.phone_push_permission),
            getString(R.string.ipc_push_permission_dialog_content),
            getString(R.string.ipc_push_next_step),
            getString(R.string.ipc_push_permission_dialog_cancel),
            false,
            true,
            { _, clickVid ->
                if (clickVid == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    // 确认后跳转下一页权限引导
                    navigateToNextPermissionGuide()
                }
                // The listener returns true for every click type.
                true
            })
        // The utility may return null, in which case no prompt is shown and nothing happens.
        if (null != mNeedSettingDialog) {
            mNeedSettingDialog.show()
        }
    }

    override fun getPageName(): String = TAG

    override fun initSystemBarColor() {
        val isBlankMode: Boolean = (CameraUIThemeUtils.getCurrentThemeId() == 1)
        val typedValue = TypedValue()
        // Resolves the background from the theme that onCreate applied before super.onCreate.
        theme.resolveAttribute(com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_container_background, typedValue, true)
        CommonUtil.initSystemBarColor(this@PushPermissionGuideActivity, typedValue.data, true, !isBlankMode);
    }

    override fun initToolbar() {
        super.initToolbar()

        // 根据主题设置返回图标
        val currentThemeResId = CameraUIThemeUtils.getCurrentThemeResId()
        // The old theme gets the white back icon and all others the black one. If the toolbar view
        // is absent, the icon and listener are skipped.
        val resId = if (currentThemeResId == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme)
            com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white
        else
            com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black

        findViewById<Toolbar>(com.calverex.smart.ipc.camera.ui.R.id.toolbar_top_view)?.let {
            it.setNavigationIcon(resId)
            it.setNavigationOnClickListener { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and setContentView so that inflated
        // views resolve its attributes. ThingCameraTheme is told whether the old theme is in use.
        val currentThemeResId: Int = CameraUIThemeUtils.getCurrentThemeResId()
        ThingCameraTheme.setTheme(currentThemeResId == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme)
        setTheme(currentThemeResId)
        super.onCreate(savedInstanceState)

        instance = this

        // Must be read before initView, which hides the later button based on it.
        isFromMessageCenter = intent.getBooleanExtra("isFromNewMessageCenter", false)

        setContentView(R.layout.activity_push_permission_guide)
        // Both calls use findViewById, so they come after setContentView.
        initToolbar()
        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled the same way as the toolbar navigation click.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    // 使用 scope + suspend 拉取推送开关状态，以及不重复提醒的分钟数
    override fun onResume() {
        super.onResume()

        // Runs on every resume inside lifecycleScope, which cancels it on destroy. For example,
        // status null and minute null give an off switch, a stored false, and the text "1".
        lifecycleScope.launch {
            // Mostly reached when the minute query fails, since the status query never throws. The
            // switch is then turned off, while any status already stored is kept.
            try {
                // 拿一次新的开关状态
                val status = PushType.PUSH_ALARM_SYSTEM.getSwitchStateByServer();
                // A null server result counts as off.
                switchNotification.isChecked = status ?: false

                if(!isFromMessageCenter) {   // 从消息中心进入时不写 sp
                    val mSp = SDKSharePreferencesUtil(applicationContext, mDevId)
                    mSp.putBooleanValue("push_permission_guide", status ?: false)
                }

                // 获取已设置的分钟
                val minute = PushType.PUSH_ALARM_SYSTEM.getNonRepeatRemindMinute()
                // When the server reports no duration, 1 is shown.
                tv_no_repeat_minute.text = (minute ?: 1).toString()
            } catch (e: Exception) {
                // 出错时关闭开关
                switchNotification.isChecked = false
            }
        }
    }
}
