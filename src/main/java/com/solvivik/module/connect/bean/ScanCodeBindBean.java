/*
 * The voice-assistant platform's answer to binding the scanned device to the user: their open ids.
 */
package com.solvivik.module.connect.bean;

import java.io.Serializable;

public class ScanCodeBindBean implements Serializable {
    /**
     * A missing success reads as false; a missing code stays null.
     */
    private boolean success;
    private Integer code;
    private String message;
    /**
     * Result is null when the answer has no result object, so getUserOpenId needs a null check
     * first.
     */
    private Result result;

    public boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        /**
         * The two ids are filled independently, and either may be null on its own.
         */
        private String userOpenId;
        private String deviceOpenId;

        public String getUserOpenId() {
            return userOpenId;
        }

        public String getDeviceOpenId() {
            return deviceOpenId;
        }
    }
}
