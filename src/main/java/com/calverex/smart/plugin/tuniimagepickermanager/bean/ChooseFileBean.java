/*
 * Option holder for a general file pick; multiple selection defaults to off.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

public class ChooseFileBean {
    public boolean allowsMultipleSelection = false;
}
