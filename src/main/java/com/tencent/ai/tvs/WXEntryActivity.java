/*
 * Takes the intent that starts or returns to this activity and hands it to the shared WxSdkProxy's
 * WeChat API with the proxy's event handler. Then it finishes at once, so the activity only relays
 * the intent.
 */
package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXEntryActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DMLog.info("WXEntryActivity", "onCreate");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WxSdkProxy wxSdkProxy = WxSdkProxy.getInstance();
        DMLog.info("WxSdkProxy", "handleIntent");
        IWXAPI wxApi = wxSdkProxy.wxApi;
        // If the proxy has no WeChat API set, the intent is not handled but the activity still
        // finishes.
        if (wxApi != null) {
            wxApi.handleIntent(intent, wxSdkProxy.eventHandler);
        }
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        DMLog.info("WXEntryActivity", "onNewIntent");
        super.onNewIntent(intent);
        Intent currentIntent = getIntent();
        WxSdkProxy wxSdkProxy = WxSdkProxy.getInstance();
        DMLog.info("WxSdkProxy", "handleIntent");
        IWXAPI wxApi = wxSdkProxy.wxApi;
        if (wxApi != null) {
            wxApi.handleIntent(currentIntent, wxSdkProxy.eventHandler);
        }
        finish();
    }
}
