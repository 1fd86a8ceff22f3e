/*
 * Declares an NFC-related service. It checks whether a uuid exists, holds an open type, reports
 * whether a pop-up should show, and runs a Bluetooth-connecting step whose outcome is delivered
 * through an OnConfigListener.
 */
package com.solvivik.smart.service;

import android.app.Activity;
import android.content.Context;

import com.solvivik.smart.listener.OnConfigListener;

public interface MiffyNfcService {

    boolean checkUuidExit(Context context, String uuid);

    String getOpenType();

    void setOpenType(String openType);

    Boolean isShowPop();

    void showBleConnecting(Activity mActivity, String deviceName, String uuid, String productId, boolean showPop, OnConfigListener onConfigListener);

}
