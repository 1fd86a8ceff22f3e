/*
 * One line for a logger of the TUNI log plug-in: the logger's id and the message.
 */
package com.calverex.smart.plugin.tunilogmanager.bean;

public class ManagerReqContext {
    public int managerId;
    public String message;
}
