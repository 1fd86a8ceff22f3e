package com.calverex.smart.model.manager.api.bean;

/** Hears a model fetch: its progress, then the model or an error. */
public interface ModelInfoCallback {
    void onError(String code, String message);

    void onProgress(String agentKey, int progress);

    void onSuccess(ModelResponseBean result);
}
