/* Stand-in for the media transcoding library's GL frame filter (the library is not served; GL renders nothing here). */
package com.calverex.smart.transcode.filter.video;

public interface GlFilter {
}
