/* Stand-in for the video codec SDK's decoder listener, which the caller hands to the decoder. */
package com.calverex.smart.videocodec.api;

public interface ThingVideoDecoderListener {
}
