/*
 * Stores a type code and three untyped argument slots, and when run casts the slots and forwards
 * them to the handler that matches the code. Each constructor fills the slots in its own order,
 * and the case for each code reads them back in the order its handler expects. A slot holding the
 * wrong type, or a null where a non-null type is expected, makes the cast fail at run time. Any
 * code outside 0–22 falls through to ViewSizeHelper.applySize. Every case makes exactly one call,
 * and only case 18 can return early.
 */
package com.calverex.smart.health.store

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.jarvan.fluwx.FluwxPlugin
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.calverex.sdk.matter.control.ThingMatterController
import com.calverex.sdk.matterlib.MatterTaskCallback
import com.calverex.sdk.matterlib.MatterTaskHandler
import com.calverex.smart.android.network.cache.RequestCacheManager
import com.calverex.smart.camera.middleware.ImageLayoutHelper
import com.calverex.smart.camera.middleware.LayoutBinder
import com.calverex.smart.camera.middleware.ViewSizeHelper
import com.calverex.smart.health.atop.bean.LocalConfigBean
import com.calverex.smart.jsbridge.utils.BaseWebViewClient
import com.calverex.smart.messagepush.impl.MessagePushImpl
import com.calverex.smart.personal.account.info.plug.cell.avatar.PersonalInfoAvatarPresenter
import com.calverex.smart.personal.account.info.plug.cell.avatar.`PersonalInfoAvatarPresenter$saveBitmap$1`
import com.calverex.smart.personal.center.plug.cell.PhoneCustomerServiceCell
import com.calverex.smart.personal.center.plug.cell.PhoneCustomerServiceCellData
import com.calverex.smart.personal.setting.plug.cell.diyHome.plugin.DiyHomeDataPluginCell
import com.calverex.smart.plugin.tunicommonmediamanager.videothumbnail.VideoThumbnailWrapper
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.space.container.mix.SpaceViewModel
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.cell.ThingCommonCell

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred calls, chosen by [type], with the stored arguments.
 */
@Suppress("UNCHECKED_CAST")
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run; values 0 to 22 have their own case and anything else takes the
     * else branch.
     */
    @JvmField
    val type: Int
    /**
     * The meaning of each slot depends on type; for type 21, first holds the LayoutBinder, second
     * the list and third the RelativeLayout.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(type: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        // Arguments are stored in the slots in the order they are passed.
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The object for the second slot comes before the type code; for example,
     * TaskRunnable(handler, 17, id, callback) leads run to call handler.execute(id, callback).
     */
    constructor(second: Any?, type: Int, first: Any?, third: Any?) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes type to 21 and puts the list in second and the layout in third, which is the reverse
     * of their order in the parameter list.
     */
    constructor(binder: LayoutBinder, relativeLayout: RelativeLayout, list: List<*>) {
        this.type = 21
        this.first = binder
        this.second = list
        this.third = relativeLayout
    }

    /**
     * Many cases pass second as the first argument, because that slot holds the receiver object,
     * as in cases 2, 6 and 11.
     */
    override fun run() {
        when (type) {
            // The list is cast to List<Nothing>, and type erasure means only List itself is
            // checked at run time.
            0 ->
                StoreCommon.handleLocalConfig(second as List<Nothing>, first as String, third as LocalConfigBean)
            1 ->
                BaseWebViewClient.handleRequest(first as String, second as WebView, third as Pair<*, *>)
            2 ->
                MessagePushImpl.handleDevicePush(second as MessagePushImpl, first as String, third as DeviceBean)
            3 ->
                `PersonalInfoAvatarPresenter$saveBitmap$1`.onBitmapSaved(second as PersonalInfoAvatarPresenter, first as String, third as String)
            4 ->
                PhoneCustomerServiceCell.updateView(second as PhoneCustomerServiceCellData, first as View, third as PhoneCustomerServiceCell)
            5 ->
                DiyHomeDataPluginCell.showValue(second as View, first as String, third as DiyHomeDataPluginCell)
            6 ->
                TUNIHomeDataManager.handleHomeData(second as TUNIHomeDataManager, first as Application, third as JSONObject)
            // The lambda cast is checked only as a zero-argument function, not for its return
            // type.
            7 ->
                SpaceViewModel.updateSpaces(first as SpaceViewModel, second as List<Nothing>, third as () -> Nothing)
            8 ->
                SpacePageViewModel.updateRooms(first as SpacePageViewModel, second as List<Nothing>, third as () -> Nothing)
            9 ->
                ThingCommonCell.setCellText(second as CharSequence, first as ThingTextView, third as ThingCommonCell)
            // Both callbacks are checked only as two-argument functions, so a lambda of any return
            // type passes the cast.
            10 ->
                VideoThumbnailWrapper.loadThumbnail(first as String, second as (Any?, Any?) -> Nothing, third as (Any?, Any?) -> Nothing)
            11 ->
                WebViewClientProxyApi.WebViewClientCompatImpl.p(second as WebViewClientProxyApi.WebViewClientCompatImpl, first as WebView, third as ClientCertRequest)
            12 ->
                WebViewClientProxyApi.WebViewClientCompatImpl.A(second as WebViewClientProxyApi.WebViewClientCompatImpl, first as WebView, third as WebResourceRequest)
            13 ->
                WebViewClientProxyApi.WebViewClientImpl.s(second as WebViewClientProxyApi.WebViewClientImpl, first as WebView, third as WebResourceRequest)
            14 ->
                WebViewClientProxyApi.WebViewClientImpl.j(second as WebViewClientProxyApi.WebViewClientImpl, first as WebView, third as ClientCertRequest)
            15 ->
                ThingMatterController.CallbackTask.dispatchResult(second as IResultCallback, first as String, third as String)
            16 ->
                DiffLayerScrollableViewGroup.runInjectWithProps(second as DiffLayerScrollableViewGroup, first as HitAreaParams, third as View)
            // The only case that calls an instance method on a slot directly.
            17 ->
                (second as MatterTaskHandler).execute(first as String, third as MatterTaskCallback)
            18 -> {
                // Reads the plugin's channel, which may not be set.
                val methodChannel: MethodChannel? = (second as FluwxPlugin).h
                if (methodChannel == null) {
                    // With no channel, the log message is dropped and nothing else runs.
                    return
                }
                // Builds one "detail" entry such as "tag : text"; a null in either slot is printed
                // as "null" by Kotlin's nullable string concatenation.
                methodChannel.invokeMethod("wechatLog", mapOf("detail" to (first as String?) + " : " + (third as String?)))
            }
            19 ->
                RequestCacheManager.saveCache(second as RequestCacheManager, first as String, third as String)
            20 ->
                MzPushMessageReceiver.a(second as MzPushMessageReceiver, first as Context, third as Intent)
            // Reads the slots back as first, third, second, the order the three-argument
            // constructor stored them in.
            21 ->
                LayoutBinder.bindViews(first as LayoutBinder, third as RelativeLayout, second as List<Nothing>)
            // Type 22 reads second as the image view, first as the layout and third as the helper.
            22 ->
                ImageLayoutHelper.showImage(second as ImageView, first as RelativeLayout, third as ImageLayoutHelper)
            else ->
                ViewSizeHelper.applySize(second as View, first as Ref.IntRef, third as ViewSizeHelper)
        }
    }
}
