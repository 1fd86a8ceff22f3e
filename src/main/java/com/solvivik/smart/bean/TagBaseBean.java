/*
 * A tag shown in a flow of tags.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

public class TagBaseBean implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
