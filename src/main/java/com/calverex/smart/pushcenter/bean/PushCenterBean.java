/*
 * A push as the push center receives it: its type, id, texts, link and extra (devId ...), when it was
 * sent, whether it came through the app's own channel (MQTT) or a phone maker's; pic holds its pictures.
 */
package com.calverex.smart.pushcenter.bean;

import com.calverex.smart.api.bean.PushImageInfoBean;

public class PushCenterBean {
    private PushImageInfoBean pic;
    private String messageType;
    private String msgId;
    private String title;
    private String content;
    private String link;
    private String timestamp;
    private boolean fromMQTT;
    private java.util.Map<String, Object> extra;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFromMQTT() {
        return fromMQTT;
    }

    public void setFromMQTT(boolean fromMQTT) {
        this.fromMQTT = fromMQTT;
    }

    public java.util.Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(java.util.Map<String, Object> extra) {
        this.extra = extra;
    }

    /** The device the push is about (extra.devId). */
    public String getDevId() {
        Object devId = extra == null ? null : extra.get("devId");
        return devId == null ? null : devId.toString();
    }

    public PushImageInfoBean getPic() {
        return pic;
    }

    public void setPic(PushImageInfoBean pic) {
        this.pic = pic;
    }
}
