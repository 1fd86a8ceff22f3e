/*
 * Gson maps the JSON keys access_token and expires onto these fields, and expires stays 0 when its
 * key is missing.
 */
package com.solvivik.smart.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description：获取有赞访问凭证
 */
public class YzAccessTokenBean implements Serializable {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expires")
    public long expires;
}
