/*
 * Gives Java-friendly entry points to the suspending GIF processor. One delivers the result
 * through a callback from a background coroutine. The other blocks the calling thread and wraps
 * the result in a GifProcessResult.
 */
@file:JvmName("GifProcessorUtilsKt")

package com.calverex.smart.gif.crop

import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Async processing .
 *
 * @param inputPath input file path
 * @param outputPath output file path
 * @param cropRect crop rect
 * @param rotationDegrees rotate angle
 * @param targetOutputWidth desired size width
 * @param targetOutputHeight desired size height
 * @param callback the callback that will be called upon completion or failure
 */
fun processGif(
    inputPath: String,
    outputPath: String,
    cropRect: Rect,
    rotationDegrees: Float,
    targetOutputWidth: Int,
    targetOutputHeight: Int,
    callback: GifProcessCallback
) {
    // The coroutine runs in a fresh IO scope, so the callback is invoked on a background thread. A
    // Throwable that escapes, including one thrown by callback.onSuccess, is passed to onFailure.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val result = GifProcessorUtils.processGif(inputPath, outputPath, cropRect, rotationDegrees, targetOutputWidth, targetOutputHeight)
            result.onSuccess {
                callback.onSuccess(it)
            }
            result.onFailure {
                callback.onFailure(it)
            }
        } catch (e: Throwable) {
            callback.onFailure(e)
        }
    }
}

/**
 *  Sync processing .
 * @param inputPath input file path
 * @param outputPath output file path
 * @param cropRect crop rect
 * @param rotationDegrees rotate angle
 * @param targetOutputWidth desired size width
 * @param targetOutputHeight desired size height
 */
@Throws(InterruptedException::class)
fun processGifBlocking(
    inputPath: String,
    outputPath: String,
    cropRect: Rect,
    rotationDegrees: Float,
    targetOutputWidth: Int,
    targetOutputHeight: Int
): GifProcessResult {
    // runBlocking holds the calling thread until processing ends, and an interruption surfaces as
    // InterruptedException.
    val result = runBlocking(Dispatchers.IO) {
        GifProcessorUtils.processGif(
            inputPath,
            outputPath,
            cropRect,
            rotationDegrees,
            targetOutputWidth,
            targetOutputHeight
        )
    }
    // Exactly one field of the returned GifProcessResult is set.
    return if (result.isSuccess) {
        GifProcessResult(success = result.getOrNull())
    } else {
        GifProcessResult(failure = result.exceptionOrNull())
    }
}
