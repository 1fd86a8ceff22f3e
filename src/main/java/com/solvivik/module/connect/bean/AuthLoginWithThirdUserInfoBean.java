/*
 * The voice-assistant platform's answer to a login with a third-party account: on success the
 * login-state access token; when the account must first be picked (code 5140001), the session id.
 */
package com.solvivik.module.connect.bean;

import java.io.Serializable;

public class AuthLoginWithThirdUserInfoBean implements Serializable {
    private boolean success;
    private Integer code;
    private String message;
    private Result result;
    private DataObj dataObj;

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

    public DataObj getDataObj() {
        return dataObj;
    }

    public static class Result implements Serializable {
        private String loginStateAccessToken;

        public String getLoginStateAccessToken() {
            return loginStateAccessToken;
        }
    }

    public static class DataObj implements Serializable {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
