/*
 * Carries one mini widget error as an error type, a message and a free-form extra-info map. All
 * three are set and read through plain accessors with no validation.
 */
package com.zenlanex.smart.gzlminiapp.widget.error;

import java.util.Map;

public class GodzillaSyneRelError {
    private WidgetErrorType errorType;
    private String message;
    private Map<String, Object> extraInfo;

    public enum WidgetErrorType {
        /**
         * SUCCESS belongs to the same enum, so an instance can also report that nothing failed.
         */
        SUCCESS,
        /*执行JS的错误*/
        ERROR_JS,
        /*加载远端JS文件失败*/
        ERROR_REMOTE_FAIL,
        /*终止时抛出的错误*/
        ERROR_TERMINATE

    }

    public WidgetErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(WidgetErrorType errorType) {
        this.errorType = errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
