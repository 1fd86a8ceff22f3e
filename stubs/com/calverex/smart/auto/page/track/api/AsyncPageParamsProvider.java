/*
 * Stand-in for the analytics SDK's automatic page tracking (not in this build; see README
 * "Stand-ins"): a page whose page-view parameters are known only
 * later; the tracker gives it the callback to hand them to.
 */
package com.calverex.smart.auto.page.track.api;

public interface AsyncPageParamsProvider {
    void setPageParamsCallback(AutoPageParamsCallback callback);
}
