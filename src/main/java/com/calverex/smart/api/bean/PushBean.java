/*
 * Holds the fields of one push message: mostly plain strings, plus an open map of extra content,
 * an image info object, a marketing tracking object and a channel flag. Each field is read and
 * written through its own getter and setter. Nothing is checked or converted, so any value, null
 * included, is stored exactly as given.
 */
package com.calverex.smart.api.bean;

import java.util.Map;

public class PushBean {
    /**
     * c : 触发策略
     */
    private String c;
    /**
     * a : 触发动作
     */
    private String a;
    /**
     * ct : 内容类型
     */
    private String ct;

    private String cc;
    /**
     * link : 跳转url
     */
    private String link;
    /**
     * devId : 设备DevId
     */
    private String devId;
    /**
     * ts : 消息时间戳
     */
    private String ts;
    /**
     * msgId : 消息ID
     */
    private String msgId;
    /**
     * type : 消息类型
     */
    private String type;

    /**
     * Kept as a raw string. Nothing here parses it, and toString leaves it out.
     */
    private String extInfo;

    /**
     * p : 额外内容扩展段
     */
    private Map<String, Object> p;

    /**
     * Stays null unless setPic is called. It is not shown by toString.
     */
    private PushImageInfoBean pic;

    /**
     * Starts as false. The setter for this flag is named setSpecialChannel, dropping the "is" of
     * the field name.
     */
    private boolean isSpecialChannel;

    /**
     * Reached through getPushMarketingTrackBean and setPushMarketingTrackBean, whose names drop
     * the m prefix. It is also left out of toString.
     */
    private PushMarketingTrackBean mPushMarketingTrackBean;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public boolean isSpecialChannel() {
        return isSpecialChannel;
    }

    public void setSpecialChannel(boolean specialChannel) {
        isSpecialChannel = specialChannel;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * The timestamp is kept as a String with no format enforced, so callers must parse it
     * themselves.
     */
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields print quoted, and p prints through the map's own toString; a null field
        // prints as null. extInfo, pic, isSpecialChannel and the tracking bean are not included,
        // so log lines built from this omit them.
        return "PushBean{" +
                "c='" + c + '\'' +
                ", a='" + a + '\'' +
                ", ct='" + ct + '\'' +
                ", cc='" + cc + '\'' +
                ", link='" + link + '\'' +
                ", devId='" + devId + '\'' +
                ", ts='" + ts + '\'' +
                ", msgId='" + msgId + '\'' +
                ", type='" + type + '\'' +
                ", p=" + p +
                '}';
    }

    public Map<String, Object> getP() {
        return p;
    }

    public void setP(Map<String, Object> p) {
        this.p = p;
    }

    public PushImageInfoBean getPic() {
        return pic;
    }

    public void setPic(PushImageInfoBean pic) {
        this.pic = pic;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }


    public PushMarketingTrackBean getPushMarketingTrackBean() {
        return mPushMarketingTrackBean;
    }

    public void setPushMarketingTrackBean(PushMarketingTrackBean pushMarketingTrackBean) {
        mPushMarketingTrackBean = pushMarketingTrackBean;
    }
}
