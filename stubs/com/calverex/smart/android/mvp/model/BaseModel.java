/*
 * Stand-in for the device SDK's MVP model: it tells its presenter's handler of a result, a
 * Result with the data (resultSuccess) or with the error code and text (resultError).
 */
package com.calverex.smart.android.mvp.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;

public class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    public BaseModel(Context context) {
        this(context, null);
    }

    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(what, new Result(obj)));
    }

    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(what, new Result(errorCode, error)));
    }

    public void onDestroy() {
    }
}
