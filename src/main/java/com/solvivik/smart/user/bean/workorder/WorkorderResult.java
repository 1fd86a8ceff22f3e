/*
 * Gson target for the create-work-order reply; fields match the keys ErrorCode, Message and Data
 * by name, and ErrorCode keeps -1 when its key is absent.
 */
package com.solvivik.smart.user.bean.workorder;

/**
 * description：创建工单返回的结果
 */

public class WorkorderResult {

    /**
     * ErrorCode : 0
     * Data : 
     * Message : null
     */

    private int     ErrorCode   = -1;
    private String  Message     = null;
    private String  Data        = "";

    public String getData() {
        return Data;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }
}
