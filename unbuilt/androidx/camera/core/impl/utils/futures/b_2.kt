/*
 * A Runnable whose run picks one deferred task by e and performs it on the captured f, cast to the
 * type that case needs. The early cases complete a future with null, drive surface processors,
 * recompute a ComputableLiveData, move the process lifecycle to paused or stopped, and report an
 * analytics event. They also touch media, ads and window sources. The remaining cases hand f to
 * static helpers of the mini-app classes.
 */
package androidx.camera.core.impl.utils.futures

import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.layout.WindowLayoutInfo

import com.bumptech.glide.request.FutureTarget
import com.fluttercandies.photo_manager.util.LogUtils
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.zenlanex.smart.gzlminiapp.arch.SingleThreadTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle
import com.zenlanex.smart.gzlminiapp.core.app.GZLLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.cache.CachedMiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLExperienceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPage
import com.zenlanex.smart.gzlminiapp.core.launcher.MiniAppLauncher
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchServiceImpl
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManagerInternal
import com.zenlanex.smart.gzlminiapp.core.resource.manage.StaleJobDetector
import com.zenlanex.smart.gzlminiapp.core.view.GZLInnerFragment
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.MockReactApplicationContext

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several deferred tasks on [f], chosen by [e].
 */
class b_2(@JvmField val f: Any?, @JvmField val e: Int) : Runnable {

  /**
   * Selects case 10, so run() calls start() on the source's l.
   */
  constructor(f: AdsMediaSource, listener: AdsMediaSource.ComponentListener) : this(f, 10)

  /**
   * Any e outside 0–28 reaches the final branch.
   */
  override fun run() {
    when (e) {
      0 -> (f as CallbackToFutureAdapter.Completer<Any?>).b(null)
      1 -> {
        val processor = f as DualSurfaceProcessor
        processor.j = true
        processor.d()
      }
      2 -> {
        val outputs = (f as DualSurfaceProcessorNode).d
        // A null d is skipped; otherwise c() is called on every edge in its values.
        if (outputs != null) {
          for (edge in outputs.values) {
            (edge as SurfaceEdge).c()
          }
        }
      }
      3 -> {
        // Recompute while invalidated, posting the latest value once per pass.
        val data = f as ComputableLiveData<Any?>
        var computed: Boolean
        var invalid: AtomicBoolean
        do {
          val computing = data.d
          computed = false
          invalid = data.c
          // The CAS claims the computing flag so only one thread computes at a time. A thread that
          // loses the race leaves computed false and exits the loop.
          if (computing.compareAndSet(false, true)) {
            var value: Any? = null
            try {
              // invalid is cleared before each a() call, so an invalidation during computation
              // triggers another pass, and only the last value is posted.
              while (invalid.compareAndSet(true, false)) {
                value = data.a()
                computed = true
              }
              if (computed) {
                data.b.postValue(value)
              }
            } finally {
              // The flag is released in finally so an exception from a() cannot leave it set,
              // which would block every later recompute.
              computing.set(false)
            }
          }
        } while (computed && invalid.get())
      }
      4 -> {
        val owner = f as ProcessLifecycleOwner
        val registry = owner.j
        // ON_PAUSE is sent only while f is 0, and g records it. ON_STOP also needs e to be 0 with
        // g set, and h records the stop, so a stop only follows a recorded pause.
        if (owner.f == 0) {
          owner.g = true
          registry.c(Lifecycle.Event.ON_PAUSE)
        }
        if (owner.e == 0 && owner.g) {
          registry.c(Lifecycle.Event.ON_STOP)
          owner.h = true
        }
      }
      5 -> {
        val collector = f as DefaultAnalyticsCollector
        // The same time from r() is both the event time and part of the c_2 payload for event
        // 1028.
        val time = collector.r()
        collector.A(time, 1028, androidx.camera.camera2.internal.compat.workaround.c_2(time, 24))
        collector.j.d()
      }
      6 -> (f as SsMediaSource).q0()
      7 -> (f as WindowAreaControllerImpl.RearDisplaySessionConsumer).f.a()
      // Delivers a layout whose list is empty.
      8 -> (f as Consumer<WindowLayoutInfo>).accept(WindowLayoutInfo(emptyList()))
      9 -> {
        val future = f as FutureTarget<*>
        // Cancelled targets are skipped. get() blocks until the result is ready, and any exception
        // it throws is logged instead of propagating.
        if (!future.isCancelled) {
          try {
            future.get()
          } catch (e: Exception) {
            LogUtils.c(e)
          }
        }
      }
      10 -> (f as AdsMediaSource).l.start()
      11 -> (f as AdsLoader).stop()
      // This case and the ones after it pass f to a static helper of the named class, cast to the
      // type that helper takes.
      12 -> SingleThreadTaskScheduler.a(f as Task)
      13 -> GZLMiniAppManager.b(f as GZLLifecycleListener.GZLLifecycleCallback)
      14 -> GZLMiniAppManager.a(f as GZLMiniAppManager)
      15 -> (f as IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener).loaded()
      16 -> CachedMiniApp.a(f as CachedMiniApp)
      17 -> BaseEntranceCheck.a(f as BaseEntranceCheck)
      18 -> GZLExperienceCheck.a(f as GZLExperienceCheck)
      19 -> GZLCodeConfig.a(f as Array<String>)
      20 -> PermissionConfigLoader.a(f as PermissionConfigLoader)
      21 -> DiffLayerPage.a(f as GZLInnerFragment)
      22 -> MiniAppLauncher.c(f as MiniAppLauncher)
      // The name is fully qualified because this class shares the simple name b_2.
      23 -> GZLPreFetchServiceImpl.a(f as androidx.camera.core.impl.utils.b_2)
      24 -> GZLPreFetchServiceImpl.e(f as Observer<*>)
      25 -> MiniAppResourceManagerInternal.a(f as MiniAppResourceManagerInternal)
      26 -> StaleJobDetector.a(f as StaleJobDetector)
      27 -> GZLCapsuleView.a(f as GZLCapsuleView)
      28 -> GZLIDEJSBridgeJavaApiImpl.d(f as GZLIDEJSBridgeJavaApiImpl)
      else -> MockReactApplicationContext.a(f as MockReactApplicationContext)
    }
  }
}
