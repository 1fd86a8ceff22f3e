/*
 * A memory warning's level: 5 moderate, 10 low, 15 critical.
 */
package com.calverex.smart.plugin.tunimemorywarningmanager.bean;

public class MemoryWarningLevel {
    public int level;
}
