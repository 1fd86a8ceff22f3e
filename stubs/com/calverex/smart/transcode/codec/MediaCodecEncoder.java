/* Stand-in for the media transcoding library's platform encoder (the library is not served); the stand-in engine copies samples and encodes none. */
package com.calverex.smart.transcode.codec;

public class MediaCodecEncoder {
}
