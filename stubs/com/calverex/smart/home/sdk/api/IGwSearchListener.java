/*
 * Stand-in for the device SDK's gateway search callback: one gateway found on the local network.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IGwSearchListener {
    void onDevFind(HgwBean hgwBean);
}
