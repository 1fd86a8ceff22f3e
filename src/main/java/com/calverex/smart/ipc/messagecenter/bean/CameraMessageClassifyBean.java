/*
 * A message class of the message center's filter: its name, its description and the message codes
 * it takes, with its AI tags.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.List;

/**
 * The model fills its list of these from the SDK's class query, then copies them into
 * NmcClassifyTypeBean through a fastjson round trip that matches properties by name, so renaming a
 * field here stops it carrying over unless it is renamed there too.
 */
public class CameraMessageClassifyBean {
    private String className;
    private String describe;
    private List<String> msgCode;
    private List<AITagBean> msgTagList;
    /**
     * NmcClassifyTypeBean has no such property, so the JSON copy drops this flag.
     */
    private boolean selected;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<String> getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(List<String> msgCode) {
        this.msgCode = msgCode;
    }

    public List<AITagBean> getMsgTagList() {
        return msgTagList;
    }

    public void setMsgTagList(List<AITagBean> msgTagList) {
        this.msgTagList = msgTagList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
