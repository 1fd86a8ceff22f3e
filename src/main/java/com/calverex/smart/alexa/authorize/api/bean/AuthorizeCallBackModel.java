package com.calverex.smart.alexa.authorize.api.bean;

/** Posted on the SDK's event bus as the Alexa link page loads a URL (its status) or fails to. */
public class AuthorizeCallBackModel {
    public final String url;
    public final AuthorizeStatus status;

    public AuthorizeCallBackModel(String url, AuthorizeStatus status) {
        this.url = url;
        this.status = status;
    }

    public static class AuthorizeStatus {
        public int code;
        public String description;
    }
}
