/*
 * One mini app the cloud recommends for a home or device (PanelBusiness.getRecommendMiniApp), as the
 * camera's smart push recommendations hold it (PushRecommendCache): the recommendation with its
 * materials, and the mini app it leads to (its full link).
 */
package com.calverex.smart.panelcaller.bean;

import com.calverex.smart.camera.panelimpl.doorbell.bean.RecommendMiniAppBean;

public class SmartRecommendResultVO {
    private String miniAppId;
    private RecommendMiniAppBean.Recommend recommend;
    private TargetMiniAppInfo targetMiniAppInfo;

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public RecommendMiniAppBean.Recommend getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendMiniAppBean.Recommend recommend) {
        this.recommend = recommend;
    }

    public TargetMiniAppInfo getTargetMiniAppInfo() {
        return targetMiniAppInfo;
    }

    public void setTargetMiniAppInfo(TargetMiniAppInfo targetMiniAppInfo) {
        this.targetMiniAppInfo = targetMiniAppInfo;
    }

    public static class TargetMiniAppInfo {
        private String fullLink;

        public String getFullLink() {
            return fullLink;
        }

        public void setFullLink(String fullLink) {
            this.fullLink = fullLink;
        }
    }
}
