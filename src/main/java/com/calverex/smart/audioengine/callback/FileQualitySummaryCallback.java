package com.calverex.smart.audioengine.callback;

/** Hears the audio quality evaluator's summary of a file (called by the native evaluator). */
public interface FileQualitySummaryCallback {
}
