/* Stand-in for the media transcoding library's job error (the library is not served). */
package com.calverex.smart.transcode.exception;

public class MediaTransformationException extends RuntimeException {
    public MediaTransformationException(String message, Throwable cause) {
        super(message, cause);
    }
}
