/* Stand-in for the media transcoding library's audio buffer filter (the library is not served). */
package com.calverex.smart.transcode.filter;

public interface BufferFilter {
}
