/*
 * One day of the weather forecast that the home tab shows.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * All three values are strings, so a numeric reading arrives as text and must be parsed by whoever
 * needs the number.
 */
public class WeatherDataBean implements Serializable {
    private String icon;
    private String name;
    private String value;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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
