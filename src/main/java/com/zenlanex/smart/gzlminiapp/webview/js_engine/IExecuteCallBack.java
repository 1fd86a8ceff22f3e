/* The answer of a script run by the logic layer's JS engine: done, or its error. */
package com.zenlanex.smart.gzlminiapp.webview.js_engine;

import androidx.annotation.Nullable;

public interface IExecuteCallBack {
    void onSuccess();

    void onError(@Nullable String errorMessage);
}
