/* Told the current family's detail (the older home page's family service). */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface OnFamilyDetailObserver {
    void onFamilyDetail(HomeBean homeBean);
}
