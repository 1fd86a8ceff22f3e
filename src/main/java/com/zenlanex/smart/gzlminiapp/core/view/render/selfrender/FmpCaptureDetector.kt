/*
 * Detects when a view's first meaningful screen appears by repeatedly copying its window region
 * into a small bitmap and testing the pixels for non-background content. Start registers a
 * Choreographer callback that throttles sampling, and each PixelCopy result is checked on the main
 * thread. A hit reports once through the constructor callback, and a miss is queued under the
 * instance lock. When the timeout fires, the queue is snapshotted and handed to a thread-pool
 * task, which posts its result back to the main thread. Several flags gate re-entry: released is
 * one-way, reported fires once, analyzing admits one analysis at a time, and sampling keeps one
 * copy in flight.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.PixelCopy
import android.view.View
import android.view.Window

import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

/**
 * 首屏（FMP）抓帧检测
 *
 * [start] 后通过 [Choreographer] 逐帧按 [SAMPLE_INTERVAL_MS] 间隔对 View 所在窗口区域做 PixelCopy，
 * 目标位图按 [TARGET_WIDTH] 等比缩小。采样帧命中首屏内容时立即回调；未命中的帧缓存到内存队列，
 * 停止采样（如超时）后转到线程池统一分析。
 *
 * ##### 首屏亮起判定
 *
 * 先按量化颜色统计全局主色，主色占比超过 [BACKGROUND_RATIO_THRESHOLD] 视为纯色背景；
 * 否则按均匀分布的 [X_POINTS] x [Y_POINTS] 网格取检测点（点落在格心），
 * 检测点 [NEIGHBORHOOD]x[NEIGHBORHOOD] 邻域内任一像素与主色的通道差超过 [COLOR_TOLERANCE] 即算有内容，
 * 有内容的检测点比例超过 [CONTENT_POINT_RATIO] 视为首屏渲染完成。
 *
 * ##### 落盘
 *
 * 仅性能工具调试开关开启时创建落盘目录 `externalCacheDir/fmp_capture/<epochMs>/`；
 * 队列分析时把命中帧及其前两帧（未命中时为队尾三帧）写成 PNG，分析结束或 [stop] 时清理该目录。
 *
 * @param view 待采样的 View
 * @param windowProvider 提供采样用的 Window，为空时沿 Context 链解析 Activity 的 Window
 * @param onFmpDetected 首屏命中回调；参数为命中帧的抓拍时间（System.currentTimeMillis）
 */
class FmpCaptureDetector(
    private val view: View,
    private val windowProvider: (() -> Window?)? = null,
    private val onFmpDetected: (capturedAtMs: Long) -> Unit,
) {

    companion object {
        private const val TAG = "SelfRenderFmpDetector"

        /** 两次采样的最小间隔 */
        private const val SAMPLE_INTERVAL_MS = 20L

        /**
         * 最大采样持续时间
         *
         * 超过此时长仍未命中则停止采样并分析已缓存的帧。
         */
        private const val TIMEOUT_MS = 5000L

        /**
         * The grid has 6 x 8 = 48 detection points, so with CONTENT_POINT_RATIO 0.2 at least 10
         * points must show content (10/48 ≈ 0.208 > 0.2, while 9/48 = 0.1875 is not enough).
         */
        private const val X_POINTS = 6
        private const val Y_POINTS = 8

        /** 每个检测点取 NEIGHBORHOOD x NEIGHBORHOOD 邻域，有非主色像素即算该检测点有内容 */
        private const val NEIGHBORHOOD = 5
        /**
         * A channel differing from the dominant color by 4 or more counts as content, so a
         * difference of exactly 3 is still treated as background.
         */
        private const val COLOR_TOLERANCE = 3
        /** 有内容的检测点比例超过此值视为首屏渲染完成 */
        private const val CONTENT_POINT_RATIO = 0.2
        /** 主色像素占比超过此值视为纯色背景（无首屏内容） */
        private const val BACKGROUND_RATIO_THRESHOLD = 0.95
        /**
         * Pixels with alpha at or below this value are skipped both when counting the dominant
         * color and when testing for content.
         */
        private const val ALPHA_THRESHOLD = 10
        /** FMP 后延迟停止采样并分析的时长 */
        private const val DRAIN_AFTER_FMP_MS = 1000L

        /**
         * 采样目标宽度（像素）
         *
         * [sampleOnce] 按此目标宽度等比缩放 View 区域做 PixelCopy。
         */
        private const val TARGET_WIDTH = 100

        /** 内存队列最大保留帧数 */
        private const val MAX_RETAINED_FRAMES = 40

    }

    /**
     * PixelCopy callbacks and the final analysis result are delivered through this handler, so
     * frame handling, enqueueing and reporting all run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val choreographer: Choreographer = Choreographer.getInstance()
    /**
     * 复用的采样目标位图
     *
     * 仅在尺寸变化时重建，在 [stop] 及队列分析结束时释放。
     */
    private var bitmap: Bitmap? = null

    /** 命中上报幂等标记 */
    private val reported = AtomicBoolean(false)
    /** 分析任务进行标记（CAS，防止并发分析） */
    private val analyzing = AtomicBoolean(false)
    /** 内存队列：主线程采样完放入，线程池分析 */
    private val frames = ArrayList<FrameSample>()

    /** 本轮采样计数，每次 start 重置 */
    private var sampleCount = 0
    /** stop 后置位，不再采样 */
    @Volatile private var released = false
    /**
     * True between start and the moment capture stops through a hit, timeout analysis or stop; the
     * frame callback, sampleOnce and enqueueFrame all bail out once it is false.
     */
    @Volatile private var capturing = false
    @Volatile private var fmpPendingBeforeStart = false

    /**
     * An elapsedRealtime base is used so the timeout and the hit-from-capture figure are not
     * affected by wall-clock changes.
     */
    private var captureStartElapsedMs = 0L
    /**
     * Zero means no sample has been taken yet in this round, which lets the very first frame
     * sample immediately.
     */
    private var lastSampleMs = 0L

    /** 本次调试采样的落盘目录（debug 模式创建，分析完清理） */
    private var dumpDir: File? = null

    /**
     * 是否有 PixelCopy 请求尚未回调
     *
     * PixelCopy.request 是异步回调，用它把两次采样错开。
     */
    @Volatile private var sampling = false

    private val drainStopRunnable = Runnable {
        stopCapturingAndAnalyze("fmp+${DRAIN_AFTER_FMP_MS}ms")
    }

    private val timeoutRunnable = Runnable {
        stopCapturingAndAnalyze("timeout(${TIMEOUT_MS}ms)")
    }

    /**
     * Each call posts the next one only if capture is still live, so the loop ends by itself once
     * capturing, released or reported changes.
     */
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!capturing || released || reported.get()) return

            // This frame-side timeout check backs up timeoutRunnable; whichever runs first wins,
            // and the analyzing CAS makes the other call a no-op.
            if (captureStartElapsedMs > 0) {
                val elapsed = SystemClock.elapsedRealtime() - captureStartElapsedMs
                if (elapsed > TIMEOUT_MS) {
                    Log.d(TAG, "doFrame: timeout(${TIMEOUT_MS}ms), stop capture")
                    stopCapturingAndAnalyze("timeout(${TIMEOUT_MS}ms)")
                    return
                }
            }

            // 上一次 PixelCopy 尚未回调，本帧不发新请求，下帧再试
            if (sampling) {
                scheduleNextFrame()
                return
            }

            // The throttle uses wall-clock time; with a 20 ms interval on a 60 Hz display (about
            // 16.7 ms per frame), roughly every other frame is sampled.
            val now = System.currentTimeMillis()
            // 按 SAMPLE_INTERVAL_MS 节流采样
            if (lastSampleMs == 0L || now - lastSampleMs >= SAMPLE_INTERVAL_MS) {
                lastSampleMs = now
                sampleOnce()
                // sampleOnce can report a hit only asynchronously, but this check stops the loop
                // when state changed during the call.
                if (!capturing || released || reported.get()) return
            }

            scheduleNextFrame()
        }
    }

    fun onFmpEvent() {
    }

    /**
     * 启动抓帧
     *
     * @param onlineSampled 本次是否命中线上采样。
     * 触发条件：性能工具调试开关（[PerformanceDataUtil.isPerformanceToolDebugOn]）开启，或
     * 本次线上采样命中（[onlineSampled]）。调试开关开启时额外创建落盘目录
     * （`externalCacheDir/fmp_capture/<epochMs>/`）用于保存抓帧 PNG。
     */
    @JvmOverloads
    fun start(onlineSampled: Boolean = false) {
        // The debug flag is read once here and also decides whether PNG frames are written to disk
        // for this round.
        val debugMode = PerformanceDataUtil.getInstance().isPerformanceToolDebugOn()
        // debug 与线上采样任一命中才采样
        if (!debugMode && !onlineSampled) {
            Log.d(TAG, "start: performance tool off and not online sampled, skip")
            return
        }
        // A released detector never restarts, a finished report is final, and a round cannot begin
        // while a previous snapshot is still being analyzed.
        if (released || capturing || analyzing.get() || reported.get()) return
        capturing = true
        sampleCount = 0
        lastSampleMs = 0
        // Set before the first frame callback is posted so that the timeout check in doFrame
        // measures from this call.
        captureStartElapsedMs = SystemClock.elapsedRealtime()
        frames.clear()
        // 仅 debug 模式创建落盘目录
        dumpDir = if (debugMode) prepareDumpDir() else null
        Log.d(TAG, "start: window=${window() != null} viewAttached=${view.isAttachedToWindow} " +
            "size=(${view.width},${view.height}) dumpDir=${dumpDir?.absolutePath}")
        // 兜底超时
        mainHandler.removeCallbacks(timeoutRunnable)
        // The old runnable is removed first so that repeated starts leave only one pending
        // timeout.
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS)
        scheduleNextFrame()
    }

    /**
     * Permanently shuts the detector down: it cancels pending callbacks, drops queued frames,
     * recycles the shared bitmap and deletes this round's dump directory, all without waiting for
     * an analysis already running.
     */
    fun stop() {
        if (released) return
        // Setting released before anything else makes a late PixelCopy callback or background
        // analysis bail out through its own released check.
        released = true
        capturing = false
        fmpPendingBeforeStart = false
        mainHandler.removeCallbacks(drainStopRunnable)
        mainHandler.removeCallbacks(timeoutRunnable)
        try {
            choreographer.removeFrameCallback(frameCallback)
        } catch (e: Exception) {
            Log.d(TAG, "stop: removeFrameCallback failed", e)
        }
        // 仅清内存队列，已派发的 analyze 任务持有自己的快照；analyze 完成会收尾 analyzing。
        synchronized(this) {
            frames.clear()
            bitmap?.let { if (!it.isRecycled) it.recycle() }
            bitmap = null
        }
        // 兜底清理本次落盘目录
        cleanupDumpDir("stop")
    }

    /**
     * Resolves the window to copy from on each call, so a window that appears after start is
     * picked up on a later frame.
     */
    private fun window(): Window? {
        // When a provider exists its result is returned as is, even null, and the Context chain is
        // not consulted.
        windowProvider?.let { return it.invoke() }
        var ctx = view.context
        // The loop unwraps ContextWrapper layers until it meets an Activity; a context that is not
        // a wrapper ends the walk with null.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx.window
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * 触发一次 PixelCopy
     *
     * 前置条件（窗口/尺寸/位置）在主线程同步检查；不满足时仅返回，下帧重试。
     * 请求提交前从 [obtainBitmap] 获取按 [TARGET_WIDTH] 等比缩放的采样目标位图。
     */
    private fun sampleOnce() {
        if (!capturing || released || reported.get()) return
        val window = window() ?: return
        if (view.width <= 0 || view.height <= 0 || !view.isAttachedToWindow) return
        // The rectangle is in window coordinates, because PixelCopy on a Window copies from the
        // window's surface.
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        // A view whose left or top edge lies outside the window is skipped for this frame rather
        // than clipped.
        if (x < 0 || y < 0 || x + view.width <= 0 || y + view.height <= 0) {
            return
        }
        val rect = Rect(x, y, x + view.width, y + view.height)
        // The source rectangle stays at full size while the bitmap is smaller, so PixelCopy scales
        // the region down into it; a 400x800 view yields a 100x200 sample.
        val bitmap = obtainBitmap(view.width, view.height)

        // Set before the request so that doFrame holds back further requests until
        // onPixelCopyFinished clears it.
        sampling = true
        try {
            PixelCopy.request(
                window,
                rect,
                bitmap,
                PixelCopy.OnPixelCopyFinishedListener { result -> onPixelCopyFinished(bitmap, result) },
                mainHandler,
            )
        } catch (e: Exception) {
            // Cleared on a synchronous failure because no callback will arrive to reset it, which
            // would otherwise block all later sampling.
            sampling = false
            Log.d(TAG, "sampleOnce: PixelCopy failed", e)
        }
    }

    /**
     * PixelCopy 回调到达：复位 [sampling]，成功时交给 [enqueueFrame]
     */
    private fun onPixelCopyFinished(sampledBitmap: Bitmap, result: Int) {
        // Reset before the state checks so that a callback arriving after stop still unblocks the
        // flag.
        sampling = false
        if (!capturing || released) return
        if (result != PixelCopy.SUCCESS) {
            Log.d(TAG, "sampleOnce: PixelCopy result=$result")
            return
        }
        enqueueFrame(sampledBitmap)
    }

    /**
     * 复制一帧像素并判定；命中立即上报，未命中入队
     */
    private fun enqueueFrame(bm: Bitmap) {
        // The counter is bumped only for successful copies, so ids and indexes count frames that
        // reached the detector, not requests.
        val id = "s%03d".format(++sampleCount)
        val capturedWallMs = System.currentTimeMillis()
        val capturedElapsedMs = SystemClock.elapsedRealtime()
        // 复制出像素：bm 会被下一次采样复用
        val pixels = IntArray(bm.width * bm.height)
        bm.getPixels(pixels, 0, bm.width, 0, 0, bm.width, bm.height)
        val item = FrameSample(
            id = id,
            index = sampleCount,
            pixels = pixels,
            width = bm.width,
            height = bm.height,
            capturedAtMs = capturedWallMs,
            capturedElapsedMs = capturedElapsedMs,
        )

        // Hits are tested right away on the main thread; only frames that fail this test are kept
        // in the queue.
        if (hasContent(item.pixels, item.width, item.height)) {
            // 命中：停止超时与逐帧回调后直接上报
            mainHandler.removeCallbacks(timeoutRunnable)
            try {
                choreographer.removeFrameCallback(frameCallback)
            } catch (e: Exception) {
                Log.d(TAG, "enqueueFrame: removeFrameCallback failed", e)
            }

            // The frame count is passed as the total because the hit is judged alone, not from a
            // queued snapshot.
            onHit(item, sampleCount, captureStartElapsedMs, null)
            return
        }

        // The lock pairs with stop and stopCapturingAndAnalyze, and rechecking capturing inside it
        // keeps a late frame out of a queue that was just snapshotted or cleared.
        synchronized(this) {
            if (!capturing || released) return
            frames.add(item)
            // 控内存：超过 MAX_RETAINED_FRAMES 丢最早的帧
            while (frames.size > MAX_RETAINED_FRAMES) {
                frames.removeAt(0)
            }
        }
    }

    /**
     * 队列消费逻辑
     *
     * 每帧用各自的像素独立计算主色（不做缓存、不用 Bitmap）。
     * 按时间序找首个有内容的帧，命中帧及其前 2 帧 dump 到落盘目录，
     * 分析完清理该目录。
     */
    private fun analyzeFrames(snapshot: List<FrameSample>, captureStartElapsedMs: Long) {
        // Runs on a pool thread; every early exit must reset analyzing itself, because the
        // main-thread block that normally does so is never posted.
        if (released) {
            analyzing.set(false)
            cleanupDumpDir("released-before-analyze")
            return
        }
        // Frames are scanned in capture order, so the first frame with content is the earliest.
        var hitPos = -1
        var hitItem: FrameSample? = null
        for (i in snapshot.indices) {
            if (released) {
                analyzing.set(false)
                cleanupDumpDir("released-mid-analyze")
                return
            }
            val sample = snapshot[i]
            if (hasContent(sample.pixels, sample.width, sample.height)) {
                hitPos = i
                hitItem = sample
                break
            }
        }
        val hit = hitItem
        val hitIndex = hitPos
        // Disk writes happen here on the pool thread, before anything is posted back, so the main
        // thread never encodes PNGs.
        val hitDumpPath =
            if (hit != null && hitIndex >= 0) {
                dumpHitFrames(snapshot, hitIndex)
            } else {
                // 未命中：把队尾最后三帧 dump 下来做人工对比
                dumpMissTailFrames(snapshot)
                null
            }
        // The outcome is posted to the main thread so onHit runs on the same thread as direct hits
        // from enqueueFrame.
        mainHandler.post {
            try {
                if (!released) {
                    if (hit != null) {
                        onHit(hit, snapshot.size, captureStartElapsedMs, hitDumpPath)
                    } else {
                        Log.d(TAG, "analyze done: no hit in ${snapshot.size} frames")
                    }
                }
            } finally {
                // The finally block releases analyzing even if onHit or the callback throws, so a
                // later start is not locked out.
                analyzing.set(false)
                synchronized(this) {
                    bitmap?.let { if (!it.isRecycled) it.recycle() }
                    bitmap = null
                }
                cleanupDumpDir("analyze-done")
            }
        }
    }

    /**
     * 命中上报（幂等）
     */
    private fun onHit(
        hit: FrameSample,
        total: Int,
        captureStartElapsedMs: Long,
        hitDumpPath: String?,
    ) {
        // The compare-and-set lets the direct path and the analysis path both call here while the
        // callback runs at most once.
        if (!reported.compareAndSet(false, true)) return

        // Measured on the elapsedRealtime clock, from start to the moment the hit frame's pixels
        // were copied.
        val hitFromCapture = hit.capturedElapsedMs - captureStartElapsedMs
        val launchStartMs = resolveLaunchStartMs()
        // The launch time is on the wall clock, so it is compared with capturedAtMs; minus one
        // marks that no launch time was found.
        val hitFromLaunch = if (launchStartMs > 0L) {
            hit.capturedAtMs - launchStartMs
        } else {
            -1L
        }
        Log.d(TAG, "FMP_capture hit: id=${hit.id} index=${hit.index}/$total hitFromLaunch=${hitFromLaunch}ms hitFromCaptureStart=${hitFromCapture}ms dump=${hitDumpPath ?: "n/a"}")
        try {
            onFmpDetected.invoke(hit.capturedAtMs)
        } finally {
            // Capture ends even if the callback throws, which also stops the frame loop at its
            // next check.
            capturing = false
        }
    }

    /**
     * 小程序启动开始时间
     */
    private fun resolveLaunchStartMs(): Long {
        // A positive last launch time is used first; otherwise the lookup index is taken from the
        // current window count minus one.
        val util = MiniAppPerformanceDataUtil.getInstance()
        util.lastLaunchStartMs.takeIf { it > 0L }?.let { return it }
        val currentAppIndex = PerformanceWindowManager.count.get()
        return MiniAppPerformanceDataUtil.getInstance().getMiniAppLaunchStartTime(currentAppIndex - 1)
    }

    /**
     * FMP 后延迟停止采样并分析
     */
    private fun scheduleDrainStop() {
        mainHandler.removeCallbacks(drainStopRunnable)
        mainHandler.postDelayed(drainStopRunnable, DRAIN_AFTER_FMP_MS)
    }

    /**
     * 注册下一帧回调
     */
    private fun scheduleNextFrame() {
        if (!capturing || released || reported.get()) return
        choreographer.postFrameCallback(frameCallback)
    }

    /**
     * 停止采样并汇总
     *
     * 先取出队列的全量快照并清空原队列，
     * 通过 [analyzing] CAS 保证串行后转到线程池计算首屏命中结果，
     * 分析完成后回主线程上报（[onHit]）。
     */
    private fun stopCapturingAndAnalyze(reason: String) {
        // Once a hit is reported, a later timeout is ignored, so a direct hit never triggers a
        // queue analysis.
        if (released || reported.get()) return
        // Only the caller that flips analyzing from false to true goes on; concurrent callers
        // return at once.
        if (!analyzing.compareAndSet(false, true)) return

        capturing = false
        mainHandler.removeCallbacks(drainStopRunnable)
        mainHandler.removeCallbacks(timeoutRunnable)
        try {
            choreographer.removeFrameCallback(frameCallback)
        } catch (e: Exception) {
            Log.d(TAG, "stopCapturingAndAnalyze: removeFrameCallback failed", e)
        }

        val snapshot: List<FrameSample>
        val captureStartElapsedTime: Long
        // The queue is copied and cleared under the lock, so the analysis owns its snapshot and
        // new frames cannot change it.
        synchronized(this) {
            snapshot = ArrayList(frames)
            frames.clear()
            captureStartElapsedTime = captureStartElapsedMs
        }
        // With no queued frames the pool is skipped, and this call must release analyzing itself.
        if (snapshot.isEmpty()) {
            Log.d(TAG, "analyze done ($reason): no frames")
            analyzing.set(false)
            cleanupDumpDir("empty")
            return
        }

        Log.d(TAG, "analyze begin ($reason): frames=${snapshot.size}")
        // Everything after this point runs asynchronously; analyzeFrames or its posted block
        // resets analyzing.
        ThreadPoolManager.execute {
            analyzeFrames(snapshot, captureStartElapsedTime)
        }
    }

    /**
     * 构建落盘目录 `<externalCacheDir>/fmp_capture/<epochMs>/`，无外部缓存目录时改用 cacheDir；仅 debug 模式调用。
     */
    private fun prepareDumpDir(): File? {
        try {
            // Falls back to internal cache when external storage is unavailable.
            val base = view.context.externalCacheDir ?: view.context.cacheDir
            val root = File(base, "fmp_capture")
            // Older round directories are deleted before the new one is made, so only the newest
            // round remains on disk.
            pruneFmpCaptureRoot(root)
            // The directory is named with the wall-clock time of the call; a directory that
            // already exists is reused.
            val dir = File(root, System.currentTimeMillis().toString())
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d(TAG, "prepareDumpDir: mkdirs failed ${dir.absolutePath}")
                return null
            }
            return dir
        } catch (e: Exception) {
            Log.d(TAG, "prepareDumpDir failed", e)
            return null
        }
    }

    /**
     * 清扫历史调试目录，让 fmp_capture 只留最新一轮
     */
    private fun pruneFmpCaptureRoot(root: File) {
        // Each child is deleted on its own so that a failure on one entry does not stop the
        // others.
        if (root.exists()) {
            root.listFiles()?.forEach { child ->
                try {
                    child.deleteRecursively()
                } catch (e: Exception) {
                    Log.d(TAG, "pruneFmpCaptureRoot: failed ${child.absolutePath}", e)
                }
            }
        }
    }

    /**
     * 写出命中帧及其前两帧，返回命中帧 PNG 路径
     */
    private fun dumpHitFrames(snapshot: List<FrameSample>, hitPos: Int): String? {
        val dir = dumpDir ?: run {
            Log.d(TAG, "dumpHitFrames: dumpDir is null")
            return null
        }
        var hitDumpPath: String? = null
        // The range is clipped at zero: a hit at position 5 writes frames 3, 4 and 5, while a hit
        // at position 0 writes only itself.
        for (idx in (hitPos - 2).coerceAtLeast(0) .. hitPos) {
            val frame = snapshot[idx]
            val name = if (idx == hitPos) "HIT_${frame.id}.png" else "before_${frame.id}.png"
            val path = dumpFramePng(frame, File(dir, name))
            if (idx == hitPos) hitDumpPath = path
        }
        return hitDumpPath
    }

    /**
     * 未命中时 dump 队尾最后三帧
     */
    private fun dumpMissTailFrames(snapshot: List<FrameSample>) {
        if (snapshot.isEmpty()) return
        val dir = dumpDir ?: return
        // With fewer than three frames, all of them are written; a snapshot of 2 gives start 0.
        val start = (snapshot.size - 3).coerceAtLeast(0)
        for (i in start until snapshot.size) {
            val frame = snapshot[i]
            dumpFramePng(frame, File(dir, "miss_${frame.id}.png"))
        }
        Log.d(
            TAG,
            "dump miss tail: ${snapshot[start].id}..${snapshot[snapshot.size - 1].id} dir=${dir.absolutePath}",
        )
    }

    /**
     * 将单帧 ARGB 像素落地为 PNG（线程池调用，不占主线程）
     */
    private fun dumpFramePng(frame: FrameSample, file: File): String? {
        var bm: Bitmap? = null
        return try {
            // A temporary bitmap is built from the copied pixels, because the shared sampling
            // bitmap may already hold a newer frame or be recycled.
            bm = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
            bm.setPixels(frame.pixels, 0, frame.width, 0, 0, frame.width, frame.height)
            // The path is returned only when compress reports success; a false result yields null
            // without an exception.
            val ok = file.outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (ok) file.absolutePath else null
        } catch (e: Exception) {
            Log.d(TAG, "dumpFramePng failed id=${frame.id}", e)
            null
        } finally {
            // Recycled in every case, including failure, so each dumped frame frees its native
            // memory.
            if (bm != null && !bm.isRecycled) bm.recycle()
        }
    }

    /**
     * 清理本次调试 dump 目录
     */
    private fun cleanupDumpDir(reason: String) {
        // The field is swapped to null under the lock, so when several paths clean up, only the
        // first one deletes and the rest return at once.
        val dir = synchronized(this) {
            dumpDir.also { dumpDir = null } ?: return
        }
        // Deletion runs on the pool so that file I/O stays off the calling thread, which is often
        // the main thread.
        ThreadPoolManager.execute {
            try {
                if (dir.exists()) dir.deleteRecursively()
            } catch (e: Exception) {
                Log.d(TAG, "cleanupDumpDir($reason) failed", e)
            }
        }
    }

    /**
     * 取复用采样目标位图，宽度按 [TARGET_WIDTH] 等比缩放，尺寸变化时重建。
     */
    private fun obtainBitmap(width: Int, height: Int): Bitmap {
        // Only wider views are scaled down; a view 80 pixels wide keeps scale 1.0 and is copied at
        // full size.
        val scale = if (width > TARGET_WIDTH) TARGET_WIDTH.toDouble() / width else 1.0
        val bw = (width * scale).toInt().coerceAtLeast(1)
        val bh = (height * scale).toInt().coerceAtLeast(1)
        // A live bitmap of the same size is reused, so steady sampling allocates nothing new per
        // frame.
        bitmap?.let { if (!it.isRecycled && it.width == bw && it.height == bh) return it }
        synchronized(this) {
            bitmap?.let { if (!it.isRecycled) it.recycle() }
            bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
            return bitmap!!
        }
    }

    /**
     * 判定一帧是否有内容
     *
     * 取出全局主色，主色占比过高视为纯色背景；否则遍历 X_POINTS x Y_POINTS 个网格检测点，
     * 各取 NEIGHBORHOOD 窗口检测非主色像素，有内容检测点比例超过 CONTENT_POINT_RATIO 即命中。
     */
    private fun hasContent(pixels: IntArray, w: Int, h: Int): Boolean {
        // Guards against a pixel array shorter than the stated size, which would otherwise fail on
        // out-of-range indexes.
        if (w <= 0 || h <= 0 || pixels.size < w * h) {
            return false
        }

        // Null means every pixel is near transparent, and such a frame counts as empty.
        val bg = findDominantColor(pixels) ?: return false
        // 主色占比过高视为纯色背景，直接当成空屏
        if (bg.ratio > BACKGROUND_RATIO_THRESHOLD) {
            return false
        }

        var contentHits = 0
        for (row in 0 until Y_POINTS) {
            for (col in 0 until X_POINTS) {
                // +0.5 落在格心
                val cx = ((col + 0.5) / X_POINTS * w).toInt().coerceIn(0, w - 1)
                val cy = ((row + 0.5) / Y_POINTS * h).toInt().coerceIn(0, h - 1)
                // 检查邻域窗口
                if (hasContentInNeighborhood(pixels, w, h, cx, cy, NEIGHBORHOOD / 2, bg.r, bg.g, bg.b)) {
                    contentHits++
                }
            }
        }
        // Strict greater-than: with 48 points the frame needs at least 10 content points to count
        // as rendered.
        return contentHits.toDouble() / (X_POINTS * Y_POINTS) > CONTENT_POINT_RATIO
    }

    /**
     * 检测点邻域内是否存在非主色像素
     */
    private fun hasContentInNeighborhood(
        pixels: IntArray,
        w: Int,
        h: Int,
        cx: Int,
        cy: Int,
        half: Int,
        bgR: Int,
        bgG: Int,
        bgB: Int,
    ): Boolean {
        // The window is clamped to the frame, so a point near a corner checks fewer than 25 pixels
        // instead of reading out of bounds.
        val x0 = (cx - half).coerceAtLeast(0)
        val x1 = (cx + half).coerceAtMost(w - 1)
        val y0 = (cy - half).coerceAtLeast(0)
        val y1 = (cy + half).coerceAtMost(h - 1)
        for (y in y0..y1) {
            val rowBase = y * w
            for (x in x0..x1) {
                if (isContentPixel(pixels[rowBase + x], bgR, bgG, bgB)) return true
            }
        }
        return false
    }

    /**
     * 内容像素：alpha 超过 ALPHA_THRESHOLD，且任一通道与背景色差超过 COLOR_TOLERANCE
     */
    private fun isContentPixel(c: Int, bgR: Int, bgG: Int, bgB: Int): Boolean {
        // Near-transparent pixels never count as content, whatever their color channels hold.
        if (((c ushr 24) and 0xff) <= ALPHA_THRESHOLD) return false
        return abs(((c ushr 16) and 0xff) - bgR) > COLOR_TOLERANCE ||
            abs(((c ushr 8) and 0xff) - bgG) > COLOR_TOLERANCE ||
            abs((c and 0xff) - bgB) > COLOR_TOLERANCE
    }

    /**
     * 按 RGB 高位量化分桶统计主色及其占比，忽略近乎透明的像素
     */
    private fun findDominantColor(pixels: IntArray): DominantColor? {
        // The 4096 counters are indexed by a quantized key built from the top four bits of each
        // channel.
        val bucket = IntArray(4096)
        val sumR = LongArray(4096)
        val sumG = LongArray(4096)
        val sumB = LongArray(4096)
        var total = 0
        for (c in pixels) {
            val a = (c ushr 24) and 0xff
            // Near-transparent pixels are excluded from both the bucket counts and the total, so
            // the ratio is measured among visible pixels only.
            if (a <= ALPHA_THRESHOLD) continue
            val key = ((((c ushr 16) and 0xff) shr 4) shl 8) or
                ((((c ushr 8) and 0xff) shr 4) shl 4) or
                ((c and 0xff) shr 4)
            bucket[key]++
            sumR[key] += ((c ushr 16) and 0xff).toLong()
            sumG[key] += ((c ushr 8) and 0xff).toLong()
            sumB[key] += (c and 0xff).toLong()
            total++
        }
        // A frame with no visible pixels has no dominant color, and hasContent treats it as empty.
        if (total == 0) return null

        var bestKey = 0
        var bestCount = 0
        // Strict greater-than keeps the lowest key when two buckets tie for the highest count.
        for (k in 0 until 4096) {
            if (bucket[k] > bestCount) {
                bestCount = bucket[k]
                bestKey = k
            }
        }
        // 取桶内像素均值还原颜色
        return DominantColor(
            r = (sumR[bestKey] / bestCount).toInt(),
            g = (sumG[bestKey] / bestCount).toInt(),
            b = (sumB[bestKey] / bestCount).toInt(),
            ratio = bestCount.toDouble() / total,
        )
    }

    /**
     * 帧数据
     */
    data class FrameSample(
        /** 调试用命名标识，只做编号，不要用它来计算时间。 */
        val id: String,
        /** 本轮采样序号 */
        val index: Int,
        /** ARGB_8888 像素快照 */
        val pixels: IntArray,
        val width: Int,
        val height: Int,
        /**
         * 抓拍时间（System.currentTimeMillis）
         */
        val capturedAtMs: Long,
        /**
         * 抓拍时的 elapsedRealtime 时间戳
         */
        val capturedElapsedMs: Long,
    )

    /**
     * r, g and b are channel values rebuilt from the winning bucket, and ratio is that bucket's
     * share of the non-transparent pixels, between 0 and 1.
     */
    data class DominantColor(val r: Int, val g: Int, val b: Int, val ratio: Double)
}
