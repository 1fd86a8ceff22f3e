/*
 * Stand-in for the activator bundle's QR scan presenter (com.tuya, not served): the scanner's
 * handler and its route for scanned "tuyaSmart://" links: a link whose host is a route of the
 * module table opens it with its query as extras.
 */
package com.tuya.smart.activator.scan.qrcode.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

import java.util.Map;

public class ScanPresenter {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity activity;

    public ScanPresenter(Activity activity) {
        this.activity = activity;
    }

    public void dealDecodeMsg(String content) {
    }

    /** Opens the link's route when the module table has one; false when it has none. */
    public boolean dealScanResult(String host, Map<String, String> extras) {
        UrlBuilder builder = new UrlBuilder(activity, host);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> extra : extras.entrySet()) bundle.putString(extra.getKey(), extra.getValue());
        builder.putExtras(bundle);
        return UrlRouter.execute(builder);
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
