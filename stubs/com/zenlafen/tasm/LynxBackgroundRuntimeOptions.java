/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the options of a page's background script runtime.
 */
package com.zenlafen.tasm;

public class LynxBackgroundRuntimeOptions {
    private LynxGroup lynxGroup;
    private int pageId = -1;

    public void setLynxGroup(LynxGroup lynxGroup) {
        this.lynxGroup = lynxGroup;
    }

    public LynxGroup getLynxGroup() {
        return lynxGroup;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }
}
