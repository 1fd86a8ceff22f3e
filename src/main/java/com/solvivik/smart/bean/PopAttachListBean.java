/*
 * One row of an attach-list popup: a label and its icon.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class PopAttachListBean implements Serializable {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
