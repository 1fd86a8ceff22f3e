/*
 * A named logger of the TUNI log plug-in: its id and the tag its lines carry.
 */
package com.calverex.smart.plugin.tunilogmanager.bean;

public class ManagerContext {
    public int managerId;
    public String tag;
}
