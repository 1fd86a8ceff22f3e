/*
 * Decodes a whole GIF on its own thread (start, then join): its frames and their delays through
 * Glide's StandardGifDecoder. status is -1 once every frame is decoded, 1 for a stream that is no
 * GIF, 2 for one that can't be read.
 */
package com.calverex.smart.gif.crop

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.GifDecoder as GlideGifDecoder
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import java.io.InputStream
import java.nio.ByteBuffer

class GifDecoder(private val input: InputStream, private val action: AnimatedGifAction) : Thread() {
    /**
     * Volatile, so another thread may poll it while decoding runs. frames and delays are plain
     * lists, and the caller sees their contents only after join.
     */
    @Volatile
    var status = STATUS_PARSING
        private set
    private val frames = ArrayList<Bitmap>()
    private val delays = ArrayList<Int>()

    val frameCount: Int get() = frames.size

    /**
     * Throws for an index of frameCount or more, whereas getDelay answers 0 for such an index.
     */
    fun getFrameImage(index: Int): Bitmap = frames[index]

    fun getDelay(index: Int): Int = delays.getOrNull(index) ?: 0

    override fun run() {
        // The whole stream is read into memory, and any failure while reading it ends with
        // STATUS_OPEN_ERROR.
        val bytes = try {
            input.readBytes()
        } catch (e: Exception) {
            finish(STATUS_OPEN_ERROR)
            return
        }
        val header = GifHeaderParser().setData(ByteBuffer.wrap(bytes)).parseHeader()
        if (header.status != GlideGifDecoder.STATUS_OK || header.numFrames <= 0) {
            finish(STATUS_FORMAT_ERROR)
            return
        }
        val decoder = StandardGifDecoder(BitmapProvider(), header, ByteBuffer.wrap(bytes))
        // A frame the decoder can't produce is skipped, so frameCount may be lower than the
        // header's count. Delays are added only together with frames, so index i of both lists
        // belongs to one frame.
        for (i in 0 until decoder.frameCount) {
            decoder.advance()
            val frame = decoder.nextFrame ?: continue
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false))
            delays.add(decoder.nextDelay)
            // Passes the number of frames kept so far, which is 1 after the first.
            action.parseOk(true, frames.size)
        }
        // Keeping no frame at all counts as a format error.
        finish(if (frames.isEmpty()) STATUS_FORMAT_ERROR else STATUS_FINISH)
    }

    private fun finish(result: Int) {
        status = result
        // parseOk gets true only with STATUS_FINISH, so AnimatedGifAction.parsed becomes true only
        // when decoding succeeded.
        action.parseOk(result == STATUS_FINISH, -1)
    }

    /**
     * Allocates a new bitmap or array for each request, and its release methods do nothing.
     */
    private class BitmapProvider : GlideGifDecoder.BitmapProvider {
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
            Bitmap.createBitmap(width, height, config)
        override fun release(bitmap: Bitmap) {}
        override fun obtainByteArray(size: Int) = ByteArray(size)
        override fun release(bytes: ByteArray) {}
        override fun obtainIntArray(size: Int) = IntArray(size)
        override fun release(array: IntArray) {}
    }

    companion object {
        const val STATUS_PARSING = 0
        const val STATUS_FORMAT_ERROR = 1
        const val STATUS_OPEN_ERROR = 2
        const val STATUS_FINISH = -1
    }
}
