/* Stand-in for the media transcoding library's track renderer (the library is not served). */
package com.calverex.smart.transcode.render;

public interface Renderer {
}
