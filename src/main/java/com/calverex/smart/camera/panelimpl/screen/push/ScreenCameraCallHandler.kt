/*
 * Handles an incoming camera call on the screen path by posting a high-priority call notification
 * with answer and reject actions, vibrating, and registering with the call SDK so that remote call
 * changes dismiss it. The companion's startCallService looks up the device, checks notification
 * permissions and enqueues a ScreenCameraWorker carrying the call data. onStartCommand receives a
 * bundle and url, stores the call, device and text fields, publishes the instance as
 * sharedInstance and shows the notification. SDK call-state callbacks, timeout and the reject
 * broadcast all end in clear() or stopRinging(), which reach onDestroy to unregister, stop
 * vibration and reset sharedInstance.
 */
package com.calverex.smart.camera.panelimpl.screen.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.work.Data
import androidx.work.OneTimeWorkRequest

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.utils.ThingNotificationUtils
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.ipccamerasdk.dp.DpHelper
import com.calverex.smart.camera.panelimpl.R
import com.calverex.smart.camera.panelimpl.screen.bean.ChannelInfo
import com.calverex.smart.camera.panelimpl.screen.util.DeviceUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService
import com.calverex.smart.ipc.panel.api.AbsCameraPushService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.PlayMediaEnum


import workscheduler.WorkScheduler

/**
 * 大屏摄像头通话处理器。
 */
class ScreenCameraCallHandler : ICallInterface {

    /**
     * Callbacks post MSG_TYPE_CLEAR_INFO here instead of calling clear() directly, so teardown
     * always runs on the main thread whichever thread the callback came from. Returning false
     * passes the message on to the Handler's own handleMessage, which does nothing more.
     */
    private val handler =
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            if (MSG_TYPE_CLEAR_INFO == msg.what) {
                clear()
            }
            false
        })

    /**
     * The active call. It is set only from the bundle in onStartCommand, compared by sessionId in
     * callCancel, and reset to null by removeCallInterface.
     */
    private var mThingCall: ThingCall? = null
    private var mMQTTCamera: MqttIPCCameraDeviceManager? = null
    /**
     * Channel number read from the ipc_c_switch_channel data point. It is used only to build the
     * notification's content text.
     */
    private var road: Int? = null
    /**
     * Set by the SDK through setListener. Its hangupClick is invoked when the user rejects the
     * call from the notification.
     */
    private var mCallInterfaceListener: ICallInterfaceListener? = null
    private var mDevId: String? = null
    /**
     * Bundle passed to onStartCommand. It becomes the extras of the content intent and is merged
     * into the answer intent's params, so showIncomingNotification needs it to be non-null.
     */
    private var mBundle: Bundle? = null
    private var mMsgTitle: String? = null
    private var mMsgContent: String? = null
    private var mCustomView: RemoteViews? = null
    private var vibrator: Vibrator? = null
    private var mUrl: String? = null
    /**
     * The reject intent uses request code 0 and the answer intent request code 1, both with
     * FLAG_CANCEL_CURRENT, so each new notification invalidates the previous reject and answer
     * intents.
     */
    private var mEndPendingIntent: PendingIntent? = null
    private var mAnswerPendingIntent: PendingIntent? = null

    override fun callStart(incomingCall: ThingCall) {
        L.i(TAG, "time start")
    }

    override fun callUpdate(incomingCall: ThingCall) {
        L.i(TAG, "call.targetState --${incomingCall.targetState},sessionId=${incomingCall.sessionId}")
        // Matches on the enum constant's name. Every listed state, whether answered, ended, busy
        // or answered elsewhere, posts the same clear message. Any other state leaves the
        // notification showing.
        when (incomingCall.targetState.name) {
            "ANSWER", "ALREADY_ANSWERED" -> {
                handler.sendEmptyMessage(MSG_TYPE_CLEAR_INFO)
            }

            "CANCEL", "ALREADY_REJECTED", "HANG_UP", "STOP", "ERROR" -> {
                handler.sendEmptyMessage(MSG_TYPE_CLEAR_INFO)
            }

            "BUSY" -> {
                handler.sendEmptyMessage(MSG_TYPE_CLEAR_INFO)
            }

            "OTHER_ANSWERED" -> {
                handler.sendEmptyMessage(MSG_TYPE_CLEAR_INFO)
            }

            else -> Unit
        }
    }

    override fun callCancel(incomingCall: ThingCall) {
        val activeSessionId = mThingCall?.sessionId
        L.i(TAG, "callCancel incoming=${incomingCall.sessionId}, active=$activeSessionId")
        // 对方取消的是当前呼叫才清理，否则忽略
        if (activeSessionId == null || activeSessionId != incomingCall.sessionId) {
            L.i(TAG, "callCancel ignored (other-session call rejected as busy), keep current call")
            return
        }
        handler.sendEmptyMessage(MSG_TYPE_CLEAR_INFO)
    }

    override fun getCall(): ThingCall? {
        return mThingCall
    }

    /**
     * The argument is ignored; mThingCall is only ever filled from the bundle in onStartCommand.
     */
    override fun setCall(incomingCall: ThingCall) {
    }

    override fun getListener(): ICallInterfaceListener? {
        return mCallInterfaceListener
    }

    override fun setListener(listener: ICallInterfaceListener?) {
        L.i(TAG, "setListener=$listener")
        mCallInterfaceListener = listener
    }

    override fun timeout() {
        L.i(TAG, "time out")
        handler.sendEmptyMessage(MSG_TYPE_CLEAR_INFO)
    }

    override fun dismissByPreempt() {
    }

    override fun yieldsToNewIncomingCall(): Boolean {
        // 不让位给新的来电
        return false
    }

    /**
     * 开始来电铃声与静音震动。
     */
    private fun startRinging() {
        // Ringing consists only of the notification. Its sound comes from the notification
        // channel, or from setSound below Android O, and vibration starts inside
        // showIncomingNotification after notify succeeds.
        showIncomingNotification()
    }

    /**
     * 开启静音震动。
     */
    private fun startVibration() {
        // With repeat index 0 the pattern loops until cancel: 1500 ms off, then 500 ms on, and so
        // on. Exceptions are swallowed so that a missing vibrator cannot break the call flow.
        try {
            vibrator = AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val pattern = longArrayOf(1500, 500)
            vibrator?.vibrate(pattern, 0)
        } catch (_: Exception) {
        }
    }

    /**
     * There is no Service behind this class; "stopping" here only runs onDestroy.
     */
    private fun stopSelf() {
        onDestroy()
    }

    /**
     * 停止静音震动。
     */
    private fun stopVibration() {
        // The field is reset after cancel, so a second call is a no-op.
        vibrator?.let {
            it.cancel()
            vibrator = null
        }
    }

    /**
     * Cancels the notification first, then stopRinging leads through stopSelf to onDestroy, which
     * unregisters the call and stops vibration.
     */
    private fun clear() {
        L.i(TAG, "clear")
        stopForeground(true)
        stopRinging()
    }

    /**
     * 取消呼叫事件监听。
     */
    private fun removeCallInterface() {
        // Runs only while a call is held. The call is unregistered from the SDK when the service
        // exists, and mThingCall is nulled so repeated teardown does nothing.
        mThingCall?.let {
            L.i(TAG, "removeCallInterface")
            if (ThingCallSDK.getCallModelService() != null) {
                ThingCallSDK.getCallModelService().removeCallInterface(it, this)
            }
            mThingCall = null
        }
    }

    /**
     * 显示来电通知。
     */
    @SuppressLint("ResourceAsColor")
    fun showIncomingNotification() {
        val pushService = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPushService>(
            AbsCameraPushService::class.java.name
        )
        var iconResId = 0
        pushService?.let {
            iconResId = it.notificationSmallIconResId
        }
        // A value of 0 means the push service is absent or gave no icon. A transparent drawable is
        // used instead so that setSmallIcon always receives a real resource.
        if (iconResId == 0) {
            L.e(TAG, "redId == 0")
            iconResId = com.calverex.smart.base.R.drawable.transpant_bg
        }
        val panelUIService = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraPanelUiService>(
            AbsCameraPanelUiService::class.java.name
        )
        // On Android Q and later, with the app in the background, an explicit intent to the
        // panel's screen camera activity carries mBundle. Otherwise a router action intent carries
        // mUrl and mBundle as "params". Both branches throw if mBundle is null in the places that
        // use it with !!.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground()) {
            Intent(AppUtils.getContext(), panelUIService.getScreenCameraActivityClass(mDevId))
                .apply {
                    putExtras(mBundle!!)
                }
                .also {
                    L.i(TAG, "showIncoming App OnBackground")
                }
        } else {
            Intent("com.calverex.smart.action.router").apply {
                setPackage(AppUtils.getContext().packageName)
                putExtra("url", mUrl)
                putExtra("params", mBundle)
            }.also {
                L.i(TAG, "showIncoming App not Background")
            }
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras on every call. The same intent also serves as the full-screen intent below.
        val contentIntent =
            PendingIntent.getActivity(AppUtils.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = Notification.Builder(AppUtils.getContext())
            .setSmallIcon(iconResId)
            .setContentTitle(AppUtils.getContext().getString(R.string.app_name))
            .setContentText(mMsgTitle)
            .setSubText(mMsgContent)
            .setContentIntent(contentIntent)
            .setAutoCancel(false)
            .setPriority(Notification.PRIORITY_MAX)
        // This sound URI is compared against an existing channel's sound and is also set directly
        // on the builder below Android O.
        val uri = Uri.parse(
            PlayMediaEnum.to(13).medialFile
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var needCreate = true
            try {
                val nm =
                    AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // If the former CHANNEL_ID channel is still there, it is deleted before
                // the CHANNEL_NEW_ID channel is looked up for reuse.
                val existingNotification = nm.getNotificationChannel(CHANNEL_ID)
                if (existingNotification != null) {
                    nm.deleteNotificationChannel(existingNotification.id)
                }
                val channel = nm.getNotificationChannel(CHANNEL_NEW_ID)
                if (channel != null) {
                    // A resolved channel is kept only if all three hold: importance of at least
                    // IMPORTANCE_HIGH, exactly this sound URI, and vibration enabled. For example,
                    // if the user lowered the channel to default importance, isCool is false, so
                    // the CHANNEL_NEW_ID channel is deleted and a fresh one is created.
                    val isCool: Boolean =
                        (channel.importance >= NotificationManager.IMPORTANCE_HIGH) &&
                            uri.equals(channel.sound) &&
                            channel.shouldVibrate()
                    if (isCool) {
                        L.d(TAG, "needCreate = false no need create channel")
                        needCreate = false
                    } else {
                        L.d(
                            TAG,
                            "User messed up the notification channel; deleting it and creating a proper one"
                        )
                        nm.deleteNotificationChannel(CHANNEL_NEW_ID)
                    }
                }
                // needCreate also stays true when no CHANNEL_NEW_ID channel is found at all.
                if (needCreate) {
                    val notificationChannel = NotificationChannel(CHANNEL_NEW_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                    notificationChannel.enableVibration(true)
                    val soundUri = Uri.parse(PlayMediaEnum.to(13).medialFile)
                    notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    notificationChannel.setShowBadge(true)
                    notificationChannel.setBypassDnd(true)
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
                    notificationChannel.setVibrationPattern(longArrayOf(1500, 500))
                    nm.createNotificationChannel(notificationChannel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.e(TAG, "NotificationManager createNotificationChannel failed")
            }
            builder.setChannelId(CHANNEL_NEW_ID)
        } else {
            // Below Android O there are no channels, so the ring sound is set on the builder and
            // played on the ring stream.
            @Suppress("DEPRECATION")
            builder.setSound(uri, AudioManager.STREAM_RING)
        }

        // 使用自定义监听
        val answerIntent = Intent(AppUtils.getContext(), ScreenCameraCallBroadcastReceiver::class.java).apply {
            action = BROADCAST_ACTION_REJECT
            putExtras(intent.extras!!)
        }
        mEndPendingIntent = PendingIntent.getBroadcast(AppUtils.getContext(), 0, answerIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)

        val acceptIntent = mEndPendingIntent
        // Both actions have empty labels and show only their icons. The same pending intents are
        // wired to the custom view's buttons further down.
        builder.addAction(R.drawable.camera_speaker_btn_cancel, "", acceptIntent)

        // The answer intent reopens the router with EXTRA_SCREEN_CAMERA_AUTO_ACCEPT set to true.
        // putAll runs after putBoolean, so a value for that key already in mBundle would overwrite
        // it.
        val answerIntentApp = Intent("com.calverex.smart.action.router").apply {
            putExtra("url", mUrl)
            val bundle = Bundle().apply {
                putBoolean(EXTRA_SCREEN_CAMERA_AUTO_ACCEPT, true)
                putAll(mBundle)
            }
            putExtra("params", bundle)
            setPackage(MicroContext.getApplication().packageName)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        mAnswerPendingIntent = PendingIntent.getActivity(AppUtils.getContext(), 1, answerIntentApp, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)

        val declineIntent = mAnswerPendingIntent
        builder.addAction(R.drawable.camera_speaker_btn_active, "", declineIntent)

        builder.setShowWhen(false)
        builder.setColor(0xFFEB5729.toInt())
        // An empty pattern adds no vibration of its own; vibration comes from startVibration after
        // notify.
        builder.setVibrate(LongArray(0))
        builder.setCategory(Notification.CATEGORY_CALL)
        // The full-screen intent depends on canUseFullScreenIntent on Android 14 and later, which
        // startCallService checks before scheduling the worker.
        builder.setFullScreenIntent(contentIntent, true)

        // The builder is built here. The custom views below are assigned straight onto the built
        // Notification's view fields rather than through the builder.
        val call = builder.build()

        // The second layout is used only for the manufacturers listed in DeviceUtils; all other
        // devices get the default layout.
        if (!(DeviceUtils.isSamsungDevice() || DeviceUtils.isGooglePixelDevice()
            || DeviceUtils.isOppoDevice() || DeviceUtils.isVivoDevice())
        ) {
            mCustomView = RemoteViews(
                AppUtils.getContext().packageName,
                R.layout.view_screen_camera_call_notification
            )
        } else {
            mCustomView = RemoteViews(
                AppUtils.getContext().packageName,
                R.layout.view_screen_camera_call_notification_google
            )
        }
        mCustomView!!.setTextViewText(
            R.id.tv_notification_title,
            AppUtils.getContext().getString(R.string.ipc_call_device_name) + mMsgTitle
        )

        // 设置通道
        try {
            // The channel row is filled only when the MQTT manager exists and the device supports
            // the data point. For example, a cc value of 2 shows the ipc_call_channel string
            // followed by "2". Any exception hides the row instead.
            mMQTTCamera?.let {
                val dpHelper = DpHelper(mDevId)
                if (dpHelper.querySupportByDPCode("ipc_c_switch_channel")) {
                    road = it.queryValueByDPCode<ChannelInfo>("ipc_c_switch_channel", ChannelInfo::class.java).cc
                    mCustomView!!.setViewVisibility(R.id.tv_notification_content, View.VISIBLE)
                    mCustomView!!.setTextViewText(
                        R.id.tv_notification_content,
                        AppUtils.getContext().getString(R.string.ipc_call_channel) + road
                    )
                    L.i(TAG, "ipc_c_switch_channel" + " = " + road + " mDevId " + mDevId)
                } else {
                    mCustomView!!.setViewVisibility(R.id.tv_notification_content, View.GONE)
                }
            }
        } catch (e1: Exception) {
            mCustomView!!.setViewVisibility(R.id.tv_notification_content, View.GONE)
            L.i(TAG, e1.message)
        }

        // The custom buttons reuse the action intents, so both the action and the custom view
        // start the same answer or reject flow.
        mCustomView!!.setOnClickPendingIntent(R.id.btn_notification_accept, mAnswerPendingIntent)
        mCustomView!!.setOnClickPendingIntent(R.id.btn_notification_reject, mEndPendingIntent)

        call.bigContentView = mCustomView
        call.headsUpContentView = mCustomView
        call.contentView = mCustomView
        try {
            val info = AppUtils.getContext().packageManager
                .getPackageInfo(AppUtils.getContext().applicationInfo.packageName, 0)
            call.largeIcon = BitmapFactory.decodeResource(
                AppUtils.getContext().resources,
                info.applicationInfo!!.icon
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The fixed id ID_INCOMING_CALL_NOTIFICATION makes a later notify replace this one, and it
        // lets stopForeground cancel it. If posting fails, stopRinging tears the handler down and
        // vibration never starts.
        try {
            L.i(TAG, "NotificationManager startForeground")
            val notificationManager =
                AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(ID_INCOMING_CALL_NOTIFICATION, call)
            // 开启静音震动
            startVibration()
        } catch (e: Exception) {
            L.e(TAG, "startForeground Exception：$e")
            stopRinging()
        }
    }

    /**
     * Only cancels the notification. With false, the method only logs.
     */
    fun stopForeground(removeNotification: Boolean) {
        L.i(TAG, "stopForeground, removeNotification=$removeNotification")
        try {
            val notificationManager: NotificationManager = AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (removeNotification) {
                notificationManager.cancel(ID_INCOMING_CALL_NOTIFICATION)
            }
        } catch (e: java.lang.Exception) {
            L.i(TAG, "stopForeground,exception=" + e.message)
        }
    }

    /**
     * 停止来电响铃
     */
    fun stopRinging() {
        L.i(TAG, "stopRinging")
        stopSelf()
    }

    /**
     * A null bundle tears down at once. The START_NOT_STICKY constant is only returned; no Service
     * consumes it here. The call is registered with the SDK before the notification shows, so
     * cancel and timeout callbacks can reach this instance. mMQTTCamera is created before
     * startRinging because the notification reads the channel data point from it.
     */
    fun onStartCommand(bundle: Bundle?, url: String?): Int {
        L.i(TAG, "onStartCommand")
        if (bundle == null) {
            L.e(TAG, "bundle is null")
            stopSelf()
            return android.app.Service.START_NOT_STICKY
        }
        val devId = bundle.getString("extra_camera_uuid")
        mBundle = bundle
        mThingCall = bundle.getParcelable("thing_call")
        mThingCall?.let {
            if (ThingCallSDK.getCallModelService() != null) {
                ThingCallSDK.getCallModelService().launchUISuccess(it, null)
                ThingCallSDK.getCallModelService().addCallInterface(it, this)
            }
        }
        mDevId = devId
        mMsgTitle = bundle.getString("title")
        mMsgContent = bundle.getString("content")
        mUrl = url

        L.i(TAG, "onStartCommand, sharedInstance")
        sharedInstance = this
        mMQTTCamera = MqttIPCCameraDeviceManager(mDevId, this, 0)

        startRinging()
        return android.app.Service.START_NOT_STICKY
    }

    /**
     * Leaves the notification in place. Unregisters the call, stops vibration and clears
     * sharedInstance, which lets startCallService accept the next call.
     */
    fun onDestroy() {
        L.i(TAG, "onDestroy, sharedInstance = null")
        removeCallInterface()
        stopVibration()
        sharedInstance = null
    }

    /**
     * Only the reject action is handled. It notifies the SDK listener, removes the notification,
     * then tears down. Any other action is only logged.
     */
    fun handleNotificationAction(intent: Intent) {
        L.d(TAG, "handleNotificationAction ${intent.action}")
        if (BROADCAST_ACTION_REJECT == intent.action) {
            mCallInterfaceListener?.hangupClick()
            stopForeground(true)
            stopRinging()
        }
    }

    companion object {
        private const val MSG_TYPE_CLEAR_INFO = 1
        private const val TAG = "ScreenCameraCallHandler"
        /**
         * Built from the package name when the companion initialises; for example, package
         * "com.example.app" gives "com.example.app.REJECT_CALL".
         */
        private val BROADCAST_ACTION_REJECT = AppUtils.getContext().packageName + ".REJECT_CALL"
        private const val ID_INCOMING_CALL_NOTIFICATION = 203
        private const val CHANNEL_NEW_ID = "thing_screen_camera_front_new"

        /**
         * Read from a string resource when the companion initialises and given to the
         * NotificationChannel made when a channel is created.
         */
        private val CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_screen_camera)
        private const val CHANNEL_ID = "thing_screen_camera_front"
        private const val EXTRA_SCREEN_CAMERA_AUTO_ACCEPT = "extra_screen_camera_auto_accept"

        /**
         * Set in onStartCommand and cleared in onDestroy. While it is non-null, startCallService
         * refuses new calls.
         */
        @SuppressLint("StaticFieldLeak")
        private var sharedInstance: ScreenCameraCallHandler? = null

        @JvmStatic
        fun getSharedInstance(): ScreenCameraCallHandler {
            if (sharedInstance == null) {
                L.e(TAG, "sharedInstance is null")
                sharedInstance = ScreenCameraCallHandler()
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun startCallService(intent: Intent) {
            val bundle = intent.getBundleExtra("params")
            DeviceInfoUtils.getDeviceBean(
                bundle!!.getString("extra_camera_uuid"),
                object : DeviceInfoUtils.GetDeviceBeanCallback {
                    override fun failed(
                        i: String?,
                        s: String?,
                    ) {
                    }

                    override fun success(deviceBean: DeviceBean?) {
                        // Only one call is handled at a time. A second call shows a toast with
                        // that device's name and is dropped.
                        if (sharedInstance != null) {
                            L.e(
                                TAG,
                                "Tried to start the screen camera call service when it's already started",
                            )
                            Toast.makeText(
                                AppUtils.getContext(),
                                deviceBean?.name + "\n" + AppUtils.getContext().getString(R.string.ipc_call_prompt),
                                Toast.LENGTH_LONG,
                            ).show()
                            return
                        }
                        try {
                            // On Android 13 and later, notifications must be enabled. On Android
                            // 14 and later, with the app also targeting 14, the full-screen intent
                            // permission is also required. On either failure the call is dropped
                            // without a worker.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val nm = MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                val areNotificationdEnabled = nm.areNotificationsEnabled()
                                if (!areNotificationdEnabled) {
                                    L.i(TAG, "startCallService areNotificationsEnabled false")
                                    return
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    if (MicroContext.getApplication().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                                        !nm.canUseFullScreenIntent()) {
                                        L.e(TAG, "startCallService canUseFullScreenIntent false")
                                        return
                                    }
                                }
                                // WorkManager Data holds only simple values, so the parcelable
                                // call is sent as a JSON string next to the string fields.
                                val thingCall = bundle.getParcelable<ThingCall>("thing_call")
                                L.i(TAG, "Android >= 34   IPC ScreenCameraWorker enqueue")
                                val input =
                                    Data
                                        .Builder()
                                        .putString("url", intent.getStringExtra("url"))
                                        .putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                        .putString("thing_call", JSON.toJSONString(thingCall))
                                        .putString("title", bundle.getString("title"))
                                        .putString("content", bundle.getString("content"))
                                        .build()

                                val screenCameraWorker = OneTimeWorkRequest.Builder(
                                    ScreenCameraWorker::class.java,
                                )
                                    .setInputData(input)
                                    .addTag("IPC-ScreenCameraWorker")
                                    .build()

                                WorkScheduler.getInstance(AppUtils.getContext())
                                    .enqueue(listOf(screenCameraWorker))
                            } else {
                                L.i(TAG, "Android >= 23  IPC ScreenCameraWorker enqueue")
                                // Below Android 13, ThingNotificationUtils decides whether
                                // notifications are enabled. The worker input is otherwise
                                // identical to the branch above.
                                if (!ThingNotificationUtils.checkNotificationEnabled(AppUtils.getContext())) {
                                    L.i(TAG, "startCallService areNotificationsEnabled false")
                                    return
                                }
                                val thingCall = bundle.getParcelable<ThingCall>("thing_call")
                                val input =
                                    Data.Builder()
                                        .putString("url", intent.getStringExtra("url"))
                                        .putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                        .putString("thing_call", JSON.toJSONString(thingCall))
                                        .putString("title", bundle.getString("title"))
                                        .putString("content", bundle.getString("content"))
                                        .build()

                                val screenCameraWorker = OneTimeWorkRequest.Builder(
                                    ScreenCameraWorker::class.java,
                                )
                                    .setInputData(input)
                                    .addTag("IPC-ScreenCameraWorker")
                                    .build()

                                WorkScheduler.getInstance(AppUtils.getContext())
                                    .enqueue(listOf(screenCameraWorker))
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            L.e(TAG, e.toString())
                            try {
                                AppUtils.getContext().stopService(intent)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                },
            )
        }
    }
}
