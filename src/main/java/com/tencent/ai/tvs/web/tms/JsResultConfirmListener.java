/*
 * Dialog click listener that confirms the JavaScript alert result it holds, whichever button was
 * clicked, so the page's alert call returns. ChromeClient.onJsAlert passes one to the
 * ShowDialogListener.
 */
package com.tencent.ai.tvs.web.tms;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultConfirmListener(final JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int flags = TMSWebView.ChromeClient.NO_FLAGS;
        this.result.confirm();
    }
}
