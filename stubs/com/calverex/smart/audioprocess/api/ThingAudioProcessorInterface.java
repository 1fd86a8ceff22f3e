/*
 * Stand-in for the audio process SDK's processor (native): no member is called in this tree.
 */
package com.calverex.smart.audioprocess.api;

public interface ThingAudioProcessorInterface {
}
