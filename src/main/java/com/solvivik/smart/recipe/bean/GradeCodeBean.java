/*
 * A cooking-course grade: its name shown on the tab and the code its videos are listed by.
 */
package com.solvivik.smart.recipe.bean;

import java.io.Serializable;

public class GradeCodeBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
