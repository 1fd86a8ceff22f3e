/*
 * Runs an incoming doorbell call from push to answer or timeout. A push intent enters through
 * startDoorBellCallService, which checks the API level and notification permission and then either
 * enqueues a DoorbellWorker with the call fields, starts a service directly, or reports a failure
 * event. onStartCommand copies the push bundle into the instance fields and starts ringing.
 * Ringing posts a full-screen call notification with reject and accept actions, vibrates, and arms
 * a timeout. Taps on the actions return through handleNotificationAction. Every path reads the
 * fields set in onStartCommand and the shared currentInstance, which onDestroy clears, so
 * onStartCommand must run before the notification or answer paths.
 */
package com.calverex.smart.camera.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.utils.ThingNotificationUtils
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.mode.DoorBellFeedbackMode
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper
import com.calverex.smart.camera.panelimpl.screen.bean.ChannelInfo
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService
import com.calverex.smart.ipc.panel.api.AbsCameraPushService
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.PlayMediaEnum

import java.util.Timer
import java.util.TimerTask

/**
 * Holds the state of at most one ringing call. The companion's currentInstance points at the
 * handler whose onStartCommand last ran, and startDoorBellCallService drops a new call while it is
 * set.
 */
@ThingOptionalApi(types = [AbsCameraPushService::class])
class DoorBellCallHandler {

    /**
     * Created for the device in onStartCommand and used only by answerDoorBellCalling to publish
     * feedback; onDestroy destroys it and sets it to null.
     */
    private var mDPHelper: IThingIPCDpHelper? = null
    /**
     * Created in startRinging and shared by the ring timeout and the delayed answer; cancelling it
     * in onDestroy drops any task that has not yet run.
     */
    private var mTimer: Timer? = null
    /**
     * This field and the five after it are copied from the push bundle and intent in
     * onStartCommand and stay null until then.
     */
    private var mDevId: String? = null
    /**
     * The value "doorbell" selects the feedback-then-open answer path in handleNotificationAction;
     * any other value opens the panel at once.
     */
    private var mMsgType: String? = null
    private var mMsgTitle: String? = null
    private var mMsgContent: String? = null
    /**
     * Passed to refuseDoorBellCall when the user rejects, so it must match the push that started
     * this call.
     */
    private var mMessageId: String? = null
    private var mUrl: String? = null
    /**
     * Kept after startVibration so stopVibration can cancel the repeating pattern, which would
     * otherwise run on with no end.
     */
    private var vibrator: Vibrator? = null
    /**
     * Read only in showIncomingNotification to get the ipc_c_switch_channel value; when null, the
     * channel line of the custom view keeps its layout default.
     */
    private var mMQTTCamera: MqttIPCCameraDeviceManager? = null
    /**
     * Channel number taken from the cc field of that DP value and appended to the notification
     * text.
     */
    private var road: Int? = null
    /**
     * The raw push params. showIncomingNotification and answerCalling dereference it with !!, so
     * both need onStartCommand to have run first.
     */
    private var mBundle: Bundle? = null
    /**
     * Compares the intent action with the two package-prefixed action strings from the companion;
     * any other action is ignored.
     */
    fun handleNotificationAction(intent: Intent) {
        L.d(TAG, "handleNotificationAction " + intent.action)
        if (BROADCAST_ACTION_REJECT == intent.action) {
            if (ThingIPCSdk.getDoorbell() != null) {
                // The refusal goes out only when the doorbell SDK object exists; the local
                // teardown below runs either way.
                ThingIPCSdk.getDoorbell().ipcDoorBellManagerInstance.refuseDoorBellCall(mMessageId)
            }
            // Passing true cancels every notification of the app, then stopRinging clears the
            // vibration, the timer and currentInstance.
            stopForeground(true)
            stopRinging()
        } else if (BROADCAST_ACTION_ACCEPT == intent.action) {
            if ("doorbell" == mMsgType) {
                answerDoorBellCalling()
            } else {
                answerCalling()
            }
        }
    }

    /**
     * Builds and posts the call notification. The content and full-screen tap, the reject
     * broadcast, and the accept activity each get their own PendingIntent. The accept and reject
     * PendingIntents are attached both as builder actions and as buttons on a custom RemoteViews
     * layout. Vibration starts only after the notify call succeeds.
     */
    fun showIncomingNotification() {
        val pushService = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPushService>(
            AbsCameraPushService::class.java.name)
        // The result is 0 when the push service is missing or reports no icon, and then the
        // transparent drawable is used so setSmallIcon never gets 0.
        var redId = pushService?.notificationSmallIconResId ?: 0
        if (redId == 0) {
            L.e(TAG, "redId == 0")
            redId = com.calverex.smart.base.R.drawable.transpant_bg
        }
        val panelUI = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPanelUiService?>(
                AbsCameraPanelUiService::class.java.getName()
            )
        // Android Q 针对App在后台的处理
        val intent: Intent
        // All three conditions must hold for the tap to open the panel's doorbell activity class
        // directly, with mBundle as its extras. Otherwise the tap goes through the router action,
        // with url and params as separate extras.
        if (Build.VERSION.SDK_INT >= 29 && AppUtils.isAppOnBackground() && panelUI != null) {
            val cls = panelUI.getDoorbellActivityClass(mMsgType, mDevId)
            intent = Intent(AppUtils.getContext(), cls)
            intent.putExtras(mBundle!!)
            L.i(TAG, "showIncoming App OnBackground")
        } else {
            intent = Intent("com.calverex.smart.action.router")
            intent.setPackage(AppUtils.getContext().packageName)
            intent.putExtra("url", mUrl)
            intent.putExtra("params", mBundle)
            L.i(TAG, "showIncoming App not Background")
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes a later call's extras replace those in an
        // earlier matching PendingIntent instead of creating a second one.
        val fullScreenPendingIntent = PendingIntent.getActivity(
            AppUtils.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = Notification.Builder(AppUtils.getContext())
            .setSmallIcon(redId)
            .setContentTitle(AppUtils.getContext().getString(R.string.app_name))
            .setContentText(mMsgTitle)
            .setSubText(mMsgContent)
            .setContentIntent(fullScreenPendingIntent)
            .setAutoCancel(false)
            .setPriority(Notification.PRIORITY_MAX)
        // This one ringtone uri is set on a new channel and also compared with an existing
        // channel's sound below.
        val uri = Uri.parse(
            PlayMediaEnum.to(13).medialFile
        )
        // From API 26, sound, importance and vibration belong to the channel, so they are checked
        // and set there. Below that, the sound goes on the builder with the ring stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var needCreate = true
            try {
                val manager = AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // When this call returns a channel, that channel is deleted by its id before the
                // current channel is examined.
                val oldChannel = manager.getNotificationChannel(CHANNEL_ID)
                if (oldChannel != null) {
                    manager.deleteNotificationChannel(oldChannel.id)
                }
                val existingChannel = manager.getNotificationChannel(CHANNEL_NEW_ID)
                if (existingChannel != null){
                    // An existing channel is kept only when all three settings still match. If the
                    // user lowered it to IMPORTANCE_DEFAULT, changed its sound or turned off
                    // vibration, needCreate stays true and the channel is built again.
                    if (existingChannel.importance < NotificationManager.IMPORTANCE_HIGH
                        || uri != existingChannel.sound
                        || !existingChannel.shouldVibrate()) {
                        L.d(TAG, "User messed up the notification channel; deleting it and creating a proper one")
                        manager.deleteNotificationChannel(CHANNEL_NEW_ID)
                    } else {
                        needCreate = false
                    }
                }

                // All the steps run on the same channel object before createNotificationChannel,
                // because once a channel is registered the app can no longer change its
                // importance, sound or vibration.
                if (needCreate) {
                    val channel = NotificationChannel(CHANNEL_NEW_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                    channel.enableVibration(true)

                    channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    channel.setShowBadge(true)
                    channel.setBypassDnd(true)
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
                    channel.setVibrationPattern(longArrayOf(1500, 500))

                    manager.createNotificationChannel(channel)
                } else {
                    L.d(TAG, "needCreate = false no need create channel")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.e(TAG, "NotificationManager createNotificationChannel failed")
            }
            builder.setChannelId(CHANNEL_NEW_ID)
        } else {
            // AudioManager.STREAM_RING makes the sound follow the ringer volume on devices below
            // API 26.
            builder.setSound(uri, AudioManager.STREAM_RING)
        }
        //拒接
        val rejectIntent = Intent(AppUtils.getContext(), DoorbellCallBroadcastReceiver::class.java)
        // The reject broadcast carries the extras of the tap intent. In the background branch
        // these are the push bundle itself; in the other branch they are the url and params
        // extras.
        rejectIntent.action = BROADCAST_ACTION_REJECT
        rejectIntent.putExtras(intent.extras!!)
        // FLAG_CANCEL_CURRENT drops any earlier matching reject PendingIntent, so only the one for
        // this call stays valid.
        val rejectPendingIntent = PendingIntent.getBroadcast(
            AppUtils.getContext(),
            0,
            rejectIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The action title is empty; the visible accept and reject buttons come from the custom
        // layout, which is wired to the same PendingIntents further down.
        builder.addAction(R.drawable.camera_speaker_btn_cancel, "", rejectPendingIntent)
        // Builds the same router intent as answerCalling. Because the auto-accept flag is put
        // before putAll, a key of the same name in mBundle would overwrite it.
        val acceptIntent = Intent("com.calverex.smart.action.router")
        acceptIntent.putExtra("url", mUrl)
        val bundle = Bundle()
        bundle.putBoolean("extra_doorbell_auto_accept", true)
        bundle.putAll(mBundle!!)
        acceptIntent.putExtra("params", bundle)
        acceptIntent.setPackage(MicroContext.getApplication().packageName)
        acceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val acceptFullScreenPendingIntent = PendingIntent.getActivity(
            AppUtils.getContext(), 1, acceptIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        //接听
        builder.addAction(R.drawable.camera_speaker_btn_active, "", acceptFullScreenPendingIntent)
        builder.setShowWhen(false)
        builder.setColor(-0x14a8d7)
        // An empty pattern on the builder; the repeating vibration comes from startVibration after
        // the notification is posted.
        builder.setVibrate(LongArray(0))
        builder.setCategory(Notification.CATEGORY_CALL)

        // A full-screen intent lets the system open the call screen directly when the device is
        // locked or the screen is off, instead of only showing a heads-up.
        builder.setFullScreenIntent(fullScreenPendingIntent, true)

        val notification = builder.build()

        // The four DeviceUtils checks choose between two layouts; both must define the title,
        // content and button ids used below.
        val contentView =
            if (DeviceUtils.isSamsungDevice() || DeviceUtils.isGooglePixelDevice() || DeviceUtils.isOppoDevice() || DeviceUtils.isVivoDevice()) {
                RemoteViews(AppUtils.getContext().packageName, R.layout.view_camera_doorbell_call_notification_google)
            } else {
                RemoteViews(AppUtils.getContext().packageName, R.layout.view_camera_doorbell_call_notification1)
            }
        contentView.setTextViewText(R.id.tv_notification_title, AppUtils.getContext()
            .getString(com.calverex.smart.camera.panelimpl.R.string.ipc_call_device_name) + mMsgTitle)

        try {
            if (mMQTTCamera != null) {
                // The channel line is shown only when the device reports support for the DP code.
                // Any exception from the query or the text setting hides the line rather than
                // failing the notification.
                if (DpHelper(mDevId).querySupportByDPCode("ipc_c_switch_channel")) {
                    val channel = mMQTTCamera!!.queryValueByDPCode("ipc_c_switch_channel", ChannelInfo::class.java)
                    // For example, a cc of 2 gives the channel prefix string followed by "2".
                    road = channel.cc
                    contentView.setViewVisibility(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, View.VISIBLE)
                    contentView.setTextViewText(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content,AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.ipc_call_channel) + road)
                    L.i(TAG, "ipc_c_switch_channel = $road mDevId $mDevId")
                } else {
                    contentView.setViewVisibility(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, View.GONE)
                }
            }
        }catch (e: Exception) {
            contentView.setViewVisibility(com.calverex.smart.camera.panelimpl.R.id.tv_notification_content, View.GONE)
            L.i(TAG, e.message)
        }

        // The custom buttons reuse the action PendingIntents, so tapping a button or an action has
        // the same effect.
        contentView.setOnClickPendingIntent(R.id.btn_notification_accept, acceptFullScreenPendingIntent)
        contentView.setOnClickPendingIntent(R.id.btn_notification_reject, rejectPendingIntent)
        // The custom view is assigned to the built Notification's big, heads-up and normal slots,
        // so all three presentations show the same layout.
        notification.bigContentView = contentView
        notification.headsUpContentView = contentView
        notification.contentView = contentView
        try {
            val icon =
                AppUtils.getContext()
                    .packageManager
                    .getPackageInfo(AppUtils.getContext().applicationInfo.packageName, 0)
            val bigLargeIcon =
                BitmapFactory.decodeResource(AppUtils.getContext().resources, icon.applicationInfo!!.icon)
            notification.largeIcon = bigLargeIcon
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The fixed id means a repost replaces the previous call notification. If notify throws,
        // stopRinging tears the call state down and no vibration starts.
        try {
            L.i(TAG, "NotificationManager startForeground")
            val manager = AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(ID_INCOMING_CALL_NOTIFICATION,notification)
            startVibration()
        } catch (e: Exception) {
            L.e(TAG, "startForeground Exception：$e")
            stopRinging()
        }
    }

    /**
     * Requires a "params" bundle; without one, it tears down and returns at once. Every field is
     * set before currentInstance and startRinging because showIncomingNotification reads them.
     * START_NOT_STICKY on both paths means the system does not restart the service after killing
     * it.
     */
    fun onStartCommand(intent: Intent): Int {
        L.i(TAG, "onStartCommand")
        val bundle = intent.getBundleExtra("params")
        if (bundle == null) {
            L.e(TAG, "bundle is null")
            stopSelf()
            return Service.START_NOT_STICKY
        }
        val devId = bundle.getString("devId")
        mBundle = bundle
        mDevId = devId
        // Built per call for the new devId and read only while the notification is being built.
        mMQTTCamera = MqttIPCCameraDeviceManager(devId, this, 0)
        mMsgType = bundle.getString("extra_camera_type")

        mMessageId = bundle.getString("msgid")
        mMsgTitle = bundle.getString("title")
        mMsgContent = bundle.getString("content")
        mUrl = intent.getStringExtra("url")

        // From here on, startDoorBellCallService treats a call as active until onDestroy sets this
        // back to null.
        currentInstance = this
        mDPHelper = ThingIPCSdk.createIPCDpHelper(devId)
        startRinging()
        return Service.START_NOT_STICKY
    }

    /**
     * Does nothing when no vibration is running, so repeated teardowns are harmless.
     */
    private fun stopVibration() {
        vibrator?.let {
            it.cancel()
            vibrator = null
        }
    }

    /**
     * Exceptions are swallowed, so the call can still ring visually without vibration.
     */
    private fun startVibration() {
        try {
            vibrator = AppUtils.getContext()
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // With repeat index 0, the pattern waits 1500 ms, vibrates for 500 ms and then starts
            // over, giving a two-second cycle until cancel.
            val pattern = longArrayOf(1500, 500)
            vibrator!!.vibrate(pattern, 0)
        } catch (ignored: Exception) {
        }
    }

    /**
     * The notification is posted first, then, unless a failed post already tore the call down, a
     * new Timer is armed with the per-device ring timeout. When it fires, it cancels all
     * notifications and tears the call down on the timer's thread.
     */
    private fun startRinging() {
        showIncomingNotification()
        if (currentInstance !== this) {
            return
        }
        mTimer = Timer()
        mTimer!!.schedule(object : TimerTask() {
            override fun run() {
                stopForeground(true)
                stopRinging()
            }
        }, DeviceInfoUtils.getDoorbellRingOutTimeMillis(mDevId).toLong())
    }

    /**
     * Publishes the ANSWERED feedback value and opens the panel 500 ms later on the same timer.
     * The ring-timeout task armed by startRinging stays scheduled alongside it.
     */
    private fun answerDoorBellCalling() {
        mDPHelper!!.publishDps("ipc_doorbell_fb", DoorBellFeedbackMode.ANSWERED.dpValue, null)
        mTimer!!.schedule(object : TimerTask() {
            override fun run() {
                answerCalling()
            }
        }, 500)
    }

    /**
     * Ending the ring is the same full teardown as onDestroy; it does not touch notifications,
     * which callers cancel through stopForeground first.
     */
    fun stopRinging() {
        stopSelf()
    }

    private fun stopSelf() {
        onDestroy()
    }

    /**
     * Each step checks for null, so calling it from several paths is harmless. Clearing
     * currentInstance lets the next startDoorBellCallService accept a new call.
     */
    fun onDestroy() {
        stopVibration()
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
        currentInstance = null
        mDPHelper?.let {
            it.onDestroy()
            mDPHelper = null
        }
    }

    /**
     * Passing true cancels every notification the app has posted, not only the call notification;
     * false does nothing.
     */
    fun stopForeground(removeNotification: Boolean) {
        try {
            val notificationManager =
                AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (removeNotification) {
                notificationManager.cancelAll()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Turns each query parameter of mUrl into a string entry. For example, "?devId=a&x=1" gives
     * {devId: "a", x: "1"}. An empty url or a parse error gives an empty bundle.
     */
    private fun getBundleFromUrl(): Bundle {
        val bundle = Bundle()
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                val uri = Uri.parse(mUrl)
                val pageParams = uri.queryParameterNames
                if (pageParams != null && pageParams.isNotEmpty()) {
                    for (key in pageParams) {
                        bundle.putString(key, uri.getQueryParameter(key))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bundle
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
     * context. Teardown follows only on API 33 and above; below that, the notification and timeout
     * stay until reject or timeout.
     */
    private fun answerCalling() {
        val intent = Intent("com.calverex.smart.action.router")
        intent.putExtra("url", mUrl)
        val bundle = Bundle()
        bundle.putBoolean("extra_doorbell_auto_accept", true)
        bundle.putAll(mBundle!!)
        intent.putExtra("params", bundle)
        intent.setPackage(MicroContext.getApplication().packageName)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        AppUtils.getContext().startActivity(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stopForeground(true)
            stopSelf()
        }
    }

    companion object {
        private const val TAG = "DoorBellCallHandler"
        /**
         * Resolved from the app context when the companion is first initialized, so AppUtils must
         * have its context before any companion member is touched.
         */
        private val CHANNEL_NAME: String = AppUtils.getContext().getString(R.string.push_channel_front_doorbell)
        private const val CHANNEL_ID: String = "thing_doorbell_front"
        private const val CHANNEL_NEW_ID = "thing_doorbell_front_new"
        /**
         * Both action strings are prefixed with the package name; handleNotificationAction
         * compares incoming broadcasts with them.
         */
        @JvmField
        val BROADCAST_ACTION_REJECT: String = AppUtils.getContext().packageName + ".REJECT_CALL"
        @JvmField
        val BROADCAST_ACTION_ACCEPT: String = AppUtils.getContext().packageName + ".ACCEPT_CALL"
        private const val ID_INCOMING_CALL_NOTIFICATION = 202
        private var currentInstance: DoorBellCallHandler? = null
        /**
         * Returns currentInstance, creating and storing a new handler when none exists, so callers
         * always get a non-null handler.
         */
        @JvmStatic
        fun getSharedInstance(): DoorBellCallHandler {
            if (null == currentInstance) {
                L.e(TAG, "sharedInstance is null")
                currentInstance = DoorBellCallHandler()
            }
            return currentInstance!!
        }
        /**
         * Reads areNotificationsEnabled again on every access rather than caching it.
         */
        private val isNoticePermissionEnabled: Boolean
            //通知权限是否开启
            get() {
                val manager = MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                return manager.areNotificationsEnabled()
            }
        /**
         * The "params" bundle is required (!!). The device bean is looked up asynchronously, and
         * all branching happens in the success callback against the state at that moment.
         */
        @JvmStatic
        fun startDoorBellCallService(intent: Intent) {
            val bundle = intent.getBundleExtra("params")!!
            val devId = bundle.getString("devId")
            val msgType = bundle.getString("extra_camera_type")
            DeviceInfoUtils.getDeviceBean(devId, object : DeviceInfoUtils.GetDeviceBeanCallback {
                override fun success(bean: DeviceBean?) {
                    // While a call is active, the new call is only announced with a toast of the
                    // device name and the prompt, and then it is dropped.
                    if (currentInstance != null) {
                        L.e(TAG, "Tried to start the Doorbell call service when it's already started")
                        Toast.makeText(
                            AppUtils.getContext(),
                            bean?.name + "\n" + AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.ipc_call_prompt),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    try {
                        // API 33+: with notifications disabled, no work is enqueued and a failure
                        // event with errorReason "2002" is sent, if the reporting service exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            val mNotificationManager =
                                MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (!mNotificationManager.areNotificationsEnabled()) {
                                L.i(TAG, "startDoorBellCallService areNotificationsEnabled false")
                                //上报异常埋点信息
                                val eventProxy = MicroServiceManager.getInstance()
                                    .findServiceByInterface<AbsCameraEventReportService>(
                                        AbsCameraEventReportService::class.java.name
                                    )
                                if (eventProxy != null) {
                                    val records = HashMap<String, Any?>()
                                    records["type"] = msgType
                                    records["errorReason"] = "2002"
                                    eventProxy.send43FailStatEvent(records as Map<String, Any>)
                                }
                            } else {
                                // True only when both the device and the app target are API 34 or
                                // higher. For example, an API 34 device with target 33 gives
                                // false, so the work is enqueued without the full-screen check.
                                val isApplyTarget34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                        && MicroContext.getApplication().applicationInfo!!
                                    .targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                if (!isApplyTarget34 || mNotificationManager.canUseFullScreenIntent()) {
                                    L.i(TAG, "Android >= 34   IPC DoorbellWorker enqueue")
                                    // WorkManager Data holds only primitives and strings, so each
                                    // field is copied one by one. A missing doorbell_start_time
                                    // becomes 0 through getLong's default.
                                    val builder = Data.Builder()
                                    builder.putString("url", intent.getStringExtra("url"))
                                    builder.putString("devId", bundle.getString("devId"))
                                    builder.putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                    builder.putString("extra_camera_type", bundle.getString("extra_camera_type"))
                                    builder.putString("msgid", bundle.getString("msgid"))
                                    builder.putString("title", bundle.getString("title"))
                                    builder.putString("content", bundle.getString("content"))
                                    builder.putLong("doorbell_start_time", bundle.getLong("doorbell_start_time"))
                                    val data = builder.build()
                                    val mDoorbellRequest = OneTimeWorkRequest.Builder(DoorbellWorker::class.java)
                                        .setInputData(data)
                                        .addTag("IPC-DoorbellWorker")
                                        .build()
                                    // The tag lets the enqueued doorbell work be found or
                                    // cancelled as a group.
                                    WorkManagerImpl.getInstance(AppUtils.getContext())
                                        .enqueue(listOf(mDoorbellRequest))
                                } else {
                                    // Enqueuing is skipped when full-screen intents are not
                                    // allowed, and the failure is reported with errorReason
                                    // "2003".
                                    L.e(TAG, "startDoorBellCallService canUseFullScreenIntent false")
                                    //上报异常埋点信息
                                    val eventProxy = MicroServiceManager.getInstance()
                                        .findServiceByInterface<AbsCameraEventReportService>(
                                            AbsCameraEventReportService::class.java.name
                                        )
                                    if (eventProxy != null) {
                                        val records = HashMap<String, Any?>()
                                        records["type"] = msgType
                                        records["errorReason"] = "2003"
                                        eventProxy.send43FailStatEvent(records as Map<String, Any>)
                                    }
                                }
                            }

                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // API 26 to 32 use the same payload and tag as above, with the
                            // notification check done by ThingNotificationUtils.
                            L.i(TAG, "Android >= 26  IPC DoorbellWorker enqueue")
                            if (ThingNotificationUtils.checkNotificationEnabled(AppUtils.getContext())) {

                                val builder = Data.Builder()
                                builder.putString("url", intent.getStringExtra("url"))
                                builder.putString("devId", bundle.getString("devId"))
                                builder.putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                builder.putString("extra_camera_type", bundle.getString("extra_camera_type"))
                                builder.putString("msgid", bundle.getString("msgid"))
                                builder.putString("title", bundle.getString("title"))
                                builder.putString("content", bundle.getString("content"))
                                builder.putLong("doorbell_start_time", bundle.getLong("doorbell_start_time"))
                                val data = builder.build()
                                val mDoorbellRequest = OneTimeWorkRequest.Builder(DoorbellWorker::class.java)
                                    .setInputData(data)
                                    .addTag("IPC-DoorbellWorker")
                                    .build()
                                WorkManagerImpl.getInstance(AppUtils.getContext())
                                    .enqueue(listOf(mDoorbellRequest))
                            } else {
                                L.i(TAG, "startDoorBellCallService areNotificationsEnabled false")
                                //上报异常埋点信息
                                val eventProxy = MicroServiceManager.getInstance()
                                    .findServiceByInterface<AbsCameraEventReportService>(
                                        AbsCameraEventReportService::class.java.name
                                    )
                                if (eventProxy != null) {
                                    val records = HashMap<String, Any?>()
                                    records["type"] = msgType
                                    records["errorReason"] = "2002"
                                    eventProxy.send43FailStatEvent(records as Map<String, Any>)
                                }
                            }
                        } else {
                            // Below API 26, the incoming intent is handed straight to
                            // startService, so its component decides which service runs.
                            AppUtils.getContext().startService(intent)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        L.e(TAG, e.toString())
                        try {
                            AppUtils.getContext().stopService(intent)
                        } catch (e1: Exception) {
                        }

                    }
                }

                // A failed device lookup does nothing, so the call is dropped without any
                // notification or report.
                override fun failed(errorCode: String?, errorMsg: String?) {
                }
            })


        }
    }
}
