/* Stand-in for the media transcoding library's error of a source that cannot be read (the library is not served). */
package com.calverex.smart.transcode.exception;

public class MediaSourceException extends RuntimeException {
    public MediaSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
