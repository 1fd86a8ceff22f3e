/* Stand-in for the media transcoding library's platform decoder (the library is not served); the stand-in engine copies samples and decodes none. */
package com.calverex.smart.transcode.codec;

public class MediaCodecDecoder {
}
