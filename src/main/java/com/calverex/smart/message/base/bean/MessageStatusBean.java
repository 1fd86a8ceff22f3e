/*
 * One row of the message list: its row type (MessageListAdapter's TYPE_*), the message it shows
 * (a day row carries the first message of its day), the day and month it falls on, the list's
 * title for the header row, and whether the list is being edited and the row is checked.
 */
package com.calverex.smart.message.base.bean;

import com.calverex.smart.sdk.bean.message.MessageBean;

public class MessageStatusBean {
    private int type;
    private MessageBean data;
    private String day;
    private String month;
    private CharSequence title;
    private boolean edit;
    private boolean checked;

    public MessageStatusBean() {
    }

    public MessageStatusBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
