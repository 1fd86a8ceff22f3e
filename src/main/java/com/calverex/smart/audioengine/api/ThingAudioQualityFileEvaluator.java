/*
 * Non-instantiable facade that hands a PCM file path, detection parameters, a per-score callback,
 * an output CSV path and a summary callback straight to the native evaluator, and returns its int
 * status code unchanged.
 */
package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.callback.FileQualitySummaryCallback;
import com.calverex.smart.audioengine.callback.QualityScoresCallback;
import com.calverex.smart.audioengine.jni.ThingAudioQualityFileEvaluatorJni;

@Keep
public final class ThingAudioQualityFileEvaluator {
    private ThingAudioQualityFileEvaluator() {}

    public static int evaluateFromFile(
            String inputPcmFilePath, QualityDetectionParams params, QualityScoresCallback callback,
            String outputCsvFilePath, FileQualitySummaryCallback fileQualitySummaryCallback
    ) {
        return ThingAudioQualityFileEvaluatorJni.evaluateFromFile(
                inputPcmFilePath, params, callback, outputCsvFilePath, fileQualitySummaryCallback
        );
    }
}
