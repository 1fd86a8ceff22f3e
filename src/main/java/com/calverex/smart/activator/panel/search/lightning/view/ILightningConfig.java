/*
 * The lightning search page and its presenter: the search through a gateway, what it finds, its
 * time running out, and the devices added.
 */
package com.calverex.smart.activator.panel.search.lightning.view;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;

public interface ILightningConfig {
    interface View {
        void showScanResult(DeviceScanConfigBean deviceScanConfigBean, Rect rect, int count);

        void showScanFailure();

        void showSuccessView();

        void finishActivity();
    }

    interface Presenter {
        void startScan(@NonNull String gwId);

        void stopScan();

        void cancelScanned();
    }
}
