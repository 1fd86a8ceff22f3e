/*
 * Bridges Dart and the device SDK: onAttachedToEngine opens one method channel and three event
 * channels, and onMethodCall routes each call by name to an SDK call whose callback object later
 * answers the Result. The plugin keeps state that calls share: the current pairing run, replaced
 * by replaceActivator; the BLE scan results that startDiscovery fills and startBleConfig reads, so
 * discovery must come first; and the home-detail fields and trace counter that loadHomeDetail and
 * onLoginSucceeded update. Answers that can come from two sides, such as a timeout and an SDK
 * callback, are guarded by an AtomicBoolean so the Result is answered once. onDetachedFromEngine
 * unhooks the channels, stops runs and the scan, and renews the coroutine scope.
 */
package com.zenlevik.tuya_home_sdk_flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.calverex.loguploader.TLogSDK
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IGwSearchListener
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.IMultiModeActivator
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingOptimizedActivator
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.push.PushType
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The device SDK's Flutter plugin: one method channel whose calls are routed to the SDK and answer
 * through the callback classes of this package, and the event channels that stream SDK events
 * (a home's devices ready, device discovery, home info updates) to Dart.
 */
class TuyaHomeSdkFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Set in onAttachedToEngine from the application context; the Wi-Fi, wired and QR runs and the
     * log fetch are handed this context.
     */
    lateinit var mContext: Context
    /**
     * Null while no Activity is attached; withActivity then answers NO_ACTIVITY instead of running
     * its block.
     */
    private var activity: Activity? = null

    /** The home whose detail was last asked for, and the request (trace) that asked. */
    var thingHome: IThingHome? = null
    /**
     * Together with homeDetailLoading, lets loadHomeDetail tell a repeat request for the home
     * already loading from a new one.
     */
    var cachedHomeId = 0L
    /**
     * Bumped by every new home-detail load and by every login, so a load's traceId equals it only
     * until the next of these.
     */
    var currentTraceId = 0L
    var homeDetailLoading = false

    /** The pairing run last started, stopped when another starts. */
    var activator: IThingActivator? = null
    /**
     * Kept apart from activator: access-point runs are stopped with stopActivator and are replaced
     * only by the next access-point run.
     */
    private var apActivator: IThingOptimizedActivator? = null

    /** The devices the BLE scan found, by uuid, and the multi-mode pairing that answers Dart. */
    private val discoveredDevices = java.util.concurrent.ConcurrentHashMap<String, ScanDeviceBean>()
    /**
     * Guards currentPairingSession; takeSessionResult reads and clears it under this lock.
     */
    val pairingSessionLock = Any()
    var currentPairingSession: MultiModePairingSession? = null

    /** The home whose detail and devices are ready, null until one is. */
    var readyHomeId: Long? = null

    /**
     * Created in onAttachedToEngine; onDetachedFromEngine removes their handlers.
     */
    private lateinit var methodChannel: MethodChannel
    private lateinit var eventChannel: EventChannel
    private lateinit var discoveryChannel: EventChannel
    private lateinit var homeInfoChannel: EventChannel
    /**
     * A var because onDetachedFromEngine cancels it and puts a fresh one in its place; with
     * SupervisorJob a failing launch does not cancel the others, and Dispatchers.IO keeps the
     * Wi-Fi scan off the main thread.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The SDK event stream (a home's devices being ready); null while Dart does not listen. */
    var eventSink: EventChannel.EventSink? = null
    /**
     * Each of these handlers keeps its own sink, and sends through it are skipped while it is
     * null.
     */
    internal val discoveryStreamHandler = DeviceDiscoveryStreamHandler()
    internal val homeInfoStreamHandler = HomeInfoUpdateStreamHandler()
    private val sceneFactory = ThingSmartSceneFactory()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mContext = binding.applicationContext
        val messenger = binding.binaryMessenger
        methodChannel = MethodChannel(messenger, CHANNEL)
        methodChannel.setMethodCallHandler(this)
        eventChannel = EventChannel(messenger, EVENT_CHANNEL)
        // The general event stream gets an inline handler that only stores or clears eventSink.
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })
        discoveryChannel = EventChannel(messenger, DISCOVERY_CHANNEL)
        discoveryChannel.setStreamHandler(discoveryStreamHandler)
        homeInfoChannel = EventChannel(messenger, HOME_INFO_CHANNEL)
        homeInfoChannel.setStreamHandler(homeInfoStreamHandler)
    }

    /**
     * The user instance is taken for every call, whether or not the branch uses it.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val user = ThingHomeSdk.getUserInstance()
        // Each branch either answers the Result itself or hands it to a callback object that
        // answers later; an unknown name gets notImplemented.
        when (call.method) {
            "getWifiList" -> scope.launch { scanWifiList(result) }
            "loginWithPhoneCode" -> user.loginWithPhone(
                call.argument("countryCode"), call.argument("phone"), call.argument("code"),
                LoginWithPhoneCodeCallback(this, result)
            )
            "loginWithPhonePassword" -> user.loginWithPhonePassword(
                call.argument("countryCode"), call.argument("phone"), call.argument("password"),
                LoginWithPhonePasswordCallback(this, result)
            )
            "loginWithUserName" -> user.loginWithUserName(
                call.argument("countryCode"), call.argument("userName"), call.argument("password"),
                LoginWithUserNameCallback(this, result)
            )
            "loginByAuth2" -> user.loginByAuth2(
                call.argument("type"), call.argument("countryCode"), call.argument("accessToken"),
                LoginByAuth2Callback(this, result)
            )
            "logout" -> user.logout(LogoutCallback(result))
            "updateNickName" -> user.updateNickName(call.argument("nickName"), UpdateUserNickNameCallback(result))
            "updateUserIcon" -> user.uploadUserAvatar(
                File(call.argument<String>("filePath").orEmpty()), UpdateUserIconCallback(result)
            )
            "getHomeDetail" -> loadHomeDetail(call.longArgument("homeId"), result)
            "joinHome" -> ThingHomeSdk.getHomeManagerInstance()
                .joinHomeByInviteCode(call.argument("code"), JoinHomeCallback(result))
            "transferHome" -> ThingHomeSdk.newHomeInstance(call.longArgument("homeId"))
                .transferHome(call.longArgument("memberId"), TransferHomeCallback(result))
            "updateHome" -> ThingHomeSdk.newHomeInstance(call.longArgument("homeId")).updateHome(
                call.argument("name"),
                call.argument<Number>("lon")?.toDouble() ?: 0.0,
                call.argument<Number>("lat")?.toDouble() ?: 0.0,
                call.argument("geoName"),
                UpdateHomeCallback(result)
            )
            "updateRoom" -> ThingHomeSdk.newRoomInstance(call.longArgument("roomId"))
                .updateRoom(call.argument("name"), UpdateRoomCallback(result))
            "setMessagePushStatus" -> setNextPushStatus(
                Ref.IntRef(), call.argument<List<*>>("types").orEmpty(), result,
                call.argument<Boolean>("enabled") == true
            )
            "fetchLogs" -> fetchLogs(result)
            "startWifiConfig" -> startWifiConfig(call, result)
            "startApConfig" -> startApConfig(call, result)
            "startWiredConfig" -> startWiredConfig(call, result)
            "startDiscovery" -> {
                // Scans with Dart's timeout, 60000 if none is given; each found device is stored
                // by uuid, replacing any earlier entry with that uuid, and sent to the discovery
                // stream when Dart listens there.
                ThingHomeSdk.getBleOperator().startLeScan(call.argument<Number>("timeout")?.toLong() ?: 60000L) { bean ->
                    discoveredDevices[bean.uuid] = bean
                    discoveryStreamHandler.eventSink?.success(
                        mapOf(
                            "uuid" to bean.uuid, "mac" to bean.mac, "address" to bean.address,
                            "productId" to bean.productId, "deviceType" to bean.deviceType
                        )
                    )
                }
                // Answers true as soon as the scan starts, before any device is found; devices
                // arrive only on the discovery stream.
                result.success(true)
            }
            "startBleConfig" -> {
                val uuid = call.argument<String>("uuid").orEmpty()
                // Only a device reported by a startDiscovery scan can be paired here; an unknown
                // or missing uuid (empty string) gets DEVICE_NOT_FOUND.
                val scanDevice = discoveredDevices[uuid]
                if (scanDevice == null) {
                    result.error("DEVICE_NOT_FOUND", "device $uuid was not discovered", null)
                } else {
                    // A missing homeId becomes 0 through longArgument.
                    val homeId = call.longArgument("homeId")
                    // The token is fetched first; BleTokenCallback carries the scan bean, the
                    // Wi-Fi credentials, a timeout of 120000 by default and a fresh false flag for
                    // this request.
                    ThingHomeSdk.getActivatorInstance().getActivatorToken(
                        homeId,
                        BleTokenCallback(
                            uuid, scanDevice, result, this, homeId, call.argument<String>("productId").orEmpty(),
                            call.argument<String>("ssid").orEmpty(), call.argument<String>("password").orEmpty(),
                            call.argument<Number>("timeout")?.toLong() ?: 120000L, AtomicBoolean(false)
                        )
                    )
                }
            }
            "startQrConfig" -> ThingHomeSdk.getActivatorInstance().deviceQrCodeParse(
                call.argument("url"),
                QrConfigDataCallback(
                    this, call.longArgument("homeId"), mContext, call.argument<Number>("timeout")?.toInt() ?: 100,
                    AtomicBoolean(false), result
                )
            )
            "startSubDeviceConfig" -> replaceActivator(
                ThingHomeSdk.getActivatorInstance().newGwSubDevActivator(
                    ThingGwSubDevActivatorBuilder()
                        .setDevId(call.argument("gwId"))
                        .setTimeOut(call.argument<Number>("timeout")?.toLong() ?: 100L)
                        .setListener(SubDeviceActivatorListener(this, result))
                )
            )
            "gotoPanel" -> withActivity(result) { activity ->
                val panelCaller = MicroContext.findServiceByInterface<AbsPanelCallerService>(
                    AbsPanelCallerService::class.java.name
                )
                // Without a panel caller service, the domains are not queried and Dart gets the
                // error at once.
                if (panelCaller == null) {
                    result.error("PANEL_SERVICE_MISSING", "no panel caller service", null)
                } else {
                    // The panel opens from GotoPanelCallback once the business domains are known,
                    // with Dart's params turned into a Bundle by toBundle.
                    user.queryAllBizDomains(
                        GotoPanelCallback(
                            activity, panelCaller, call.argument<String>("panelName").orEmpty(),
                            toBundle(call.argument<Map<*, *>>("params")), result
                        )
                    )
                }
            }
            "gotoUnBindOrder" -> withActivity(result) { activity ->
                user.queryAllBizDomains(
                    GotoUnBindOrderCallback(
                        activity, result, call.argument<String>("orderId").orEmpty(),
                        call.argument<String>("domainCode").orEmpty(), call.argument<String>("bizCode").orEmpty()
                    )
                )
            }
            "getSceneList" -> sceneFactory.getSceneList(call.longArgument("homeId"), result)
            "saveScene" -> sceneFactory.saveScene(call.arguments as? Map<*, *> ?: emptyMap<String, Any>(), result)
            "executeScene" -> sceneFactory.executeScene(call.argument<Any>("sceneId")?.toString(), result)
            "deleteScene" -> sceneFactory.deleteScene(call.argument<Any>("sceneId")?.toString(), result)
            else -> result.notImplemented()
        }
    }

    /** Stops the last pairing run and starts this one. */
    private fun replaceActivator(next: IThingActivator) {
        // The old run is stopped and destroyed before the new one starts, so only one run is ever
        // held in activator; starting a sub-device run while a Wi-Fi run is going ends the Wi-Fi
        // run.
        activator?.let { it.stop(); it.onDestroy() }
        activator = next
        next.start()
    }

    /** Wi-Fi pairing: a token of the home first, then the run that hands the network to the device. */
    private fun startWifiConfig(call: MethodCall, result: MethodChannel.Result) {
        // The activator is built only inside onSuccess, because it needs the token; the SSID,
        // password and timeout are read from the call at that point.
        ThingHomeSdk.getActivatorInstance().getActivatorToken(call.longArgument("homeId"), object : IThingActivatorGetToken {
            override fun onSuccess(token: String) {
                replaceActivator(
                    ThingHomeSdk.getActivatorInstance().newActivator(
                        ActivatorBuilder()
                            .setSsid(call.argument("ssid"))
                            .setPassword(call.argument("password"))
                            .setToken(token)
                            .setContext(mContext)
                            .setTimeOut(call.argument<Number>("timeout")?.toLong() ?: 100L)
                            .setListener(WiFiActivatorListener(this@TuyaHomeSdkFlutterPlugin, result))
                    )
                )
            }

            // The SDK's own code is passed on when it gives one; otherwise Dart gets TOKEN_FAILED.
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                result.error(errorCode ?: "TOKEN_FAILED", errorMsg, null)
            }
        })
    }

    /** Access-point pairing: a token of the home, the device's state, then the run (timeout in ms). */
    private fun startApConfig(call: MethodCall, result: MethodChannel.Result) {
        // One flag per request, shared by the token failure below and by ApQueryCallback;
        // sendError answers only while it is still false.
        val finished = AtomicBoolean(false)
        ThingHomeSdk.getActivatorInstance().getActivatorToken(call.longArgument("homeId"), object : IThingActivatorGetToken {
            override fun onSuccess(token: String) {
                val ap = ThingHomeSdk.getActivatorInstance().newOptimizedActivator()
                // The previous access-point run, if any, is stopped only after the new activator
                // exists, and the field then points at the new one.
                apActivator?.stopActivator()
                apActivator = ap
                // The device's configuration state is queried before pairing; ApQueryCallback gets
                // the timeout, 100000 by default, and securityConfig passed on as Dart sent it.
                ap.queryDeviceConfigState(
                    ApQueryCallback(
                        call.argument("ssid"), call.argument("password"),
                        call.argument<Number>("timeout")?.toLong() ?: 100000L, token, call.argument("securityConfig"),
                        ap, finished, result, this@TuyaHomeSdkFlutterPlugin
                    )
                )
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                sendError(finished, result, errorCode ?: "TOKEN_FAILED", errorMsg)
            }
        })
    }

    /**
     * RUNNING or PAUSED state of a MultiModePairingSession.
     */
    enum class MultiModePairingSessionState { RUNNING, PAUSED }

    /** One multi-mode pairing; its result is answered once (completed), by its end or a pause. */
    class MultiModePairingSession(
        val uuid: String,
        val type: Int,
        val activator: IMultiModeActivator,
        val result: MethodChannel.Result
    ) {
        /**
         * Flipped from false to true once, in takeSessionResult, by whichever path answers first.
         */
        val completed = AtomicBoolean(false)
        /**
         * Volatile so a state written on one thread is seen by reads on another.
         */
        @Volatile
        var state = MultiModePairingSessionState.RUNNING
    }

    /** The session's result if it is still the current one and unanswered; it is then no longer current. */
    fun takeSessionResult(session: MultiModePairingSession): MethodChannel.Result? =
        synchronized(pairingSessionLock) {
            // Identity check: if session A was replaced by B, takeSessionResult(A) gives null; the
            // first takeSessionResult(B) gives B's result and clears the current session, and a
            // second gives null.
            if (currentPairingSession !== session || !session.completed.compareAndSet(false, true)) {
                null
            } else {
                currentPairingSession = null
                session.result
            }
        }

    /**
     * Wired pairing: a token of the home, then the first gateway that the network search finds is
     * handed it; with no gateway found in the time (seconds), Dart gets TIMEOUT.
     */
    private fun startWiredConfig(call: MethodCall, result: MethodChannel.Result) {
        // Seconds, 100 when Dart passes none; used both for the search timer and, unchanged, as
        // the gateway run's timeout.
        val timeout = call.argument<Number>("timeout")?.toInt() ?: 100
        ThingHomeSdk.getActivatorInstance().getActivatorToken(call.longArgument("homeId"), object : IThingActivatorGetToken {
            override fun onSuccess(token: String) {
                val searcher = ThingHomeSdk.getActivatorInstance().newThingGwActivator().newSearcher()
                // The timer runs on the main looper, so the TIMEOUT answer is sent on the main
                // thread.
                val handler = Handler(Looper.getMainLooper())
                // On expiry the search listener is dropped before Dart gets TIMEOUT, so a gateway
                // found afterwards no longer starts a run.
                val searchTimeout = Runnable {
                    searcher.unRegisterGwSearchListener()
                    result.error("TIMEOUT", "no gateway found in $timeout s", null)
                }
                // A timeout of 100 posts the runnable 100000 ms later.
                handler.postDelayed(searchTimeout, timeout * 1000L)
                searcher.registerGwSearchListener(object : IGwSearchListener {
                    // Unregistering and removing the timer first means the first gateway found is
                    // the only one used and TIMEOUT is not sent for this request.
                    override fun onDevFind(hgwBean: HgwBean) {
                        searcher.unRegisterGwSearchListener()
                        handler.removeCallbacks(searchTimeout)
                        replaceActivator(
                            ThingHomeSdk.getActivatorInstance().newGwActivator(
                                ThingGwActivatorBuilder()
                                    .setToken(token)
                                    .setTimeOut(timeout)
                                    .setContext(mContext)
                                    .setHgwBean(hgwBean)
                                    .setListener(WiredActivatorListener(this@TuyaHomeSdkFlutterPlugin, result))
                            )
                        )
                    }
                })
            }

            // As in startWifiConfig, the SDK's code or TOKEN_FAILED.
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                result.error(errorCode ?: "TOKEN_FAILED", errorMsg, null)
            }
        })
    }

    /** Ends a pairing once with an error; the run is stopped. Later outcomes send nothing. */
    fun finishPairingWithError(finished: AtomicBoolean, result: MethodChannel.Result, code: String?, message: String?) {
        // The first caller to flip the flag answers; every later caller for the same flag returns
        // here without stopping anything.
        if (!finished.compareAndSet(false, true)) return
        // Stops whichever run is current in activator; it is not destroyed and stays in the field,
        // so the next replaceActivator or engine detach still calls onDestroy on it.
        activator?.stop()
        result.error(code ?: "PAIRING_FAILED", message, null)
    }

    /**
     * Reads an Int or a Long that the channel delivers as a Long; a missing or null argument
     * becomes 0.
     */
    private fun MethodCall.longArgument(key: String): Long = argument<Number>(key)?.toLong() ?: 0L

    /**
     * The activity is read once into a local, so the block gets the same non-null instance that
     * was checked.
     */
    private fun withActivity(result: MethodChannel.Result, block: (Activity) -> Unit) {
        val current = activity
        if (current == null) result.error("NO_ACTIVITY", "the plugin is not attached to an Activity", null)
        else block(current)
    }

    /**
     * Dart's params as a panel's extras. Dart has one (64-bit) int, which the channel hands over as
     * an Int when it is small, so every int is a long extra, as the panels read ids (getLong).
     */
    private fun toBundle(params: Map<*, *>?): Bundle = Bundle().apply {
        // {"devId": 5, "flag": true, "x": null, "tags": [1]} gives long devId 5, boolean flag, no
        // x, and tags as the string "[1]"; every key is stringified.
        params?.forEach { (key, value) ->
            when (value) {
                is Boolean -> putBoolean(key.toString(), value)
                is Int -> putLong(key.toString(), value.toLong())
                is Long -> putLong(key.toString(), value)
                is Double -> putDouble(key.toString(), value)
                // A null value leaves no extra for its key.
                null -> Unit
                else -> putString(key.toString(), value.toString())
            }
        }
    }

    /** A user signed in: what was loaded for the one before is dropped, and late answers too. */
    fun onLoginSucceeded() {
        thingHome = null
        cachedHomeId = 0L
        readyHomeId = null
        homeDetailLoading = false
        // A home-detail load started before this login keeps its old traceId, which from now on
        // differs from currentTraceId.
        currentTraceId++
    }

    /**
     * Loads a home's detail and answers true once the request runs; the home reaches Dart on the
     * home info stream when it is ready. A second ask for the home being loaded joins that load.
     */
    private fun loadHomeDetail(homeId: Long, result: MethodChannel.Result) {
        // Asking for home 7 twice while it loads answers the second call true with no new request;
        // asking for home 8 starts a new load and replaces thingHome and cachedHomeId.
        if (homeDetailLoading && cachedHomeId == homeId) {
            result.success(true)
            return
        }
        val home = ThingHomeSdk.newHomeInstance(homeId)
        thingHome = home
        cachedHomeId = homeId
        homeDetailLoading = true
        // Pre-increment: this load's id is the new counter value, logged and handed to
        // HomeDetailCallback.
        val traceId = ++currentTraceId
        Log.i("TuyaDeviceEvent", "[Android] trace=$traceId phase=homeDetailStart homeId=$homeId")
        home.getHomeDetail(HomeDetailCallback(this, home, homeId, traceId))
        // Answers true right after the request is sent, before any detail exists.
        result.success(true)
    }

    /** Sends the ready home, with its rooms and devices, on the home info stream. */
    fun onHomeDeviceCacheReady() {
        // Nothing is sent while no home is held or its homeBean is still null.
        val home = thingHome?.homeBean ?: return
        homeInfoStreamHandler.eventSink?.success(homeBeanToMap(home))
    }

    fun notifyHomeDeviceCacheReady() {
        // readyHomeId goes out as it is, null included, and nothing is sent while Dart does not
        // listen on the general stream.
        eventSink?.success(mapOf("type" to "homeDeviceCacheReady", "homeId" to readyHomeId))
    }

    /**
     * Rooms become id and name pairs and devices go through deviceBeanToMap, so the whole home is
     * sent as plain maps and lists.
     */
    fun homeBeanToMap(home: HomeBean): Map<String, Any?> = mapOf(
        "homeId" to home.homeId,
        "name" to home.name,
        "geoName" to home.geoName,
        "lon" to home.lon,
        "lat" to home.lat,
        "rooms" to home.rooms.map { mapOf("roomId" to it.roomId, "name" to it.name) },
        "devices" to home.deviceList.map { deviceBeanToMap(it) }
    )

    fun deviceBeanToMap(device: DeviceBean): Map<String, Any?> = mapOf(
        "devId" to device.devId,
        "name" to device.name,
        "productId" to device.productId,
        "uuid" to device.uuid,
        "iconUrl" to device.iconUrl,
        "isOnline" to device.isOnline,
        "homeId" to device.homeId,
        "roomId" to device.roomId
    )

    /** Asks the log SDK for its files; after LOG_FETCH_TIMEOUT_MS Dart gets an empty list. */
    private fun fetchLogs(result: MethodChannel.Result) {
        // Shared by the timeout runnable and LogPathCallback; finishLogFetch answers only for the
        // first of them.
        val completed = AtomicBoolean(false)
        // A holder is used so the runnable can be given to finishLogFetch, which removes it from
        // the handler, even from inside the runnable itself.
        val timeoutRunnable = Ref.ObjectRef<Runnable?>()
        val handler = Handler(Looper.getMainLooper())
        timeoutRunnable.element = Runnable {
            Log.e("TuyaHomeSdkFlutter", "TLogSDK.fetchLogs timeout after ${LOG_FETCH_TIMEOUT_MS}ms")
            finishLogFetch(completed, timeoutRunnable, handler, result, emptyList())
        }
        // element was assigned just above; the timer fires after 15000 ms unless finishLogFetch
        // removes it first.
        handler.postDelayed(timeoutRunnable.element!!, LOG_FETCH_TIMEOUT_MS)
        TLogSDK.fetchLogs(mContext, LogPathCallback(completed, timeoutRunnable, handler, result))
    }

    /**
     * Between a configuration-change detach and the reattach, activity is null and calls that need
     * it get NO_ACTIVITY.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        discoveryChannel.setStreamHandler(null)
        homeInfoChannel.setStreamHandler(null)
        // The general run is stopped and destroyed as in replaceActivator, and the access-point
        // run is stopped, so no run stays held after detach.
        activator?.let { it.stop(); it.onDestroy() }
        activator = null
        apActivator?.stopActivator()
        apActivator = null
        // Stops the BLE scan whether or not startDiscovery started one.
        ThingHomeSdk.getBleOperator().stopLeScan()
        scope.cancel()
        // A fresh scope lets a later attach launch coroutines again after the cancel above.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    companion object {
        /**
         * A channel name must be the same on the Dart side for calls and events to reach this
         * plugin.
         */
        const val CHANNEL = "tuya_home_sdk_flutter"
        const val EVENT_CHANNEL = "tuya_home_sdk_flutter/events"
        const val DISCOVERY_CHANNEL = "tuya_home_sdk_flutter/device_discovery"
        const val HOME_INFO_CHANNEL = "tuya_home_sdk_flutter/home_info_update"
        /**
         * 15000 ms, that is 15 seconds.
         */
        const val LOG_FETCH_TIMEOUT_MS = 15000L

        /** Answers an error unless the pairing was already answered or cancelled. */
        fun sendError(cancelled: AtomicBoolean, result: MethodChannel.Result, code: String?, message: String?) {
            // The flag plays the same part as the finished flag in finishPairingWithError: the
            // first caller flips it and answers, every later caller sends nothing.
            if (cancelled.compareAndSet(false, true)) result.error(code ?: "PAIRING_FAILED", message, null)
        }

        /**
         * Sets the push switch of types[counter] and, once it is set, the next; true when all
         * are. A name that is no push type ends it with an error.
         */
        fun setNextPushStatus(counter: Ref.IntRef, types: List<*>, result: MethodChannel.Result, enabled: Boolean) {
            // Ends the chain: with types [A, B] this is reached after both are set, and an empty
            // list answers true with no SDK call.
            if (counter.element >= types.size) {
                result.success(true)
                return
            }
            // Post-increment: reads types[counter] and moves the counter on; for [A, B], counter 0
            // sets A and becomes 1, the callback's next call sets B and makes it 2, then 2 >= 2
            // answers true.
            val name = types[counter.element++].toString()
            // A name must equal an enum constant's name exactly, case included.
            val pushType = PushType.values().firstOrNull { it.name == name }
            // Switches set for earlier names stay set when a later name is invalid.
            if (pushType == null) {
                result.error("INVALID_PUSH_TYPE", "no push type $name", null)
                return
            }
            ThingHomeSdk.getPushInstance()
                .setPushStatusByType(pushType, enabled, PushStatusCallback(result, pushType, counter, types, enabled))
        }

        /** Answers the log fetch once, on the main thread, and drops its timeout. */
        fun finishLogFetch(
            completed: AtomicBoolean,
            timeoutRunnable: Ref.ObjectRef<Runnable?>,
            timeoutHandler: Handler,
            result: MethodChannel.Result,
            paths: List<String>
        ) {
            if (!completed.compareAndSet(false, true)) return
            // The timeout is removed whichever side finishes first; from the timeout itself this
            // removal finds nothing left to remove.
            timeoutRunnable.element?.let(timeoutHandler::removeCallbacks)
            // Posted to the handler's main looper, so the answer reaches Dart on the main thread
            // even when the log SDK calls back on another.
            timeoutHandler.post { result.success(paths) }
        }
    }
}

/** A log file worth sending: it exists and is not empty. */
internal fun isUsableLogPath(path: String): Boolean = File(path).let { it.isFile && it.length() > 0 }

/** Opens the unbind order page of the domain that the business's code names, for the order. */
internal fun gotoUnBindOrder(
    activity: Activity,
    orderId: String,
    domainCode: String,
    bizCode: String,
    result: MethodChannel.Result
) {
    // The domain is read from the SDK user's cache, with bizCode and domainCode as the lookup
    // keys.
    val domain = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache(bizCode, domainCode)
    // A null, empty or blank domain ends the call with an error and opens nothing.
    if (domain.isNullOrBlank()) {
        result.error("UNBIND_ORDER_DOMAIN_EMPTY", "no domain for $bizCode/$domainCode", null)
        return
    }
    // A domain d becomes d with the query parameter orderId set to the given order id, an empty id
    // included.
    val uri = Uri.parse(domain).buildUpon().appendQueryParameter("orderId", orderId).build()
    // The page is opened with a view intent on that URI from the given Activity, and Dart then
    // gets true.
    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    result.success(true)
}
