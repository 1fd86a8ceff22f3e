/*
 * Serializable holder for the answer to the recommended mini-app request: a mini-app id and a
 * path. The response mapper fills both fields through the setters, and toString prints the pair
 * together for logging.
 */
package com.calverex.smart.camera.base.bean;

import java.io.Serializable;

/**
 * 获取推荐的miniAppId
 */
public class RecommendMiniAppIdBean implements Serializable {

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    /**
     * 小程序id
     */
    private String miniAppId;

    /**
     * 得到小程序路径
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 小程序路径
     */
    private String path;


    @Override
    public String toString() {
        return "RecommendMiniAppIdBean{" +
                "miniAppId='" + miniAppId + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
