/*
 * A row of the topic picker: its title and icon.
 */
package com.solvivik.smart.post.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private String title;
    private int resId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
