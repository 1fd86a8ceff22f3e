/*
 * Plain data holder for recommended home cards. It holds two lists of card data (commodity and
 * service), a list of slot templates and a refresh interval. No field has a default, so each may
 * be null until it is set. Getters return the stored lists themselves, so a caller who edits a
 * returned list changes this object's contents.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.util.List;

public class HomeRecoSoltsCardInfo {
    private List<HomeCardData> commodityData;

    private List<HomeCardData> serviceData;
    private List<Template> templateConfig;
    /**
     * Boxed Integer, so an absent value stays null. Unboxing it into an int without a null check
     * throws NullPointerException.
     */
    private Integer templateRefreshInterval;
    public List<HomeCardData> getCommodityData() {
        return commodityData;
    }

    public List<HomeCardData> getServiceData() {
        return serviceData;
    }

    public List<Template> getTemplateConfig() {
        return templateConfig;
    }

    public Integer getTemplateRefreshInterval() {
        return templateRefreshInterval;
    }

    public void setCommodityData(List<HomeCardData> commodityData) {
        this.commodityData = commodityData;
    }

    public void setServiceData(List<HomeCardData> serviceData) {
        this.serviceData = serviceData;
    }

    public void setTemplateConfig(List<Template> templateConfig) {
        this.templateConfig = templateConfig;
    }

    public void setTemplateRefreshInterval(Integer templateRefreshInterval) {
        this.templateRefreshInterval = templateRefreshInterval;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, and each list prints through
        // its own elements' toString.
        return "HomeRecoSoltsCardInfo{" +
                "templateRefreshInterval=" + templateRefreshInterval +
                ", templateConfig=" + templateConfig +
                ", serviceData=" + serviceData +
                ", commodityData=" + commodityData +
                '}';
    }

    /**
     * One slot template entry: a pit id and three boxed numbers, any of which may be null. Nothing
     * here sorts entries by sort or checks slotSize against the card lists, so that is left to
     * whatever code reads the templates.
     */
    public static class Template {
        private String pitId;
        private Integer slotSize;
        private Integer slotType;
        private Integer sort;

        public String getPitId() {
            return pitId;
        }

        public Integer getSlotSize() {
            return slotSize;
        }

        public Integer getSlotType() {
            return slotType;
        }

        public Integer getSort() {
            return sort;
        }

        public void setPitId(String pitId) {
            this.pitId = pitId;
        }

        public void setSlotSize(Integer slotSize) {
            this.slotSize = slotSize;
        }

        public void setSlotType(Integer slotType) {
            this.slotType = slotType;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        @Override
        public String toString() {
            return "Template{" +
                    "slotType=" + slotType +
                    ", slotSize=" + slotSize +
                    ", sort=" + sort +
                    ", pitId='" + pitId + '\'' +
                    '}';
        }
    }

}
