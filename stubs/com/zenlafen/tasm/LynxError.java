/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): an error the engine reports to a page's clients.
 */
package com.zenlafen.tasm;

public class LynxError {
    public static final String LEVEL_ERROR = "error";
    public static final String LEVEL_WARN = "warn";

    private final int errorCode;
    private final String msg;
    private final String level;

    public LynxError(int errorCode, String msg, String level) {
        this.errorCode = errorCode;
        this.msg = msg;
        this.level = level;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getLevel() {
        return level;
    }
}
