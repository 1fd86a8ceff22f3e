/*
 * fastjson fills this bean through its setters from one entry of the config's components object;
 * any key missing from the entry leaves its field null.
 */
package com.calverex.smart.uibizcomponents.bean;

import com.alibaba.fastjson.JSONObject;

/** One component's UI config: its template number, container style and features. */
public class ComponentsConfigBean {

    /**
     * When null, getAllCmpTemplateConfig keeps the custom config's entry for the component as it
     * was.
     */
    private Integer templateNo;
    private JSONObject container;
    private JSONObject feature;

    public Integer getTemplateNo() {
        return templateNo;
    }

    public void setTemplateNo(Integer templateNo) {
        this.templateNo = templateNo;
    }

    public JSONObject getContainer() {
        return container;
    }

    public void setContainer(JSONObject container) {
        this.container = container;
    }

    public JSONObject getFeature() {
        return feature;
    }

    public void setFeature(JSONObject feature) {
        this.feature = feature;
    }
}
