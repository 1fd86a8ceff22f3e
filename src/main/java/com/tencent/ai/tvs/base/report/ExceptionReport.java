/*
 * Holds an immutable record of one exception: when it happened, a numeric code and a message, with
 * a readable toString.
 */
package com.tencent.ai.tvs.base.report;

public class ExceptionReport {
    /**
     * The time of the exception's happening
     */
    public final long time;

    public final int code;
    public final String message;

    public ExceptionReport(int code, String message) {
        // The short form uses the current wall-clock time in milliseconds and passes -1 as the id.
        this(-1L, System.currentTimeMillis(), code, message);
    }

    public ExceptionReport(long id, long time, int code, String message) {
        this.time = time;
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        return "ExceptionReport{" +
                "time=" + time +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
