/* Stand-in for the vendor speech SDK's answer to a script the web controller runs: the result is not used. */
package com.tencent.ai.tvs.web;

import android.webkit.ValueCallback;

public class JsEvaluateCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
    }
}
