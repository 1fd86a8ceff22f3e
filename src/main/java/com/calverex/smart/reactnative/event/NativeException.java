/*
 * Carries an error reported by native code: a message, code and description, or a wrapped
 * Exception. Each can be set by a constructor or a setter. toString joins them into one line.
 * Every field may stay null, and nothing here checks them.
 */
package com.calverex.smart.reactnative.event;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 原生异常封装类
 */
@Keep
public class NativeException {

    private String message;
    private String code;
    private String desc;
    private Exception exception;

    public NativeException(String message) {
        this.message = message;
    }

    public NativeException(String message, String code) {
        this.message = message;
        this.code = code;
    }

    public NativeException(String message, String code, String desc) {
        this.message = message;
        this.code = code;
        this.desc = desc;
    }

    /**
     * Only the exception is set, so message and code stay null and toString begins with
     * "null(null)".
     */
    public NativeException(Exception exception) {
        this.exception = exception;
    }


    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Example: message "timeout", code "500" and desc "retry" give "timeout(500),retry". An
        // exception adds "exception:" and its toString with no separator before it.
        StringBuilder sb = new StringBuilder();
        sb.append(message)
                .append("(")
                .append(code)
                .append(")");
        // isEmpty treats null and "" alike, so either one drops the desc part. message and code
        // are appended even when null and print as "null".
        if (!TextUtils.isEmpty(desc)) {
            sb.append(",").append(desc);
        }
        if (exception != null) {
            sb.append("exception:").append(exception.toString());
        }
        return sb.toString();
    }
}
