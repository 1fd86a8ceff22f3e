/*
 * A LinearLayout button that inflates a label and a loading icon from a layout and applies its
 * text, enabled state, scan flag and background from XML attributes. The enabled setter also sets
 * the label color, chosen by the scan flag and by Constants.versionCode. showLoading and
 * hideLoading switch between a busy state and a clickable state.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvivik.smart.common.Constants;
import com.solvivik.tuya.R;

public class ButtonView extends LinearLayout {
    public ImageView loadingView;
    public TextView textView;
    /**
     * Read by setEnabled to pick the label color; it stays false for views created without
     * attributes.
     */
    public boolean isScan = false;

    public ButtonView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public int backgroundRes;

    public final void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Reset here so every constructor begins from no custom background; without attributes the
        // text stays empty and the button starts disabled.
        backgroundRes = 0;
        String text = "";
        boolean enable = false;
        if (attrs != null && getContext() != null) {
            // Attributes come from the CustomButton styleable, and the array is recycled once all
            // four values are read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
            text = ta.getString(R.styleable.CustomButton_text);
            enable = ta.getBoolean(R.styleable.CustomButton_enable, false);
            isScan = ta.getBoolean(R.styleable.CustomButton_is_scan, false);
            backgroundRes = ta.getResourceId(R.styleable.CustomButton_background, 0);
            ta.recycle();
        }

        View v = LayoutInflater.from(context).inflate(R.layout.red_btn_layout, this);
        this.setGravity(Gravity.CENTER);
        loadingView = v.findViewById(R.id.ivLoading);
        textView = v.findViewById(R.id.tvLogin);
        textView.setText(text);
        // Must come after textView is found, because the overridden setEnabled sets the label's
        // color.
        setEnabled(enable);
        // A background id of 0 means none was given, so the default red selector is used.
        this.setBackground(getResources().getDrawable(backgroundRes == 0 ? R.drawable.selector_red_btn : backgroundRes));
    }

    public void showLoading() {
        // Disabling while loading keeps the button from being pressed again until hideLoading is
        // called.
        this.setEnabled(false);
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // Always re-enables, whatever the enabled state was before showLoading.
        this.setEnabled(true);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Scan buttons use white for both states; other buttons take one color from versionCode,
        // with 5 and 9 sharing one color, 17 another, and every other value the theme button
        // color, whether enabled or not.
        if (isScan) {
            textView.setTextColor(enabled ? Color.WHITE : getResources().getColor(R.color.white));

        } else {
            if (Constants.versionCode == 5 || Constants.versionCode == 9) {
                textView.setTextColor(getResources().getColor(R.color.color_333333));
            } else if (Constants.versionCode == 17) {
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setTextColor(getResources().getColor(R.color.theme_btn_color));
            }
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
