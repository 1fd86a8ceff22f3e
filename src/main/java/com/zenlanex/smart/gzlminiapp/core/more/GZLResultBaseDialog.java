/*
 * Base for yes/no dialogs. It holds a Boolean result callback set by setResultListener; subclasses
 * wire their buttons to onClick and report the choice through resultCallback.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 * 常规的弹框，可根据具体需求自定义
 *
 * </pre>
 */
public class GZLResultBaseDialog extends GZLBaseDialog implements View.OnClickListener {
    /**
     * Protected so subclasses can call it; it is null until setResultListener runs, so subclasses
     * check it before use.
     */
    protected IGZLResultCallback<Boolean> resultCallback;

    public GZLResultBaseDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
    }


    public void setResultListener(IGZLResultCallback<Boolean> listener) {
        this.resultCallback = listener;
    }

}
