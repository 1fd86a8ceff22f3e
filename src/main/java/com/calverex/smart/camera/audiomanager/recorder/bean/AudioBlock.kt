/*
 * One block of recorded sound (16-bit PCM samples) as the recorder hands it on: its loudest sample
 * in decibels of full scale from silence (a full-scale sample is about 90 dB, silence 0).
 */
package com.calverex.smart.camera.audiomanager.recorder.bean

import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max

class AudioBlock(private val samples: ShortArray, private val size: Int) {
    fun maxAmplitude(): Double {
        var peak = 0
        for (i in 0 until size) peak = max(peak, abs(samples[i].toInt()))
        return if (peak == 0) 0.0 else 20 * log10(peak.toDouble())
    }
}
