/*
 * Wraps one stored triple of target, argument and extra in a Runnable, so unrelated work can be
 * posted and run later with values captured at construction. run switches on kind from 0 to 28,
 * and for each case casts the three values to what that case's handler needs before calling it.
 * Most cases only forward to a handler. Cases 0, 2, 4 and 8 contain their own logic: they choose a
 * runnable, release audio resources, or reply at most once. Because the casts are fixed per kind,
 * the kind must match the values the object was built with.
 */
package androidx.camera.core.processing

import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Format
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.audio.h_2
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.example.at_auth_plugin.AtAuthPlugin
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.BufferedDiskCache
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.DelayProducer
import com.facebook.imagepipeline.producers.ProducerContext
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelDelegate
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppLruCache
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPage
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.resource.manage.BaseResourceJob
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppBasePluginServiceImpl
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseFragment
import com.zenlanex.smart.gzlminiapp.core.view.GZLThirdPartyFragment
import com.zenlanex.smart.gzlminiapp.core.view.OpenMiniAppAction
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.zenlanex.smart.gzlminiapp.ide.check.IdeaMiniAppPackageCheck
import com.zenlanex.smart.gzlminiapp.ide.check.OnCheckAction
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * Shared runnable; [kind] selects which of the stored values are used and what is run.
 */
class f_2(
    private val target: Any?,
    private val kind: Int,
    private val argument: Any?,
    private val extra: Any?,
) : Runnable {

    override fun run() {
        // Any kind above 28, or below 0, falls through to the package check in the else branch.
        when (kind) {
            // Chooses between two deferred actions using the processor's n flag as it stands when
            // this runs, not when the object was built: true runs argument and false runs extra.
            0 -> if ((target as DefaultSurfaceProcessor).n) (argument as Runnable).run() else (extra as Runnable).run()
            // Passes the edge and one map entry, which must both be non-null, to the node's a.
            1 -> (target as SurfaceProcessorNode).a(argument as SurfaceEdge, extra as Map.Entry<*, *>)
            // Same choice as kind 0, but using the dual processor's j flag.
            2 -> if ((target as DualSurfaceProcessor).j) (argument as Runnable).run() else (extra as Runnable).run()
            3 -> {
                // Forwards the input format and the nullable decoder reuse evaluation through the
                // dispatcher's b; kind 7 is the video counterpart.
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                Util.a

                dispatcher.b.o(
                    argument as Format,
                    extra as DecoderReuseEvaluation?,
                )
            }
            4 -> {
                // Releases the track and then does bookkeeping in finally, so that bookkeeping
                // still happens if flush or release throws.
                val audioTrack = target as AudioTrack
                val handler = argument as Handler
                val listenerSet = extra as ListenerSet<*>
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // A post to a handler whose looper thread has ended is dropped, so h_2 for the
                    // listener set is only posted while that thread is still alive.
                    if (!handler.looper.thread.isAlive) {
                    } else handler.post(h_2(listenerSet, 0))
                    // The shared count and the executor are changed under the shared lock, so the
                    // decrement, the zero check and the shutdown happen as one step. For example,
                    // a count of 1 becomes 0 in this run, which shuts the executor down and clears
                    // the field.
                    synchronized(AudioTrackAudioOutput.r) {
                        AudioTrackAudioOutput.t--
                        if (AudioTrackAudioOutput.t == 0) {
                            val executor = AudioTrackAudioOutput.s_2
                            // The !! requires the executor to exist whenever the count reaches
                            // zero.
                            executor!!.shutdown()
                            AudioTrackAudioOutput.s_2 = null
                        }
                    }
                }
            }
            5 -> {
                // Passes the dispatcher's stored a and b, plus the nullable exception, to the DRM
                // listener's V.
                val dispatcher = target as DrmSessionEventListener.EventDispatcher

                (argument as DrmSessionEventListener).V(
                    dispatcher.a,
                    dispatcher.b,
                    extra as Exception?,
                )
            }
            // Same shape as kind 5, but carrying key request info to Q.
            6 -> {
                val dispatcher = target as DrmSessionEventListener.EventDispatcher

                (argument as DrmSessionEventListener).Q(
                    dispatcher.a,
                    dispatcher.b,
                    extra as KeyRequestInfo?,
                )
            }
            7 -> {
                // Video counterpart of kind 3, forwarding the same two values to v.
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                Util.a

                dispatcher.b.v(
                    argument as Format,
                    extra as DecoderReuseEvaluation?,
                )
            }
            8 -> {
                AtAuthPlugin.zero

                // The shared flag lets this body run at most once, even if this runnable is posted
                // again or other code holding the same flag gets there first. This keeps the
                // Flutter result from being answered twice.
                if ((target as AtomicBoolean).compareAndSet(false, true)) {
                    (argument as AtAuthPlugin).mAuthHelper.also {
                        // Sets the plugin's token listener on the helper before replying false
                        // over the channel.
                        it.setAuthListener((argument as AtAuthPlugin).tokenListener)

                        (extra as MethodChannel.Result).success(false)
                    }
                }
            }
            9 -> {
                // The cache key may be null, but the encoded image must not be.
                BufferedDiskCache.a(
                    target as BufferedDiskCache,
                    argument as CacheKey?,
                    extra as EncodedImage,
                )
            }
            // Forwards the consumer and the producer context to a on the delay producer's field a.
            10 -> (target as DelayProducer).a.a(argument as Consumer<*>, extra as ProducerContext)
            11 -> {
                // Same shape as kind 5, but using the ExoPlayer 2 DRM listener types and w.
                val dispatcher = target as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher

                (argument as com.google.android.exoplayer2.drm.DrmSessionEventListener).w(
                    dispatcher.a,
                    dispatcher.b,
                    extra as Exception?
                )
            }
            12 -> {
                // The ExoPlayer 2 media-source listener receives the dispatcher's a and b, plus
                // the nullable load data, through n.
                val dispatcher = target as MediaSourceEventListener.EventDispatcher

                (argument as MediaSourceEventListener).n(
                    dispatcher.a,
                    dispatcher.b,
                    extra as MediaLoadData?,
                )
            }
            // The package, the delegate and the app info are all required non-null.
            13 -> GZLMiniAppPackage.applyWidgetInfo(
                target as GZLMiniAppPackage,
                argument as SyneRelDelegate,
                extra as MiniAppInfo
            )
            // The result callback may be null, but the package and the mini app must not be.
            14 -> GZLMiniAppPackage.preparePackage(
                target as GZLMiniAppPackage,
                argument as MiniApp,
                extra as IGZLResultCallback?
            )
            15 -> MiniAppLruCache.updateCachedApp(
                target as MiniAppLruCache,
                argument as CachedMiniApp,
                extra as String?
            )
            // The view holder and both strings may be null.
            16 -> DiffLayerBasicEventHandler.sendViewEvent(
                target as Ref.ObjectRef<View?>?,
                argument as String?,
                extra as String?
            )
            // All three values may be null.
            17 -> DiffLayerPage.attachSvgToScrollView(
                target as DLSVGParent?,
                argument as DiffLayerScrollableViewGroup?,
                extra as String?,
            )
            // The pipeline, the app and the completion function are all nullable.
            18 -> BindJsPipelineTask.makeSureAttachPipelineForMiniApp(
                target as JsPipeline?,
                argument as MiniApp?,
                extra as Function0<Unit?>?,
            )
            // The job result and the job must be non-null, while the callback may be null.
            19 -> BaseResourceJob.notifyResult(
                target as BaseResourceJob.JobResult<*>,
                argument as ResourceJob.Callback<BaseResourceJob<*>?>?,
                extra as BaseResourceJob<*>
            )
            // Target is passed without a cast, so any value is accepted there; the list and the
            // job may be null.
            20 -> BaseResourceJob.dispatchSuccess(
                target,
                argument as List<*>?,
                extra as BaseResourceJob<*>?
            )
            // Unlike kind 20, the job here sits in target and must be non-null, and the nullable
            // throwable comes from extra.
            21 -> BaseResourceJob.dispatchError(
                target as BaseResourceJob<*>,
                argument as List<*>?,
                extra as Throwable?
            )
            // The handler takes its values in a different order from how they are stored: the
            // bundle in extra comes before the string in argument.
            22 -> MiniAppBasePluginServiceImpl.startWithBundle(
                target as Context?,
                extra as Bundle?,
                argument as String?
            )
            // The loading utility must be present, while the key string and the check result may
            // be null.
            23 -> GZLLoadingUtil.onCheckFinished(
                target as String?,
                argument as GZLLoadingUtil,
                extra as GZLCheckResult?
            )
            // The context is held through a weak reference and may be null or already cleared.
            24 -> GZLLoadingUtil.hideLoading(
                target as WeakReference<Context?>?,
                argument as GZLLoadingUtil,
                extra as String?
            )
            // The fragment must be non-null, while the string holder and the callback may be null.
            25 -> GZLBaseFragment.deliverResult(
                target as GZLBaseFragment,
                argument as Ref.ObjectRef<String?>?,
                extra as VoidCallBack<String?>?
            )
            26 -> OpenMiniAppAction.handleCheckResult(
                target as GZLCheckResult?,
                argument as GZLThirdPartyFragment?,
                extra as MiniApp?,
            )
            // The view model, the live data and the update function are all nullable.
            27 -> PageViewModel.updateLiveData(
                target as PageViewModel?,
                argument as MutableLiveData<*>?,
                extra as Function1<Any?, Unit>?,
            )
            // The check builder, the string and the callback may all be null.
            28 -> OnCheckAction.finishCheck(
                target as BaseEntranceCheck.CheckBuilder?,
                argument as String?,
                extra as IGZLResultCallback?,
            )
            else -> IdeaMiniAppPackageCheck.checkPackage(
                target as GZLMiniAppPackage,
                argument as IdeaMiniAppPackageCheck,
                extra as MiniAppInfo
            )
        }
    }
}
