/*
 * Captures an Activity's View as a Bitmap. takeScreenshot rejects null or zero-sized input, then
 * runs the capture on the main thread, either directly or by posting there and waiting up to five
 * seconds. On API 26+ with an attached view and a window, the View's region of the window is
 * copied through PixelCopy with a one-second wait on a temporary HandlerThread. If that fails or
 * does not apply, the View is drawn into a canvas instead. Afterwards, content from visible
 * SurfaceViews and TextureViews inside the target is captured separately and painted beneath the
 * window image.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.createBitmap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal object ScreenshotUtil {
    private const val PIXEL_COPY_TIMEOUT_MS = 1000L
    private const val MAIN_THREAD_TIMEOUT_MS = 5000L

    private fun drawViewToBitmap(
        target: View,
    ): Bitmap {
        val bitmap = createBitmap(target.width, target.height)
        val canvas = Canvas(bitmap)
        // Shifting by the negative scroll offset places the visible scrolled content at the bitmap
        // origin; with scrollY = 200, content at y = 200 lands on row 0.
        canvas.translate(-target.scrollX.toFloat(), -target.scrollY.toFloat())
        target.draw(canvas)
        return bitmap
    }

    private fun takeScreenshotByPixelCopy(
        activity: Activity,
        target: View,
    ): Bitmap? {
        val bitmap = createBitmap(target.width, target.height)

        val location = IntArray(2)
        // Window coordinates make srcRect cover exactly the View; a 300x400 View at (0, 100) gives
        // Rect(0, 100, 300, 500).
        target.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val right = left + target.width
        val bottom = top + target.height
        val srcRect = Rect(left, top, right, bottom)

        val latch = CountDownLatch(1)
        // The value starts as ERROR_UNKNOWN so that a missing callback is never read as success.
        val copyResult = AtomicInteger(PixelCopy.ERROR_UNKNOWN)
        // The callback runs on its own thread because the calling thread blocks on the latch below
        // and could not service it.
        val thread = HandlerThread("TUNIUtilsScreenshotPixelCopy")
        thread.start()

        return try {
            PixelCopy.request(
                activity.window,
                srcRect,
                bitmap,
                { result ->
                    copyResult.set(result)
                    latch.countDown()
                },
                Handler(thread.looper),
            )
            // A timeout or a failed copy recycles the buffer and returns null, so the caller falls
            // back to drawViewToBitmap.
            if (!latch.await(PIXEL_COPY_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                bitmap.recycle()
                null
            } else if (copyResult.get() == PixelCopy.SUCCESS) {
                bitmap
            } else {
                bitmap.recycle()
                null
            }
        } catch (_: IllegalArgumentException) {
            bitmap.recycle()
            null
        } finally {
            // quitSafely in finally ends the helper thread on every path, including the exception
            // path.
            thread.quitSafely()
        }
    }

    // Captures the content of an embedded SurfaceView/TextureView so it can be drawn beneath the window capture:
    // - SurfaceView (API 26+): Asynchronous capture through `PixelCopy`
    // - TextureView: Synchronous capture through `getBitmap`
    private fun captureEmbeddedSurfaceView(view: View): Bitmap? {
        // On API levels below 26 a SurfaceView yields null, and compositing then skips it.
        return when (view) {
            is SurfaceView -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                takeSurfaceViewScreenshot(view)
            } else {
                null
            }

            is TextureView -> view.getBitmap(view.width, view.height)

            else -> null
        }
    }

    /**
     * Depth-first walk in which a hidden, detached or empty View prunes its whole subtree. Surface
     * and texture views are collected without visiting their children.
     */
    private fun collectEmbeddedSurfaceViews(view: View, result: MutableList<View>) {
        if (view.visibility != View.VISIBLE ||
            !view.isAttachedToWindow ||
            view.width <= 0 ||
            view.height <= 0
        ) return

        when (view) {
            is SurfaceView, is TextureView -> result.add(view)
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    collectEmbeddedSurfaceViews(view.getChildAt(i), result)
                }
            }
        }
    }

    private fun compositeWithSurfaceContent(target: View, windowBitmap: Bitmap): Bitmap {
        data class SurfaceCapture(
            val bitmap: Bitmap,
            // Capture positions relative to the target View's absolute coordinates (window coordinates).
            val left: Int,
            val top: Int,
        )

        val embeddedViews = ArrayList<View>()
        collectEmbeddedSurfaceViews(target, embeddedViews)
        // With no embedded surfaces, the window bitmap is returned as is, without a copy.
        if (embeddedViews.isEmpty()) return windowBitmap

        val targetLocation = IntArray(2)
        // Offsets are taken relative to the target; a target at (0, 100) and a SurfaceView at (20,
        // 300) draw at (20, 200).
        target.getLocationInWindow(targetLocation)

        val captures = ArrayList<SurfaceCapture>()
        for (view in embeddedViews) {
            val contentBitmap = captureEmbeddedSurfaceView(view) ?: continue
            val viewLocation = IntArray(2)
            view.getLocationInWindow(viewLocation)
            captures.add(
                SurfaceCapture(
                    contentBitmap,
                    viewLocation[0] - targetLocation[0],
                    viewLocation[1] - targetLocation[1]
                )
            )
        }
        if (captures.isEmpty()) return windowBitmap

        // Surfaces are drawn first and the window image last, so surface content shows only where
        // the window image is transparent.
        val composite = createBitmap(windowBitmap.width, windowBitmap.height)
        val canvas = Canvas(composite)
        for (capture in captures) {
            canvas.drawBitmap(
                capture.bitmap,
                capture.left.toFloat(),
                capture.top.toFloat(),
                null
            )
        }
        // Window capture on top
        canvas.drawBitmap(windowBitmap, 0f, 0f, null)

        // Release the intermediate bitmaps
        for (capture in captures) {
            // The caller owns only the returned composite; every intermediate bitmap and the
            // window bitmap are recycled here.
            if (!capture.bitmap.isRecycled) {
                capture.bitmap.recycle()
            }
        }
        windowBitmap.recycle()
        return composite
    }

    private fun takeScreenshotOnMainThread(activity: Activity, target: View): Bitmap? {
        // PixelCopy needs API 26, a window and an attached View; otherwise the canvas fallback is
        // used.
        val windowBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity.window != null && target.isAttachedToWindow
        ) {
            takeScreenshotByPixelCopy(activity, target)
        } else null

        return compositeWithSurfaceContent(target, windowBitmap ?: drawViewToBitmap(target))
    }

    private fun takeSurfaceViewScreenshot(surfaceView: SurfaceView): Bitmap? {
        // The buffer matches the SurfaceView's size, and this PixelCopy overload copies that
        // view's surface.
        val bitmap = createBitmap(surfaceView.width, surfaceView.height)

        val latch = CountDownLatch(1)
        val copyResult = AtomicInteger(PixelCopy.ERROR_UNKNOWN)
        val thread = HandlerThread("TUNIUtilsScreenshotSurfacePixelCopy")
        thread.start()

        return try {
            PixelCopy.request(
                surfaceView,
                bitmap,
                { result ->
                    copyResult.set(result)
                    latch.countDown()
                },
                Handler(thread.looper),
            )
            if (!latch.await(PIXEL_COPY_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                bitmap.recycle()
                null
            } else if (copyResult.get() == PixelCopy.SUCCESS) {
                bitmap
            } else {
                bitmap.recycle()
                null
            }
        } catch (_: IllegalArgumentException) {
            bitmap.recycle()
            null
        } finally {
            thread.quitSafely()
        }
    }

    /**
     * Returns null for missing or zero-sized input, for a main-thread timeout, or if the capture
     * throws on the main thread.
     */
    @Throws(InterruptedException::class)
    fun takeScreenshot(
        activity: Activity?,
        target: View?,
    ): Bitmap? {
        if (activity == null
            || target == null
            || target.height <= 0
            || target.width <= 0
        ) {
            return null
        }

        // On the main thread the capture runs directly, because posting to it and then waiting
        // would block that same thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return takeScreenshotOnMainThread(activity, target)
        }

        val latch = CountDownLatch(1)
        // The value is written on the main thread and read only after await; a bitmap finished
        // after the timeout is never returned.
        var result: Bitmap? = null
        Handler(Looper.getMainLooper()).post {
            try {
                result = takeScreenshotOnMainThread(activity, target)
            } catch (_: Exception) {
                result = null
            } finally {
                // Counting down in finally releases the waiting caller even when the capture
                // throws.
                latch.countDown()
            }
        }
        if (!latch.await(MAIN_THREAD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            return null
        }
        return result
    }
}
