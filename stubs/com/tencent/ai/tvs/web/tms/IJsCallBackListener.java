/* Stand-in for the vendor speech SDK's TMS web view contract: told when a page answers a JS call. */
package com.tencent.ai.tvs.web.tms;

public interface IJsCallBackListener {
    void onCallback();
}
