/*
 * Upload token and host for the file store.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * The token and host travel together and are stored as given; neither is checked, and both read
 * null until set.
 */
public class QiniuTokenBean implements Serializable {
    private String token;
    private String host;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
