/*
 * Once inflated, labels its tvClose child by the saved app language and makes it finish the
 * current activity. The language is read once per inflation, so a later language change shows only
 * in newly inflated views.
 */
package com.solvivik.smart.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.tuya.R;

public class CustomTuyaWebView extends RelativeLayout {

    public CustomTuyaWebView(Context context) {
        super(context);
    }

    public CustomTuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTuyaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        TextView close = findViewById(R.id.tvClose);
        if (close != null) {
            // Falls back to "en" when no language is stored. Only an exact "zh" gives the Chinese
            // label; every other value gives Done.
            String language = (String) SharedPreferenceUtil.getInstance().get("language", "en");
            if (language.equals("zh")) {
                close.setText("完成");
            } else {
                close.setText("Done");
            }
            // Finishes the activity behind the clicked view's context, which must be an Activity.
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) v.getContext()).finish();
                }
            });
        }
    }
}
