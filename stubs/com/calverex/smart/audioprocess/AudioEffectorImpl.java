/*
 * Stand-in for the audio process SDK's effector (native).
 */
package com.calverex.smart.audioprocess;

import com.calverex.smart.audioprocess.api.ThingAudioEffectInterface;

class AudioEffectorImpl implements ThingAudioEffectInterface {
}
