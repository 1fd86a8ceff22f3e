/*
 * Crops, rotates and fits every frame of an animated GIF into a fixed-size output GIF. The whole
 * input is decoded first. The first frame alone sets the rotated size and one scale factor, which
 * every frame then shares. Each frame is cropped, rotated, scaled and centred on a white canvas,
 * then encoded with its own delay. Any outcome, including a thrown Exception, comes back as a
 * Result holding the output path.
 */
package com.calverex.smart.gif.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.createBitmap
import com.bumptech.glide.gifencoder.AnimatedGifEncoder
import com.calverex.smart.android.common.utils.L
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GifProcessorUtils {
    const val TAG = "GifProcessorUtils"

    /**
     * The work runs on the IO dispatcher, so callers suspend rather than block. Every frame is cut
     * with the same cropRect, so a rectangle outside the frame bounds makes createBitmap throw,
     * and that ends as a failed Result.
     */
    suspend fun processGif(
        inputPath: String,
        outputPath: String,
        cropRect: Rect,
        rotationDegrees: Float,
        targetOutputWidth: Int,
        targetOutputHeight: Int
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            FileInputStream(inputPath).use { inputStream ->
                val action = AnimatedGifAction()
                // The decoder is started and joined before its status or frames are read.
                val decoder = GifDecoder(inputStream, action).apply {
                    start()
                    join()
                }
                when (decoder.status) {
                    // the decoder reports -1 when decoding succeeded
                    -1 -> {
                        // The output file is opened only after decoding succeeds, so a decode
                        // error creates no file.
                        FileOutputStream(outputPath).use { outputStream ->
                        val encoder = AnimatedGifEncoder().apply {
                            start(outputStream)
                            setRepeat(0)
                            setQuality(10)
                            setDispose(2)
                        }

                        // 预先计算裁剪和旋转后的尺寸
                        val firstFrame = decoder.getFrameImage(0)
                        // This first-frame crop is used only for measuring; its rotated size fixes
                        // the geometry for all frames.
                        val croppedFirstFrame = Bitmap.createBitmap(
                            firstFrame,
                            cropRect.left,
                            cropRect.top,
                            cropRect.width(),
                            cropRect.height()
                        )
                        val rotationMatrix = Matrix().apply {
                            postRotate(rotationDegrees)
                        }
                        // Mapping the unrotated rectangle through the rotation gives the rotated
                        // crop's bounding box. At 90 degrees the width and height swap, and at 45
                        // degrees both grow.
                        val rotatedRect = RectF(0f, 0f, croppedFirstFrame.width.toFloat(), croppedFirstFrame.height.toFloat())
                        rotationMatrix.mapRect(rotatedRect)
                        val finalWidth = rotatedRect.width().toInt()
                        val finalHeight = rotatedRect.height().toInt()

                        // 计算缩放比例，使图片能完整放入目标尺寸
                        val scaleX = targetOutputWidth.toFloat() / finalWidth
                        // Example: a 200x100 crop rotated 90 degrees becomes 100x200. For a
                        // 300x300 target, scaleX is 3.0 and scaleY is 1.5, so 1.5 is taken and
                        // frames are drawn at 150x300.
                        val scaleY = targetOutputHeight.toFloat() / finalHeight
                        val scale = min(scaleX, scaleY) // 保证完整显示，不裁剪

                        // 计算最终图片尺寸
                        val scaledWidth = (finalWidth * scale).toInt()
                        val scaledHeight = (finalHeight * scale).toInt()

                        // 设置编码器尺寸为目标输出尺寸
                        encoder.setSize(targetOutputWidth, targetOutputHeight)

                        val frameCount = decoder.frameCount
                        for (i in 0 until frameCount) {
                            // Frames the decoder returns as null are skipped, so the output may
                            // have fewer than frameCount frames.
                            val frameBitmap = decoder.getFrameImage(i) ?: continue
                            encoder.setDelay(decoder.getDelay(i))
                            // The work is done on a mutable ARGB_8888 copy, so the bitmap recycled
                            // at the end of the loop is the copy and not the decoder's frame.
                            val argbFrame = frameBitmap.copy(Bitmap.Config.ARGB_8888, true)

                            // 裁剪和旋转
                            val croppedBitmap = Bitmap.createBitmap(
                                argbFrame,
                                cropRect.left,
                                cropRect.top,
                                cropRect.width(),
                                cropRect.height()
                            )
                            val matrix = Matrix().apply {
                                postRotate(rotationDegrees)
                            }
                            // Corners that a non-right-angle rotation leaves uncovered come out
                            // transparent, so the white canvas shows through there.
                            val rotatedBitmap = Bitmap.createBitmap(
                                croppedBitmap, 0, 0,
                                croppedBitmap.width, croppedBitmap.height,
                                matrix, true
                            )

                            // 缩放图片至完整显示
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                rotatedBitmap,
                                scaledWidth,
                                scaledHeight,
                                true
                            )

                            // 创建目标尺寸画布，居中绘制并填充白色背景
                            val finalBitmap = createBitmap(
                                targetOutputWidth,
                                targetOutputHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(finalBitmap)
                            canvas.drawColor(Color.WHITE) // 填充白色背景
                            // Continuing the example: a 150x300 frame on a 300x300 canvas gets
                            // left = 75 and top = 0, which leaves white bars at the sides.
                            val left = (targetOutputWidth - scaledBitmap.width) / 2f
                            val top = (targetOutputHeight - scaledBitmap.height) / 2f
                            canvas.drawBitmap(scaledBitmap, left, top, null)

                            encoder.addFrame(finalBitmap)

                            argbFrame.recycle()
                            // Bitmap.createBitmap can return its source unchanged, so these
                            // identity checks keep one bitmap from being recycled twice.
                            if (croppedBitmap != argbFrame) croppedBitmap.recycle()
                            if (rotatedBitmap != croppedBitmap) rotatedBitmap.recycle()
                            scaledBitmap.recycle()
                            finalBitmap.recycle()
                        }
                        encoder.finish()
                        outputStream.close()
                        return@withContext Result.success(outputPath)
                        }
                    }
                    else -> {
                        L.e(TAG, "GIF decode error, status: ${decoder.status}")
                        return@withContext Result.failure(IllegalStateException("GIF decode error, status: ${decoder.status}"))
                    }
                }
            }
        }catch (e: Exception) {
            // Exceptions from file access, bitmap work or encoding are logged and returned rather
            // than thrown.
            L.e(TAG, "GIF decode error: ${e.message}", e)
            return@withContext Result.failure(e)
        }
    }
}
