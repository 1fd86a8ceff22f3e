/*
 * Asks the backend to parse a scanned code string and hands the result to the caller's listener as
 * a ScanBean.
 */
package com.calverex.smart.activator.home.entrance.business;

import com.google.android.gms.internal.mlkit_vision_barcode.MixedHelpers;
import com.calverex.smart.activator.home.entrance.bean.ScanBean;
import com.calverex.smart.android.network.Business;

public class ScanBusiness extends Business {

    private static final String API_SCAN_PARSE = "thing.m.qrcode.parse";

    public void parseScanResult(String qrCodeString, Business.ResultListener<ScanBean> resultListener){
        // MixedHelpers.apiParams packs the API name, the literal "4.0" and the code under the key
        // "code". ScanBean.class tells asyncRequest which type to deliver to resultListener.
        asyncRequest(MixedHelpers.apiParams(API_SCAN_PARSE, "4.0", "code", qrCodeString), ScanBean.class, resultListener);
    }
}
