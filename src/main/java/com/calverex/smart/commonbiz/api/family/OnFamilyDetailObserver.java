/*
 * Told the current family's detail (rooms, devices, groups) each time it is loaded.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface OnFamilyDetailObserver {
    void onFamilyDetail(HomeBean homeBean);
}
