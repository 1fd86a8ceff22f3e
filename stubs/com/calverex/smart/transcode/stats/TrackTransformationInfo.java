/* Stand-in for the media transcoding library's per-track statistics (the library is not served; the stand-in engine keeps none). */
package com.calverex.smart.transcode.stats;

public class TrackTransformationInfo {
}
