/*
 * The state shown over a doorbell camera's picture: 0 loading (its loading text), 1 playing
 * (nothing: the view hides), 2 an error (its error text, and a retry button that asks the refresh
 * listener again, unless the page hides it).
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

public class CameraLoadingView extends FrameLayout {
    public interface OnRefreshListener {
        void refresh();
    }

    private final View mLoading;
    private final View mError;
    private OnRefreshListener mRefreshListener;

    public CameraLoadingView(Context context) {
        this(context, null);
    }

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoading = inflater.inflate(R.layout.camera_newui_loading_layout, this, false);
        mError = inflater.inflate(R.layout.camera_newui_error_layout, this, false);
        addView(mLoading);
        addView(mError);
        findViewById(R.id.tv_error).setOnClickListener(v -> {
            if (mRefreshListener != null) mRefreshListener.refresh();
        });
        setState(0);
    }

    public void setState(int state) {
        setVisibility(state == 1 ? GONE : VISIBLE);
        mLoading.setVisibility(state == 0 ? VISIBLE : GONE);
        mError.setVisibility(state == 2 ? VISIBLE : GONE);
    }

    public void setLoadingMsg(String msg) {
        ((TextView) findViewById(R.id.tv_loading)).setText(msg);
    }

    public void setErrorMsg(String msg) {
        ((TextView) findViewById(R.id.tv_loading_err)).setText(msg);
    }

    public void setErrorTextBtnVisibility(int visibility) {
        findViewById(R.id.tv_error).setVisibility(visibility);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** The page's full-screen flag; the view lays out the same in both. */
    public void setFlag(boolean fullScreen) {
    }
}
