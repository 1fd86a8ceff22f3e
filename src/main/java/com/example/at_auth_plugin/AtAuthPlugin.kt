/*
 * Bridges a one-tap phone-number login SDK to Flutter, taking commands on a method channel and
 * streaming SDK results back on an event channel. Each command goes through onMethodCall to the
 * shared PhoneNumberAuthHelper; setAuthSDKInfo must succeed first, because getLoginToken and
 * checkEnvAvailable check the sdkInitialized flag. SDK callbacks pass through tokenListener and
 * parseJsonToMap into dispatchNativeEvent, which runs on the main looper and either sends the map
 * to the event sink or holds it in pendingEvent until Flutter subscribes. setAuthUIConfig stores
 * agreement names and links in uiOptions and, when an activity is attached, rebuilds the login
 * page, the privacy dialog and their custom views through applyAuthUIConfig.
 */
package com.example.at_auth_plugin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.at_auth_plugin.R
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

/**
 * A single instance serves as engine plugin, method handler, activity listener and event stream
 * handler, so all these callbacks share the fields below.
 */
class AtAuthPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, EventChannel.StreamHandler {

  /**
   * Holds the two agreement titles and links shown on the login page and privacy dialog; the
   * defaults apply until setAuthUIConfig supplies non-blank replacements.
   */
  private data class AuthUiOptions(
    val userAgreementName: String = "用户协议",
    val userAgreementUrl: String = "https://docs.example/policy/service.html",
    val privacyPolicyName: String = "隐私政策",
    val privacyPolicyUrl: String = "https://docs.example/policy/privacy.html",
  )

  companion object {
    /**
     * Rounds to the nearest pixel, for example 6 dp at density 2.75 gives 16.5 + 0.5 = 17.0, which
     * is 17 px.
     */
    private fun dpToPx(context: Context, dp: Float): Int =
      (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun createDividerView(context: Context, color: Int, horizontal: Boolean): View {
      val decorationGap = dpToPx(context, 60f) // 上下留宽的缝隙
      val lineSize = dpToPx(context, 1f)       // 单条线粗细
      val layoutParams = if (horizontal) {
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineSize).apply {
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
          bottomMargin = decorationGap
        }
      } else {
        RelativeLayout.LayoutParams(lineSize, decorationGap).apply {
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
          addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
      }
      return View(context).apply {
        this.layoutParams = layoutParams
        setBackgroundColor(color)
      }
    }


    /**
     * Turns an SDK JSON string into a Flutter-friendly map and replaces JSONObject.NULL with
     * Kotlin null. For example, {"resultCode":"600001","token":null} gives resultCode to "600001"
     * and token to null.
     */
    private fun parseJsonToMap(json: String): Map<String, Any?> = try {
      val jsonObject = JSONObject(json)
      buildMap {
        jsonObject.keys().forEach { key ->
          put(key, jsonObject.opt(key).takeUnless { it == JSONObject.NULL })
        }
      }
    } catch (error: Exception) {
      // Input that is not a JSON object still yields a map, with resultCode "UNKNOWN" and the raw
      // text as msg, so listeners never get an exception from a malformed payload.
      mapOf("resultCode" to "UNKNOWN", "msg" to json)
    }

    /**
     * Acknowledgement returned by most commands; checkEnvAvailable treats the same "600000" code
     * as success.
     */
    private fun successResult(): Map<String, Any?> = mapOf(
      "resultCode" to "600000",
      "msg" to "success",
    )
  }

  private lateinit var methodChannel: MethodChannel
  private lateinit var eventChannel: EventChannel
  private var activity: Activity? = null
  /**
   * Null while no Flutter listener is subscribed; events then go to pendingEvent instead.
   */
  private var eventSink: EventChannel.EventSink? = null
  /**
   * Holds at most one event. A second event arriving before anyone subscribes overwrites the
   * first.
   */
  private var pendingEvent: Map<String, Any?>? = null
  private var sdkInitialized = false
  /**
   * Bound to the main looper, so posted work runs on the platform thread that channel replies and
   * event sinks require.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  private var uiOptions = AuthUiOptions()
  /**
   * Default SDK listener. Success and failure take the same path, so Flutter tells them apart only
   * by the resultCode in the map. checkEnvAvailable swaps it out briefly and then restores it.
   */
  private val tokenListener = object : TokenResultListener {
    override fun onTokenFailed(value: String) {
      dispatchNativeEvent(parseJsonToMap(value))
    }

    override fun onTokenSuccess(value: String) {
      dispatchNativeEvent(parseJsonToMap(value))
    }
  }
  private lateinit var context: Context
  internal lateinit var authHelper: PhoneNumberAuthHelper

  override fun onAttachedToEngine(
    flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
  ) {
    // Assigned before getInstance below and before any UI building, both of which read it.
    context = flutterPluginBinding.applicationContext

    val binaryMessenger = flutterPluginBinding.binaryMessenger
    methodChannel = MethodChannel(binaryMessenger, "at_auth_plugin/method")
    eventChannel = EventChannel(binaryMessenger, "at_auth_plugin/event")
    methodChannel.setMethodCallHandler(this)
    eventChannel.setStreamHandler(this)

    // The helper is bound to tokenListener from the start, so token callbacks reach the event
    // channel even before getLoginToken sets the listener again.
    authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener)
    authHelper.setAuthPageUseDayLight(false)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // Needed by getLoginToken and applyAuthUIConfig. It is cleared on every detach and set again
    // on reattach.
    activity = binding.activity
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "setAuthSDKInfo" -> {
        val appSecret = call.argument<String>("appSecret")
        // A null or blank secret is rejected without touching the SDK, and sdkInitialized keeps
        // its previous value.
        if (appSecret.isNullOrBlank()) {
          result.error("INVALID_ARGUMENT", "appSecret is required", null)
        } else try {
          authHelper.setAuthSDKInfo(appSecret)
          authHelper.setAuthPageUseDayLight(false)
          // Set only after setAuthSDKInfo returns without throwing.
          sdkInitialized = true
          result.success(successResult())
        } catch (error: Exception) {
          result.error("ERROR", error.localizedMessage, null)
        }
      }

      "setAuthUIConfig" -> try {
        // Uses the argument only when it is present and non-blank; otherwise the current value is
        // kept. For example, passing only privacyPolicyUrl leaves the other three fields as they
        // were set earlier.
        fun option(key: String, fallback: String): String =
          call.argument<String>(key)?.takeIf { it.isNotBlank() } ?: fallback

        uiOptions = AuthUiOptions(
          userAgreementName = option("userAgreementName", uiOptions.userAgreementName),
          userAgreementUrl = option("userAgreementUrl", uiOptions.userAgreementUrl),
          privacyPolicyName = option("privacyPolicyName", uiOptions.privacyPolicyName),
          privacyPolicyUrl = option("privacyPolicyUrl", uiOptions.privacyPolicyUrl),
        )
        // With no attached activity the options are only stored, and they reach the SDK on a later
        // setAuthUIConfig call made while an activity is attached.
        activity?.let(::applyAuthUIConfig)
        result.success(successResult())
      } catch (error: Exception) {
        result.error("ERROR", error.localizedMessage, null)
      }

      "getLoginToken" -> {
        // A missing argument means 5000 ms. The range is inclusive, so 1000 and 30000 pass while
        // 500 is rejected.
        val timeoutMillis = call.argument<Int>("timeOut") ?: 5_000
        if (!sdkInitialized) {
          result.error("NOT_INITIALIZED", "Call setAuthSDKInfo before requesting a login token", null)
        } else if (timeoutMillis !in 1_000..30_000) {
          result.error("INVALID_ARGUMENT", "timeOut must be between 1000 and 30000 milliseconds", null)
        } else {
          // Copied into a local so that the delayed request uses the activity checked here, even
          // if the field is cleared before the request runs.
          val currentActivity = activity
          if (currentActivity == null) {
            result.error("NO_ACTIVITY", "Activity is not attached", null)
          } else {
            try {
              authHelper.setAuthListener(tokenListener)
              // Any open login page is closed first. The new request then starts 150 ms later on
              // the main thread, so the close comes before the reopen.
              authHelper.quitLoginPage()
              mainHandler.postDelayed({
                authHelper.getLoginToken(currentActivity, timeoutMillis)
                // The reply is sent once the request has started, so the Flutter call completes
                // before any token exists; the token itself arrives through tokenListener on the
                // event channel.
                result.success(successResult())
              }, 150L)
            } catch (error: Exception) {
              result.error("ERROR", error.localizedMessage, null)
            }
          }
        }
      }

      "quitLoginPage" -> {
        authHelper.quitLoginPage()
        result.success(successResult())
      }
      "setProtocolChecked" -> {
        // A missing argument counts as unchecked.
        val checked = call.argument<Boolean>("checked") ?: false
        authHelper.setProtocolChecked(checked)
        result.success(successResult())
      }
      "hideLoginLoading" -> {
        authHelper.hideLoginLoading()
        result.success(successResult())
      }
      "quitPrivacyPage" -> {
        authHelper.quitPrivacyPage()
        result.success(successResult())
      }
      "getSDKVersion" -> result.success(PhoneNumberAuthHelper.getVersion())

      "checkEnvAvailable" -> {
        if (!sdkInitialized) {
          result.error("NOT_INITIALIZED", "Call setAuthSDKInfo before checking the environment", null)
        } else {
          // The SDK callback and the 5 s timer race to reply; whichever first flips this flag
          // replies, so the Flutter result is answered exactly once.
          val completed = AtomicBoolean(false)
          val envListener = object : TokenResultListener {
            override fun onTokenSuccess(value: String) = finish(parseJsonToMap(value))
            override fun onTokenFailed(value: String) = finish(parseJsonToMap(value))

            private fun finish(map: Map<String, Any?>) {
              if (!completed.compareAndSet(false, true)) return
              // The reply must be sent on the platform thread, so a callback from another thread
              // is posted to the main looper.
              val reply = Runnable {
                authHelper.setAuthListener(tokenListener)
                // Any code other than "600000", including "UNKNOWN" from unparseable JSON, yields
                // false.
                result.success(map["resultCode"]?.toString() == "600000")
              }
              if (Looper.myLooper() == Looper.getMainLooper()) reply.run() else mainHandler.post(reply)
            }
          }
          try {
            // The temporary listener must be in place before the check starts, otherwise a quick
            // callback would go to tokenListener and onto the event stream instead.
            authHelper.setAuthListener(envListener)
            authHelper.checkEnvAvailable(2)
            // If the SDK has not answered within 5 s, the reply is false and the default listener
            // is restored.
            mainHandler.postDelayed({
              if (completed.compareAndSet(false, true)) {
                authHelper.setAuthListener(tokenListener)
                result.success(false)
              }
            }, 5_000L)
          } catch (error: Exception) {
            // A synchronous failure also restores tokenListener, so later token callbacks reach
            // the event channel again.
            authHelper.setAuthListener(tokenListener)
            result.error("ERROR", error.localizedMessage, null)
          }
        }
      }

      else -> result.notImplemented()
    }
  }

  /**
   * Rebuilds the whole auth UI from uiOptions. Both custom-view registries are cleared first, so
   * calling it again replaces the added views instead of stacking duplicates.
   */
  private fun applyAuthUIConfig(activity: Context) {
    val accentColor = 0xff6758d4.toInt()
    val privacyLinkColor = 0xE6000000.toInt()
    val privacyColor = 0x66000000.toInt()
    val dividerColor = 0xFFF2F2F2.toInt()
    authHelper.removeAuthRegisterViewConfig()
    authHelper.removePrivacyAuthRegisterViewConfig()

    val brandGradient = GradientDrawable(
      GradientDrawable.Orientation.LEFT_RIGHT,
      intArrayOf(0xFF9470FF.toInt(), 0xFF6652F9.toInt())
    ).apply {
      cornerRadius = dpToPx(context, 6f).toFloat()
    }

    // A StateListDrawable uses the first entry whose states match, so the empty-state gradient
    // must stay last as the fallback. Placed first, it would match every state and hide the
    // disabled and pressed colours.
    val selector = StateListDrawable().apply {
      addState(intArrayOf(-android.R.attr.state_enabled), createRoundedDrawable(0xFFC2BCEE.toInt()))

      addState(intArrayOf(android.R.attr.state_pressed), createRoundedDrawable(0xFF513FD8.toInt()))

      addState(intArrayOf(android.R.attr.state_focused), createRoundedDrawable(0xFF513FD8.toInt()))

      addState(intArrayOf(), brandGradient)
    }

    // The privacy dialog is 320 wide. Its agree button is 160 wide and 60 high, anchored
    // bottom-end at x offset 160, so it takes the right half of the strip marked out by the
    // divider views added below.
    val uiConfig = AuthUIConfig.Builder()
      .setLightColor(true)
      .setNavHidden(true)
      .setNavReturnHidden(true)
      .setSloganTextColor(0x66000000)
      .setSloganTextSizeDp(14)
      .setSloganOffsetY(246)
      .setNumFieldOffsetY(206)
      .setLogBtnOffsetY(292)
      .setLogBtnBackgroundDrawable(selector)
      .setLogBtnHeight(40)
      .setLogBtnText("本机号码一键登录")
      .setCheckedImgDrawable(activity.getDrawable(R.drawable.ic_agree_checked))
      .setUncheckedImgDrawable(activity.getDrawable(R.drawable.ic_agree_unchecked))
      .setCheckBoxMarginTop(2)
      .setPrivacyTextSizeDp(14)
      .setAppPrivacyColor(privacyColor,accentColor)
      .setPrivacyBefore("我已阅读并同意")
      .setAppPrivacyOne("《${uiOptions.userAgreementName}》", uiOptions.userAgreementUrl)
      .setAppPrivacyTwo("《${uiOptions.privacyPolicyName}》", uiOptions.privacyPolicyUrl)
      .setAppPrivacyThree(null, null)
      .setPrivacyOperatorIndex(2)
      .setPrivacyState(false)
      .setPrivacyAlertIsNeedShow(true)
      .setPrivacyAlertIsNeedAutoLogin(true)
      .setPrivacyAlertMaskIsNeedShow(true)
      .setPrivacyAlertMaskAlpha(0f)
      .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
      .setPrivacyAlertWidth(320)
      .setPrivacyAlertHeight(210)
      .setPrivacyAlertCloseBtnShow(false)
      .setPrivacyAlertTitleContent(null)
      .setPrivacyAlertBefore("为保护您的合法权益，请先阅读并同意以下协议")
      .setPrivacyAlertEnd("")
      .setPrivacyAlertContentVerticalMargin(0)
      .setPrivacyAlertContentHorizontalMargin(12)
      .setPrivacyAlertContentTextSize(16)
      .setPrivacyAlertContentColor(accentColor)
      .setPrivacyAlertContentBaseColor(privacyColor)
      .setPrivacyAlertBtnTypeface(android.graphics.Typeface.DEFAULT_BOLD)
      .setPrivacyAlertBtnBackgroundImgDrawable(ColorDrawable(Color.TRANSPARENT))
      .setPrivacyAlertBtnContent("同意")
      .setPrivacyAlertBtnTextColor(privacyLinkColor)
      .setPrivacyAlertBtnTextSize(20)
      .setPrivacyAlertBtnOffsetX(160)
      .setPrivacyAlertBtnOffsetY(39)
      .setPrivacyAlertBtnWidth(160)
      .setPrivacyAlertBtnHeigth(60)
      .setPrivacyAlertBtnGrivaty(intArrayOf(Gravity.BOTTOM, Gravity.END))
      .setSwitchAccHidden(true)
      .setDialogBottom(true)
      .setLogoOffsetY(0)
      .setLogoWidth(42)
      .setLogoHeight(42)
      .setLogoHidden(true)
      .setAuthPageActIn("authsdk_no_animation", "authsdk_no_animation")
      .setAuthPageActOut("authsdk_no_animation", "authsdk_no_animation")
      .setVendorPrivacyPrefix("《")
      .setVendorPrivacySuffix("》")
      .create()

    authHelper.setAuthUIConfig(uiConfig)
    val logoContainer = AuthRegisterViewConfig.Builder()
    val logoParams = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      // The 90 dp side margins centre the logo, and with MATCH_PARENT its width becomes the page
      // width minus 180 dp.
      setMargins(dpToPx(activity, 90f), dpToPx(activity, 92f), dpToPx(activity, 90f), 0)
    }
    val view = ImageView(activity).apply {
      layoutParams = logoParams
      setImageResource(R.drawable.ic_ump_logo_complete)
      scaleType = ImageView.ScaleType.CENTER_CROP
      adjustViewBounds = true
    }
    // Views with root id 0 go to the login page through addAuthRegistViewConfig, while the
    // dividers and cancel button below use id 2 and addPrivacyAuthRegistViewConfig.
    authHelper.addAuthRegistViewConfig(
      "iv_logo", logoContainer.setView(view).setRootViewId(0).build()
    )
    val moreLoginParams = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      // Placed 356 dp from the top, below the login button offset set in the builder.
      topMargin = dpToPx(activity, 356f)
      addRule(RelativeLayout.CENTER_HORIZONTAL)
    }
    val moreLoginView = TextView(activity).apply {
      layoutParams = moreLoginParams
      text = "其他登录方式"
      setTextColor(0x99000000.toInt())
      gravity = Gravity.CENTER
    }
    authHelper.addAuthRegistViewConfig(
      "more_login_type",
      AuthRegisterViewConfig.Builder()
        .setView(moreLoginView)
        .setRootViewId(0)
        .setCustomInterface(PluginClickListener(this, 0))
        .build()
    )
    val verticalLineConfig = AuthRegisterViewConfig.Builder()
      .setView(createDividerView(activity, dividerColor, true))
      .setRootViewId(2)
      .build()
    authHelper.addPrivacyAuthRegistViewConfig("privacy_vertical_line", verticalLineConfig)

    val horizontalLineConfig = AuthRegisterViewConfig.Builder()
      .setView(createDividerView(activity, dividerColor, false))
      .setRootViewId(2)
      .build()
    authHelper.addPrivacyAuthRegistViewConfig("privacy_horizontal_line", horizontalLineConfig)

    // The cancel text is 160 x 60 dp and aligned only to the bottom, so it sits at the default
    // left edge and mirrors the agree button on the right half.
    val cancelParams = RelativeLayout.LayoutParams(
      dpToPx(activity, 160f),
      dpToPx(activity, 60f)
    ).apply {
      addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }
    val cancelView = TextView(activity).apply {
      text = "暂不同意"
      setTextColor(privacyLinkColor)
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
      gravity = Gravity.CENTER
      layoutParams = cancelParams
    }
    val cancelButtonConfig = AuthRegisterViewConfig.Builder()
      .setView(cancelView)
      .setRootViewId(2)
      .setCustomInterface(PluginClickListener(this, 1))
      .build()

    authHelper.addPrivacyAuthRegistViewConfig("privacy_cancel", cancelButtonConfig)

    // Only code "700002" is forwarded. A null payload becomes an empty map, and resultCode and
    // type overwrite any same-named JSON keys. For example, {"isChecked":true} becomes isChecked,
    // resultCode "700002" and type "loginButton".
    authHelper.setUIClickListener { code, _, json ->
      if (code == "700002") {
        val event = parseJsonToMap(json ?: "{}").toMutableMap()
        event["resultCode"] = code
        event["type"] = "loginButton"
        dispatchNativeEvent(event)
      }
    }
  }

  override fun onCancel(arguments: Any?) {
    // Events dispatched after this point are held in pendingEvent until the next onListen.
    eventSink = null
  }

  override fun onDetachedFromActivity() {
    // Any open privacy and login pages are closed while the activity is still referenced.
    authHelper.quitPrivacyPage()
    authHelper.quitLoginPage()
    activity = null
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // Only the reference is dropped; open pages stay up, and
    // onReattachedToActivityForConfigChanges supplies the new activity.
    activity = null
  }

  override fun onDetachedFromEngine(
    binding: FlutterPlugin.FlutterPluginBinding
  ) {
    methodChannel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
    eventSink = null
    pendingEvent = null
    // Drops posted work on the main handler, including delayed getLoginToken requests,
    // environment-check timeouts and undelivered events, so none of it runs after the channels are
    // detached.
    mainHandler.removeCallbacksAndMessages(null)
    // The helper keeps no listener, UI click listener or custom views from this engine.
    authHelper.setAuthListener(null)
    authHelper.setUIClickListener(null)
    authHelper.removeAuthRegisterViewConfig()
    authHelper.removePrivacyAuthRegisterViewConfig()
  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    // A held event is replayed through dispatchNativeEvent, so it reaches the new sink on a later
    // main-thread pass in the same order as any newer events.
    eventSink = events
    val event = pendingEvent
    if (event != null) {
      pendingEvent = null
      dispatchNativeEvent(event)
    }
  }

  /**
   * Uses the same 6 dp corner radius as the default gradient, so every button state keeps the same
   * shape.
   */
  private fun createRoundedDrawable(color: Int): GradientDrawable =
    GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      setColor(color)
      cornerRadius = dpToPx(context, 6f).toFloat()
    }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    // Reuses the first-attach logic, which only stores the new activity.
    onAttachedToActivity(binding)
  }

  // Delivers the event on the main thread; keeps it until a listener subscribes.
  internal fun dispatchNativeEvent(event: Map<String, Any?>) {
    // Reading eventSink inside the posted block means the sink is checked when delivery actually
    // runs; a listener that cancelled in between gets the event held instead.
    mainHandler.post {
      val sink = eventSink
      if (sink == null) {
        pendingEvent = event
      } else {
        sink.success(event)
      }
    }
  }
}
