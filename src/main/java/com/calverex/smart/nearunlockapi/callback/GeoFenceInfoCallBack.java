/* The place picked on the map page, or a code with its name. */
package com.calverex.smart.nearunlockapi.callback;

import com.calverex.smart.nearunlockapi.bean.MapLocationBean;

public interface GeoFenceInfoCallBack {
    void onSuc(MapLocationBean bean);

    void onFail(int code, String message);
}
