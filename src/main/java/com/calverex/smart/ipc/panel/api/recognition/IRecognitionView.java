/*
 * Callbacks for loading and toasts, each with a resource-id or text form; a Context and a way to
 * close the page; and a run's start, service expiry, and end with an error code and fastjson
 * result.
 */
package com.calverex.smart.ipc.panel.api.recognition;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/** The page a recognition presenter reports to. */
public interface IRecognitionView {
    void showLoading();

    void showLoading(int resId);

    void showToast(int resId);

    void showToast(String tip);

    void hideLoading();

    Context getRecognitionContext();

    void finishActivity();

    void onRecognitionStart();

    void onServiceExpire();

    void onRecognitionEnd(int errorCode, JSONObject result);
}
