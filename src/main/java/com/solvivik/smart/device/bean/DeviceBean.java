/*
 * A Serializable holder for a token response that Gson fills by the JSON names given in the
 * annotations. nickName has no annotation, so it maps by its own field name.
 */
package com.solvivik.smart.device.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    public String nickName;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("expire_in")
    public long expireIn;
    @SerializedName("refresh_expire_in")
    public long refreshExpireIn;
    @SerializedName("refresh_token")
    public String refreshToken;
    /**
     * Gson parses openid into a long, so the JSON value must be numeric.
     */
    @SerializedName("openid")
    public long openId;
    @SerializedName("client_id")
    public int clientId;
    @SerializedName("scope")
    public String scope;

    public String getNickName() {
        return nickName;
    }
}
