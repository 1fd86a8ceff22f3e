/*
 * Describes one copied pick: absolute temp path, byte size, display name.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

public class ChosenFileCB {
    public String path;
    public Long size;
    public String name;
}
