/*
 * Bundles many unrelated callback interfaces into one class whose instances carry an integer kind
 * plus two captured values, target and payload. Each interface method casts target and payload to
 * the types that call needs. It then forwards them, with the callback's own arguments, to a static
 * handler or a method on target. The home event, accept, upgrade result and single-argument
 * analytics invoke branch on kind to choose a destination; the other methods ignore kind. No
 * method changes the instance, but a kind or value that does not match the interface being called
 * fails with ClassCastException when the callback fires.
 */
package androidx.camera.core.streamsharing

import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.media3.common.AudioAttributes
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.embedding.EmbeddingAdapter
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.extensions.core.util.function.Consumer
import androidx.window.extensions.embedding.SplitInfo

import com.facebook.cache.common.WriterCallback
import com.facebook.common.internal.CountingOutputStream
import com.facebook.imagepipeline.cache.BufferedDiskCache
import com.facebook.imagepipeline.image.EncodedImage
import com.google.common.util.concurrent.ListenableFuture
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager.TUNIApiManagerV1
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.sdk.aistream.ConnectCallback
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.bluetooth.BluetoothConnection
import com.calverex.sdk.bluetooth.BluetoothRequest
import com.calverex.sdk.bluetooth.BluetoothResponse
import com.calverex.sdk.bluetooth.BluetoothResultCallback
import com.calverex.sdk.bluetooth.BluetoothResultDispatcher
import com.calverex.sdk.device.BleUpgradeHandler
import com.calverex.sdk.device.DeviceCommandTask
import com.calverex.sdk.device.DeviceEventTask
import com.calverex.sdk.home.bean.HomeResponseBean
import com.calverex.sdk.home.cache.HomeCacheManager
import com.calverex.sdk.home.HomeChangeObserver
import com.calverex.sdk.home.HomeListManager
import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment
import com.calverex.smart.activator.input.wifi.presenter.MatterWifiListPresenter
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView
import com.calverex.smart.device.info.model.DevInfoModel
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo
import com.calverex.smart.gallery.GalleryPickerAct
import com.calverex.smart.gallery.fragment.AlbumListFragment
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.device.confusebean.MQ_39_40_HomeChanged
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterContentLayout
import com.calverex.smart.message.base.bean.SecurityFilterItemBean
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel
import com.calverex.smart.message.base.model.nodisturb.ThirdIntegrationModel
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

import java.io.IOException
import java.io.InputStream
import java.util.Objects

import kotlinx.coroutines.channels.ProducerScope

/**
 * Shared callback object: [kind] selects which call a callback method forwards to,
 * with [target] and [payload] as the captured values.
 */
class MultiCallbackAdapter(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : AsyncFunction<Any?, Void>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    Consumer<Any?>,
    WriterCallback,
    ITUNIChannelCallback,
    ThingStreamManager.Completion,
    BluetoothResultCallback,
    DeviceEventTask.UpgradeCallback,
    HomeCacheManager.HomeEventCallback,
    IThingCommonDialog.OnClickListener,
    IThingMatterAvailableWiFiListCallback,
    MonitorClickCallback,
    DeviceDetailInfoCallback,
    AlbumListFragment.AlbumItemClickListener,
    NewSecurityMessageFilterContentLayout.OnItemClickListener,
    ThirdIntegrationModel.IThirdIntegrationCallback {

    /** Creates an analytics event callback of kind 9; [marker] is not stored. */
    constructor(target: AnalyticsListener.EventTime?, payload: Any?, marker: Long) : this(9, target, payload)

    /**
     * Kinds 19, 20 and 21 go to the observer, home-list and home-detail handlers. Any other kind,
     * including values never assigned, falls through to the response-task handler rather than
     * being ignored.
     */
    override fun dispatchHomeEvent() {
        when (kind) {
            19 -> HomeChangeObserver.onHomeChanged(target as HomeChangeObserver?, payload as MQ_39_40_HomeChanged?)
            // The cast is to ArrayList, so a non-null list of another List type fails here.
            20 -> HomeListManager.HomeListTask.deliverHomeList(target as IThingGetHomeListCallback?, payload as ArrayList<*>?)
            21 -> HomeListManager.HomeDetailTask.deliverHomeDetail(target as IThingHomeResultCallback?, payload as HomeBean?)
            else -> HomeListManager.HomeResponseTask.handleResponse(
                target as HomeListManager.HomeResponseTask?,
                payload as HomeResponseBean?
            )
        }
    }

    /** Copies the encoded image into the disk cache stream. */
    @Throws(IOException::class)
    override fun a(stream: CountingOutputStream) {
        // The cast is to a non-null type, so a null payload throws before any copying starts.
        val cache = payload as BufferedDiskCache
        // The image is cast as nullable but dereferenced with !! on the next line, so a null
        // target throws NullPointerException.
        val image = target as EncodedImage?
        val inputStream: InputStream? = image!!.inputStream
        // checkNotNull throws IllegalStateException when the image has no stream, so the copy
        // never receives null.
        checkNotNull(inputStream)
        // Bytes go from the image's stream into the counting stream the caller supplied; this
        // method closes neither stream.
        cache.pooledByteStreams.copy(inputStream, stream)
    }

    /**
     * The suppression covers the generic casts of the producer scope and the split-info list,
     * which erasure cannot check at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Kind 11 treats the value as an integer window-area status; any other kind treats it as a
        // list of split infos.
        when (kind) {
            11 -> {
                val status: Int = value as Int
                val controller = target as WindowAreaControllerImpl
                // The controller receives the status before its map is read; keep this order so
                // the list sent next is taken after that call.
                controller.c(status)
                val channel = (payload as ProducerScope<Any?>).channel
                // toList copies the map's values into a new list, so the list sent through the
                // channel does not follow later changes to the map.
                val infos = controller.currentWindowAreaInfoMap.values
                channel.l(infos.toList())
            }
            else -> {
                // Elements are not checked by this cast; a wrong element type only fails when
                // something reads it as a SplitInfo.
                val splitInfoList = value as List<SplitInfo>
                val embeddingCallback = target as ExtensionEmbeddingBackend.EmbeddingCallbackImpl
                val compat = payload as EmbeddingCompat
                // The list passes through the compat object's adapter, and the callback receives
                // that result rather than the raw list.
                val adapter: EmbeddingAdapter = compat.adapter
                embeddingCallback.a(adapter.b(splitInfoList))
            }
        }
    }

    /**
     * The input is ignored. Payload must be a non-empty list whose first element is a
     * CaptureConfig; an empty list throws IndexOutOfBoundsException.
     */
    override fun apply(input: Any?): ListenableFuture<Void> {
        val control = target as VirtualCameraControl
        val captureConfigs = payload as List<*>
        // Only the first config is read. Missing options fall back to quality 100 and rotation 0,
        // so a config with no options yields (100, 0). requireNonNull guards against a null stored
        // value.
        val jpegQuality: Int = Objects.requireNonNull<Int>(
            (captureConfigs[0] as CaptureConfig).mImplementationOptions
                .retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY, 100)
        )
        val rotationDegrees: Int = Objects.requireNonNull<Int>(
            (captureConfigs[0] as CaptureConfig).mImplementationOptions
                .retrieveOption(CaptureConfig.OPTION_ROTATION, 0)
        )
        // control.c.f must be a StreamSharing. When its w is null, the method returns the failed
        // future below instead of throwing.
        val sharingNode: SurfaceProcessorNode? = (control.c.f as StreamSharing).w
        if (sharingNode != null) {
            return sharingNode.a.a(jpegQuality, rotationDegrees)
        }
        // The failure is reported through the returned future, so callers that chain futures see a
        // failed result rather than an exception.
        return Futures.immediateFailedFuture(Exception("Failed to take picture: pipeline is not ready."))
    }

    /**
     * The captured request is passed first, ahead of the connection, message and response given to
     * this callback.
     */
    override fun onBluetoothResult(connection: BluetoothConnection?, message: String?, response: BluetoothResponse?) {
        (target as BluetoothResultDispatcher).dispatchResult(payload as BluetoothRequest?, connection, message, response)
    }

    /**
     * Builds one Events from the flags and the collector's eventTimes, then delivers a single
     * onEvents call with payload as the player. Target must be a DefaultAnalyticsCollector,
     * whatever kind is.
     */
    override fun invoke(listener: Any?, eventFlags: FlagSet) {
        val analyticsListener = listener as AnalyticsListener
        val events = AnalyticsListener.Events(eventFlags, (target as DefaultAnalyticsCollector).eventTimes)
        analyticsListener.onEvents(payload as Player?, events)
    }

    /**
     * The static handler takes the callback from target, the manager from payload, then the result
     * string, in that order.
     */
    override fun invoke(result: String?) {
        val manager = payload as TUNIApiManagerV1?
        TUNIApiManagerV1.handleChannelResult(target as ApiCallback?, manager, result)
    }

    /**
     * Neither the monitor nor the view is checked here; both are passed as captured, possibly
     * null.
     */
    override fun onClick() {
        ThingMultiCameraView.onMonitorClick(target as ThingMultiCameraView?, payload as Monitor?)
    }

    /**
     * The captured String in payload is passed between the model and the loaded info, and a null
     * info is forwarded unchanged.
     */
    override fun onDeviceDetailInfoResult(info: DeviceDetailInfo?) {
        DevInfoModel.onDeviceDetailInfoLoaded(target as DevInfoModel?, payload as String?, info)
    }

    /**
     * Both the layout and the listener to notify are captured values. The group and item indexes
     * pass through unchanged.
     */
    override fun onItemClick(groupIndex: Int, itemIndex: Int, bean: SecurityFilterItemBean?) {
        NewSecurityMessageFilterContentLayout.dispatchItemClick(
            target as NewSecurityMessageFilterContentLayout?,
            payload as NewSecurityMessageFilterContentLayout.OnItemClickListener?,
            groupIndex,
            itemIndex,
            bean
        )
    }

    /**
     * Payload is a function value handed over with the list; a null list is forwarded as is.
     */
    override fun onMatterDeviceAvailableWiFiList(list: List<*>?) {
        MatterWifiListPresenter.onWifiListLoaded(target as MatterWifiListPresenter?, payload as Function1<*, *>?, list)
    }

    /**
     * The result code comes first, followed by the stream from target and the connect callback
     * from payload.
     */
    override fun onResult(code: Int) {
        ThingAiStream.onConnectResult(code, target as ThingAiStream?, payload as ConnectCallback?)
    }

    /**
     * Two lists meet here: the captured integrations, which must be an ArrayList or null, and the
     * loaded result list.
     */
    override fun onSuccess(result: Any?) {
        val integrations = payload as ArrayList<*>?
        val list = result as List<*>?
        NodisturbSwitchModel.onIntegrationListLoaded(target as NodisturbSwitchModel?, integrations, list)
    }

    /**
     * Kind 17 goes to the BLE handler's static method. Any other kind calls handleUpgradeResult on
     * target, which then must be a non-null DeviceCommandTask.
     */
    override fun onUpgradeResult(success: Boolean) {
        when (kind) {
            17 -> BleUpgradeHandler.onUpgradeFinished(target as BleUpgradeHandler?, payload as BLEUpgradeBean?, success)
            else -> (target as DeviceCommandTask).handleUpgradeResult(payload as BLEUpgradeBean?, success)
        }
    }

    /** Forwards an analytics event to the listener; [kind] picks the event method. */
    override fun invoke(listener: Any?) {
        // The cast is to a non-null type, so a null listener throws before any event is delivered.
        val analyticsListener = listener as AnalyticsListener
        // Kinds 1 to 8 each select a typed event method. Every other kind, including 9 from the
        // secondary constructor, passes payload uncast to A.
        when (kind) {
            1 -> analyticsListener.e(target as AnalyticsListener.EventTime?, payload as Exception?)
            2 -> analyticsListener.onPlaybackParametersChanged(
                target as AnalyticsListener.EventTime?,
                payload as PlaybackParameters?
            )
            3 -> analyticsListener.onTracksChanged(target as AnalyticsListener.EventTime?, payload as Tracks?)
            4 -> analyticsListener.H(target as AnalyticsListener.EventTime?, payload as DecoderCounters?)
            5 -> analyticsListener.onAudioAttributesChanged(
                target as AnalyticsListener.EventTime?,
                payload as AudioAttributes?
            )
            6 -> analyticsListener.onMetadata(target as AnalyticsListener.EventTime?, payload as Metadata?)
            7 -> analyticsListener.F(target as AnalyticsListener.EventTime?, payload as PlaybackException?)
            8 -> {
                // Both values are cast as nullable and handed to the listener before the video
                // size is read.
                val eventTime = target as AnalyticsListener.EventTime?
                val videoSize = payload as VideoSize?
                analyticsListener.onVideoSizeChanged(eventTime, videoSize)
                // Field value is unused.
                videoSize!!.a
            }
            else -> analyticsListener.A(target as AnalyticsListener.EventTime?, payload)
        }
    }

    /**
     * The captured list travels with the dialog and the index of the clicked button.
     */
    override fun onClick(dialog: IThingCommonDialog?, which: Int) {
        ThingDiscoverDeviceFragment.onDialogClick(target as ThingDiscoverDeviceFragment?, payload as List<*>?, dialog, which)
    }

    /**
     * The album id and name from the click are passed after the activity and the fragment captured
     * at creation.
     */
    override fun onItemClick(albumId: String?, albumName: String?) {
        GalleryPickerAct.onAlbumItemClick(target as GalleryPickerAct?, payload as AlbumListFragment?, albumId, albumName)
    }
}
