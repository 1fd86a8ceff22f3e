/*
 * A home's third-party (value-added) services as the cloud lists them, and whether they are
 * voice services only.
 */
package com.calverex.smart.personal.core.bean;

import java.util.List;

/**
 * The cloud's answer listing a home's value-added services. Both fields stay null when the answer
 * leaves them out.
 */
public class ServiceBean {
    /**
     * Holds one VasServiceConfig per service. It is null, not empty, when the answer has no list.
     */
    private List<VasServiceConfig> appServiceList;
    /**
     * This is a boxed Integer, so a missing value stays null rather than 0. A caller that unboxes
     * it must check for null first.
     */
    private Integer onlyVoice;

    public List<VasServiceConfig> getAppServiceList() {
        return appServiceList;
    }

    public void setAppServiceList(List<VasServiceConfig> appServiceList) {
        this.appServiceList = appServiceList;
    }

    public Integer getOnlyVoice() {
        return onlyVoice;
    }

    public void setOnlyVoice(Integer onlyVoice) {
        this.onlyVoice = onlyVoice;
    }

    /**
     * One service entry as the cloud sends it: its name, its icon, the page or widget it opens,
     * and its corner badge.
     */
    public static class VasServiceConfig {
        private String serviceName;
        private String serviceIcon;
        private String pageLink;
        private String widgetUrl;
        /**
         * Because this is a primitive int, an answer without this field reads as 0.
         */
        private int miniAppCornerEnable;
        /**
         * The text of the corner badge. It is null when the answer leaves it out.
         */
        private String miniAppCornerText;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public void setServiceIcon(String serviceIcon) {
            this.serviceIcon = serviceIcon;
        }

        public String getPageLink() {
            return pageLink;
        }

        public void setPageLink(String pageLink) {
            this.pageLink = pageLink;
        }

        public String getWidgetUrl() {
            return widgetUrl;
        }

        public void setWidgetUrl(String widgetUrl) {
            this.widgetUrl = widgetUrl;
        }

        public int getMiniAppCornerEnable() {
            return miniAppCornerEnable;
        }

        public void setMiniAppCornerEnable(int miniAppCornerEnable) {
            this.miniAppCornerEnable = miniAppCornerEnable;
        }

        public String getMiniAppCornerText() {
            return miniAppCornerText;
        }

        public void setMiniAppCornerText(String miniAppCornerText) {
            this.miniAppCornerText = miniAppCornerText;
        }
    }
}
