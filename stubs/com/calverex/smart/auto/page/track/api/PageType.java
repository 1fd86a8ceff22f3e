/*
 * Stand-in for the analytics SDK's automatic page tracking (not in this build; see README
 * "Stand-ins"): the kinds of page a page declares itself to be.
 */
package com.calverex.smart.auto.page.track.api;

public final class PageType {
    public static final String MINI_APP = "miniApp";
    public static final String RN = "rn";

    private PageType() {
    }
}
