/*
 * Full-area status panel that shows an icon and a message for the loading, failed, empty or
 * finished state chosen by the integer passed to setStatus. Only the failed state registers the
 * view as its own click listener, so a tap then runs the retry Runnable given at construction.
 * Every other state clears the listener, and a tap does nothing.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivik.smart.utils.Util;
import com.solvivik.tuya.R;

@SuppressLint("ViewConstructor")
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {

    public final ImageView imageView;
    public final TextView textView;
    public final Runnable retryRunnable;

    public GlobalLoadingStatusView(Context context, Runnable retryRunnable) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Inflating with attachToRoot true makes the layout's image and text children of this
        // view, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_global_loading_status, this, true);

        imageView = findViewById(R.id.image);
        textView = findViewById(R.id.text);
        this.retryRunnable = retryRunnable;

        setBackgroundColor(context.getResources().getColor(R.color.main_bg));
    }

    @Override
    public void onClick(View v) {
        // retryRunnable may be null; a tap in the failed state is then ignored.
        if (retryRunnable != null) {
            retryRunnable.run();
        }
    }

    public void setMsgViewVisibility(boolean isVisibility) {
        textView.setVisibility(isVisibility?View.VISIBLE:View.GONE);
    }

    public void setStatus(int status) {
        int imageRes;
        int textRes;
        boolean visibility = true;
        OnClickListener clickListener = null;

        // Status 1 is loading, 2 is success (the panel is hidden), 3 is failure and 4 is empty.
        // Any other value shows the loading image with the blank string but keeps the panel
        // visible.
        switch (status) {
            case 1: // 加载中
                textRes = R.string.loading;
                imageRes = R.drawable.loading;
                break;
            case 2: // 加载成功
                visibility = false;
                textRes = R.string.str_none;
                imageRes = R.drawable.loading;
                break;
            case 3: // 加载失败
                textRes = R.string.load_failed;
                imageRes = R.drawable.icon_failed;
                clickListener = this;
                //是否有网络
                Boolean netWorkIsConnect = Util.isNetworkAvailable(getContext());
                // Only an explicit false switches to the no-network text and icon; a null result
                // keeps the generic failure message.
                if( netWorkIsConnect != null  &&  netWorkIsConnect == false ){
                    textRes = R.string.load_failed_no_network;
                    imageRes = R.drawable.icon_no_wifi;
                }
                break;
            case 4: // 空数据
                textRes = R.string.empty;
                imageRes = R.drawable.icon_empty;
                break;
            default:
                textRes = R.string.str_none;
                imageRes = R.drawable.loading;
                break;
        }

        imageView.setImageResource(imageRes);
        // Passing null here removes a listener left over from an earlier failed state.
        setOnClickListener(clickListener);
        textView.setText(textRes);

        setVisibility(visibility ? VISIBLE : GONE);
    }
}
