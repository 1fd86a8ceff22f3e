package com.calverex.smart.audioengine.api;

/** The audio quality evaluator's detection settings, read by the native evaluator. */
public class QualityDetectionParams {
}
