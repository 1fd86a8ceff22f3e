/*
 * JNI binding whose evaluateFromFile body lives in native code; @Keep preserves the class and
 * method names that native lookup relies on. The library must be loaded before the first call, or
 * the JVM throws UnsatisfiedLinkError.
 */
package com.calverex.smart.audioengine.jni;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.QualityDetectionParams;
import com.calverex.smart.audioengine.callback.FileQualitySummaryCallback;
import com.calverex.smart.audioengine.callback.QualityScoresCallback;

@Keep
public class ThingAudioQualityFileEvaluatorJni {

    public static native int evaluateFromFile(String pcmFilePath, QualityDetectionParams qualityDetectionParams,
                                              QualityScoresCallback qualityScoresCallback, String resutlCsvPath,
                                              FileQualitySummaryCallback fileQualitySummaryCallback);
}
