/*
 * Builds toasts from the custom_toast layout with centred gravity and short duration. One variant
 * shows only a message; the other shows a fixed-width, padded box with a drawable icon.
 */
package com.solvivik.smart.post.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivik.smart.post.R;
import com.solvivik.smart.utils.DpUtils;

public class CustomToast {
    @SuppressLint("WrongConstant")
    public static void customToastMode(Context context, String message) {
        Toast toast = new Toast(context);
        // Inflated without a parent, so the root layout's size attributes are not applied; only
        // the message text is filled in.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView txtMsg = view.findViewById(R.id.tv_msg);
        txtMsg.setText(message);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void customToastTips(Context context, String message, int resId) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        LinearLayout toastWrap = view.findViewById(R.id.ll_custom);
        // Replaces the wrapper's layout params with a fixed 116dp width and content height, then
        // pads it 15dp on every side, so tip toasts keep a uniform width whatever the message
        // length.
        LinearLayout.LayoutParams lp = new LinearLayout
                .LayoutParams(DpUtils.dp2px(116),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toastWrap.setLayoutParams(lp);
        int toastWrapPadding = DpUtils.dp2px(15);
        toastWrap.setPadding(toastWrapPadding,toastWrapPadding,toastWrapPadding,toastWrapPadding);
        TextView txtMsg = view.findViewById(R.id.tv_msg);
        ImageView iv_toast = view.findViewById(R.id.iv_toast);
        txtMsg.setText(message);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // resId must be a drawable resource; it fills the icon view, which the message-only
        // variant leaves as the layout defines it.
        iv_toast.setImageResource(resId);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
