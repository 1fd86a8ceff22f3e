package com.calverex.smart.audioengine.callback;

/** Hears the audio quality evaluator's scores (called by the native evaluator). */
public interface QualityScoresCallback {
}
