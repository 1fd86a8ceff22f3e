/*
 * One smart push recommendation for a device as the cloud answers it: the recommendation with its
 * materials, and the mini app it leads to (its full link).
 */
package com.calverex.smart.camera.panelimpl.doorbell.bean;

public class SmartRecommendResultVO {
    private RecommendMiniAppBean.Recommend recommend;
    private TargetMiniAppInfo targetMiniAppInfo;

    public RecommendMiniAppBean.Recommend getRecommend() { return recommend; }
    public void setRecommend(RecommendMiniAppBean.Recommend recommend) { this.recommend = recommend; }
    public TargetMiniAppInfo getTargetMiniAppInfo() { return targetMiniAppInfo; }
    public void setTargetMiniAppInfo(TargetMiniAppInfo targetMiniAppInfo) { this.targetMiniAppInfo = targetMiniAppInfo; }

    public static class TargetMiniAppInfo {
        private String fullLink;

        public String getFullLink() { return fullLink; }
        public void setFullLink(String fullLink) { this.fullLink = fullLink; }
    }
}
