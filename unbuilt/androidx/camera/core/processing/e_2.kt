/*
 * Adapts one stored triple of target, argument and extra to many unrelated callback interfaces, so
 * one small object can be handed to a camera future, a media listener set, an insets listener, a
 * dialog or a picker. When called, it forwards its stored values, plus the call's own arguments,
 * to a single handler. The constructors fix kind, and only attachCompleter, onApplyWindowInsets
 * and providerJS read it to choose between two handlers; every other override ignores it. Each
 * override casts the stored values to the types its handler expects, so an instance must only be
 * registered for the interface that matches how it was built, or the casts fail.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.camera.camera2.internal.w
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageProxy
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.n
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.google.android.gms.tasks.OnCanceledListener
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManager
import com.zenlanex.smart.gzlminiapp.webview.js.IGZLJSInjectContent
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback
import com.calverex.smart.camera.middleware.MultiCameraController
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraBean
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.dp.translateNumDp
import com.calverex.smart.device_detail.pipeline.DeviceDetailAdapter15Pipeline
import com.calverex.smart.device_detail.pipeline.RunAction
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.gallerypick.callback.ImagePickerCallback
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.plugin.tuniauthorizemanager.TUNIAuthorizeManager
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicViewHolder
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.uispecs.component.shortcutview.ITypeCustomTranslateRule
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import dev.renravex.mobile_scanner.MobileScanner
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Shared callback object; [kind] selects which of the stored values are used and what is called.
 */
class e_2(
    private val target: Any?,
    private val kind: Int,
    private val argument: Any?,
    private val extra: Any?,
) : CallbackToFutureAdapter.Resolver<Any>, ListenerSet.Event<AnalyticsListener>, Consumer<MediaSourceEventListener>,
    IJSProvider, ITypeCustomTranslateRule, OnApplyWindowInsetsListener, ITUNIChannelCallback,
    IThingCommonDialog.OnClickListener, ImagePickerCallback, BlurBehind.OnBlurCompleteListener, OnCanceledListener,
    MonitorClickCallback {

    /**
     * Builds the kind 0 variant used by attachCompleter: the processor becomes target, the range
     * becomes argument, and an empty map fills extra because that path never reads it. A null
     * range is accepted here, but attachCompleter casts argument to a non-null DynamicRange, so it
     * must be set by then.
     */
    constructor(target: DefaultSurfaceProcessor, value: DynamicRange?) : this(target, 0, value, Collections.EMPTY_MAP)

    /**
     * Reads field a from the dispatcher stored in target and passes it to the listener's L,
     * together with the period id from argument and the load data from extra; both of these may be
     * null.
     */
    override fun accept(listener: MediaSourceEventListener) {
        listener.L(
            (target as MediaSourceEventListener.EventDispatcher).a,
            argument as MediaSource.MediaPeriodId?,
            extra as MediaLoadData?,
        )
    }

    /**
     * Kind 0 hands the completer to a DefaultSurfaceProcessor, and any other kind hands it to a
     * DualSurfaceProcessor. In both cases n is built from the processor, the range and the
     * completer, and is passed with w(1) to e, so this method never completes the future itself.
     * The returned string only labels the future, because CallbackToFutureAdapter uses the
     * resolver's return value in its description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any = when (kind) {
        0 -> {
            (target as DefaultSurfaceProcessor).e(
                n(
                    target,
                    argument as DynamicRange,
                    completer,
                ), w(1)
            )
            "Init GlRenderer"
        }

        else -> {
            (target as DualSurfaceProcessor).e(
                n(
                    target,
                    argument as DynamicRange,
                    completer,
                ), w(1)
            )
            "Init GlRenderer"
        }
    }

    /**
     * This is the kind 9 path, built by the three-argument constructor that stores the map in
     * extra and the callback in argument; the channel's response string is passed last.
     */
    override fun invoke(response: String) {
        TUNIAuthorizeManager.handleAuthorizeResult(
            extra as Map<String, Any?>,
            target as String,
            argument as ITUNIChannelCallback,
            response
        )
    }

    override fun onApplyWindowInsets(
        v: View?,
        insets: WindowInsetsCompat?
    ): WindowInsetsCompat? {
        // Kind 7 goes to the device-detail handler. Every other kind, including 0, 1, 2 and 9 set
        // by the constructors here, treats target as a capture activity, argument as a view and
        // extra as a layout.
        if (kind != 7) {
            return BaseCaptureActivity.applyWindowInsets(
                target as BaseCaptureActivity,
                argument as View?,
                extra as RelativeLayout?,
                v,
                insets
            )
        } else {
            return RunAction.applyWindowInsets(
                target as DeviceDetailAdapter15Pipeline?,
                argument as Activity?,
                extra as RunAction?,
                v,
                insets
            )
        }
    }

    /**
     * Ignores kind and casts all three values to non-null types, so the model, view holder and
     * activity must all be present when the blur finishes.
     */
    override fun onBlurComplete() {
        SpacePageEnvBasicViewHolder.onBlurFinished(
            target as SpacePageEnvBasicSpaceLayoutUIModel,
            argument as SpacePageEnvBasicViewHolder,
            extra as Activity
        )
    }

    /**
     * Runs when a Play services task is cancelled; the flag, the image reference holder and the
     * image are passed unchanged to the scanner handler.
     */
    override fun onCanceled() {
        MobileScanner.a(
            target as AtomicBoolean,
            argument as Ref.ObjectRef<ImageProxy?>,
            extra as SettableImageProxy
        )
    }

    /**
     * The clicked camera bean must be non-null, while the list of beans may be null.
     */
    override fun onClick() {
        MultiCameraController.onMonitorClicked(
            target as MultiCameraController,
            argument as ThingMultiCameraBean,
            extra as List<ThingMultiCameraBean?>?
        )
    }

    override fun providerJS(): String {
        // Kind 4 treats target as the JS text to be rewritten for a mini app. Any other kind
        // builds a bridge script from the environment and two strings.
        return if (kind != 4) {
            GZLServiceEnvironment.buildJsBridgeScript(
                target as GZLServiceEnvironment,
                argument as String,
                extra as String
            )
        } else {
            GZLServiceInjectManager.replaceJsContent(
                target as String,
                argument as IGZLJSInjectContent,
                extra as MiniApp
            )
        }
    }

    /**
     * The caller's numeric key is passed last, after the rule, the string and the number dp stored
     * at construction.
     */
    override fun translate(key: Int): String {
        return translateNumDp(
            target as IDpTranslateRule,
            argument as String,
            extra as INumDp,
            key
        )
    }

    /**
     * Kind 1 counterpart of the first constructor, which routes attachCompleter to the dual
     * processor.
     */
    constructor(target: DualSurfaceProcessor, value: DynamicRange?) : this(target, 1, value, Collections.EMPTY_MAP)

    /**
     * The picked-media map comes from the caller and may be null; the manager and both callbacks
     * are stored and must be non-null.
     */
    override fun invoke(map: HashMap<*, *>?) {
        MediaManager.handlePickedMedia(
            target as MediaManager,
            argument as TempMediaFileCB,
            extra as ChooseMediaCB,
            map
        )
    }

    /**
     * The dialog and the clicked button index come from the caller, while the home bean and the
     * callback were stored and may be null.
     */
    override fun onClick(dialog: IThingCommonDialog?, which: Int) {
        TUNIHomeDataManager.handleDialogClick(
            target as TUNIHomeDataManager,
            argument as HomeBean?,
            extra as ITUNIChannelCallback?,
            dialog,
            which,
        )
    }

    /**
     * Stores kind 2 for the ListenerSet path: the event time goes to target, the load data to
     * argument and the error to extra.
     */
    constructor(
        target: AnalyticsListener.EventTime?,
        ignored: LoadEventInfo?,
        argument: MediaLoadData?,
        extra: IOException?,
        bool: Boolean
    ) : this(
        target,
        2,
        argument,
        extra,
    )

    /**
     * ListenerSet calls this once for each registered analytics listener, and each call receives
     * the same values captured at construction.
     */
    override fun invoke(listener: AnalyticsListener) {
        listener.K(
            target as AnalyticsListener.EventTime?,
            argument as MediaLoadData?,
            extra as IOException?
        )
    }

    /**
     * Here extra (the map) comes before argument in the parameter list, while the primary
     * constructor takes argument first. Kind 9 only marks the variant, since invoke(String) does
     * not read it.
     */
    constructor(target: String?, extra: Map<*, *>?, argument: ITUNIChannelCallback?) : this(target, 9, argument, extra)
}
