package com.zenlanex.smart.gzlminiapp.gzllogmanager.bean;

/**
 * A log entry's code: the code (ending "01" for a start, "00" for a success), its level ("debug",
 * "info", "warn", "error"), the module it belongs to, its message, and whether an error is also
 * reported as an event.
 */
public interface IGZLLogErrorCode {
    String getCode();

    boolean getEvent();

    String getLevel();

    String getModule();

    String getMsg();
}
