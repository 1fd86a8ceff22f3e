/*
 * Shows a list of MJPEG frame files as a looping image carousel. updateList replaces the list,
 * empties the frame pool and starts a background decode. startPlay begins a main-thread tick that
 * advances one frame every 200 ms, or defers until the decode lands. Each shown frame comes from
 * the pool, or is decoded at full size on demand, and is passed to onSelectedItemCallback. A
 * generation counter ensures only the decode for the latest list fills the pool, and stopPlay or
 * selectItem cancel all pending ticks.
 */
package com.calverex.smart.ipc.messagecenter.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

class CameraCarouselView : AppCompatImageView, Handler.Callback {
    private var mHandler: SafeHandler? = null
    private val dataList: ArrayList<MJPEGInfoItemBean> = ArrayList()
    private var mFlipMode: CameraFlipMode = CameraFlipMode.CLOSE

    var isPlaying: Boolean = false
    private var index = 0

    /** Bumped on every new list; a finished decode only applies if it still owns this token. */
    @Volatile
    private var decodeGeneration = 0

    /** Frames decoded off the main thread, indexed like [dataList]. */
    private var frames: Array<Bitmap?> = emptyArray()
    private var framesReady = false

    /** startPlay() asked to play before the decode finished — begin as soon as it does. */
    private var pendingPlay = false

    var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        scaleType = ScaleType.FIT_CENTER
        mHandler = SafeHandler(getContext(), this as Handler.Callback)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ScaleType.FIT_CENTER
        mHandler = SafeHandler(getContext(), this as Handler.Callback)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        scaleType = ScaleType.FIT_CENTER
        mHandler = SafeHandler(getContext(), this as Handler.Callback)
    }

    /**
     * Returns false so no message is consumed here; the handler is only used for posted runnables.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /** Clears any pending ticks and restarts the carousel on the view's handler. */
    private fun beginTicking() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.post { switchImage() }
    }

    private fun decodeFrame(path: String?, sample: Int): Bitmap? {
        if (path == null) return null
        return try {
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Decodes every frame on a background thread and hands the result back to the main thread,
     * where it only applies if no newer list has arrived in the meantime.
     */
    private fun decodeFramesAsync(items: List<MJPEGInfoItemBean>) {
        // Incrementing the token makes any decode still running for an older list stale.
        decodeGeneration++
        val generation = decodeGeneration
        // Before layout the view has zero size, so the screen size is used as the target instead.
        val targetW = if (width > 0) width else resources.displayMetrics.widthPixels
        val targetH = if (height > 0) height else resources.displayMetrics.heightPixels

        ThreadEnv.global().execute {
            val sample = poolSampleSize(items, targetW, targetH)
            val collected = arrayOfNulls<Bitmap>(items.size)
            items.forEachIndexed { i, item ->
                if (generation != decodeGeneration) return@execute
                collected[i] = decodeFrame(item.filePath, sample)
            }

            post {
                // Checked again on the main thread, because a new list could have arrived between
                // the last decoded frame and this post.
                if (generation != decodeGeneration) return@post
                frames = collected
                framesReady = true
                if (pendingPlay) {
                    pendingPlay = false
                    if (isPlaying) beginTicking()
                }
            }
        }
    }

    /** Picks a power-of-two down-sample that (a) still fills the view and (b) keeps the whole pool
     *  under [MAX_POOL_BYTES]. */
    private fun poolSampleSize(items: List<MJPEGInfoItemBean>, targetW: Int, targetH: Int): Int {
        val probe = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(items.firstOrNull()?.filePath ?: return 1, probe)
        if (probe.outWidth <= 0 || probe.outHeight <= 0) return 1

        var sample = 1
        // First doubles the sample while the next step still covers the target. A 1920x1080 frame
        // for a 480x270 view goes 1, 2, 4 and stops, since 1920/8 is below 480.
        while (probe.outWidth / (sample * 2) >= targetW && probe.outHeight / (sample * 2) >= targetH) {
            sample *= 2
        }
        // Then keeps doubling while all frames at 4 bytes per pixel exceed the cap. For example,
        // 200 frames at 480x270 need about 104 MB, so sample 8 brings them to about 26 MB.
        while (items.size.toLong() * (probe.outWidth / sample) * (probe.outHeight / sample) * 4 > MAX_POOL_BYTES) {
            sample *= 2
        }
        return sample
    }

    private fun setContentImage(item: MJPEGInfoItemBean) {
        // Without a pooled frame, decode at full size and keep it if its index fits the pool.
        val raw = frames.getOrNull(item.index) ?: decodeFrame(item.filePath, 1)
            ?.also { bitmap -> if (frames.size > item.index && item.index >= 0) frames[item.index] = bitmap }
        // A frame that fails to decode leaves the previous image in place, but the callback still
        // fires for the item.
        raw?.let { setImageBitmap(it) }
        onSelectedItemCallback?.invoke(item)
    }

    private fun switchImage() {
        // Advances before showing, so the first tick after starting shows the frame after the
        // current index.
        index++
        if (dataList.isEmpty()) {
            stopPlay()
            return
        }
        if (index % dataList.size in dataList.indices) {
            val item = dataList[index % dataList.size]
            setContentImage(item)
            mHandler?.postDelayed({
                switchImage()
            }, 200)
        }
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (dataList.isNotEmpty() && (index % dataList.size in dataList.indices)) {
            return dataList[index % dataList.size]
        }
        return null
    }

    fun selectItem(item: MJPEGInfoItemBean?) {
        item?.let { t ->
            dataList.find {
                return@find it == t
            }?.let { dst ->
                stopPlay()
                // Moves the cursor to the chosen item's index so getSelectedItem and a later
                // startPlay continue from it.
                index = dst.index
                setContentImage(t)
            }
        }
    }

    fun setFlipType(flipMode: CameraFlipMode) {
        mFlipMode = flipMode
    }

    fun startPlay() {
        if (isPlaying) return
        if (dataList.isNotEmpty()) {
            isPlaying = true
            // isPlaying is set before deferring, so a second startPlay during the decode returns
            // early.
            if (!framesReady) {
                // Decode is still running — let decodeFramesAsync's completion start the ticker.
                pendingPlay = true
                return
            }
            beginTicking()
        }
    }

    fun stopPlay() {
        // Clearing pendingPlay keeps a finishing decode from restarting ticks after a stop.
        pendingPlay = false
        mHandler?.removeCallbacksAndMessages(null)
        isPlaying = false
    }

    fun updateList(items: List<MJPEGInfoItemBean>) {
        dataList.clear()
        dataList.addAll(items)
        // Emptied right away so setContentImage will not show frames of the old list while the new
        // ones decode.
        frames = arrayOfNulls(items.size)
        framesReady = false
        decodeFramesAsync(items)
    }

    companion object {
        /**
         * Hard ceiling on the total ARGB8888 pixel memory the pre-decoded frame pool is allowed to
         * hold; any overflow is paid for with a coarser down-sample.
         */
        private const val MAX_POOL_BYTES = 64L * 1024 * 1024
    }
}
