package com.calverex.smart.message.base.bean;

import java.util.List;

/**
 * A row of the security message filter (written from SecurityMessageFilterContentLayout): an event
 * (type 0, with the message codes it stands for), a home whose devices it lists (type 1) or a
 * device (type 2), by its id and name, and whether it is checked (for a home: expanded).
 */
public class SecurityFilterItemBean {
    private String id;
    private String name;
    private int type;
    private boolean checked;
    private List<String> msgCode;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }

    public List<String> getMsgCode() { return msgCode; }

    public void setMsgCode(List<String> msgCode) { this.msgCode = msgCode; }
}
