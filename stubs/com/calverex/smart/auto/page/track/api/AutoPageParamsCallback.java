/*
 * Stand-in for the analytics SDK's automatic page tracking (not in this build; see README
 * "Stand-ins"): how a page hands the tracker the parameters of its
 * page view once it knows them.
 */
package com.calverex.smart.auto.page.track.api;

import java.util.Map;

public interface AutoPageParamsCallback {
    void syncParams(Map<String, ?> params);
}
