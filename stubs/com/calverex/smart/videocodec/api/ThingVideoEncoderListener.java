/* Stand-in for the video codec SDK's encoder listener, which the caller hands to the encoder. */
package com.calverex.smart.videocodec.api;

public interface ThingVideoEncoderListener {
}
