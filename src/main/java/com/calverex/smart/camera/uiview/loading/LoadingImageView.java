/*
 * The state shown over a camera's picture: 0 asleep (the wake-up text, tv_wake_up), 1 loading
 * (the loading text), 2 playing (nothing: the view hides), 3 an error with its retry button
 * (tv_error), 4 an error without one (such as offline). getChildView gives a page the view to
 * listen on.
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

public class LoadingImageView extends FrameLayout {
    private View mLoading;
    private View mError;
    private View mWakeUp;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoading = inflater.inflate(R.layout.camera_newui_loading_layout, this, false);
        mError = inflater.inflate(R.layout.camera_newui_error_layout, this, false);
        mWakeUp = inflater.inflate(R.layout.camera_newui_wake_up_layout, this, false);
        addView(mLoading);
        addView(mError);
        addView(mWakeUp);
        setState(1, null);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void setState(int state, String text) {
        setVisibility(state == 2 ? GONE : VISIBLE);
        mWakeUp.setVisibility(state == 0 ? VISIBLE : GONE);
        mLoading.setVisibility(state == 1 ? VISIBLE : GONE);
        mError.setVisibility(state == 3 || state == 4 ? VISIBLE : GONE);
        findViewById(R.id.tv_error).setVisibility(state == 3 ? VISIBLE : GONE);
        TextView shown = state == 0 ? (TextView) findViewById(R.id.tv_wake_up)
                : state == 1 ? (TextView) findViewById(R.id.tv_loading)
                : state == 2 ? null : (TextView) findViewById(R.id.tv_loading_err);
        if (shown != null && !TextUtils.isEmpty(text)) shown.setText(text);
    }

    /** An error with its text and the retry button's word. */
    public void setErrorState(String text, String button) {
        setState(3, text);
        if (!TextUtils.isEmpty(button)) ((TextView) findViewById(R.id.tv_error)).setText(button);
    }
}
