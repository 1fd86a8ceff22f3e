/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): told of a page's performance entries.
 */
package com.zenlafen.tasm;

import com.zenlafen.tasm.performance.performanceobserver.PerformanceEntry;

public abstract class LynxViewClientV2 {
    public void onPerformanceEvent(PerformanceEntry entry) {
    }
}
