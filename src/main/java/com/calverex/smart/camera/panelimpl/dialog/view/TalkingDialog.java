/* The dialog a camera page shows while the phone talks to the camera: the talking mark (RippleView) over a message. */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.RippleView;

/**
 * The layout is built in code at construction: the ripple mark in a 64dp square, centred above one
 * text line, inside a 16dp padding. Afterwards only setMessage changes anything, and it touches
 * that text line alone.
 */
public class TalkingDialog extends Dialog {
    private final TextView message;

    public TalkingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dip2px(16);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new RippleView(context), new LinearLayout.LayoutParams(DensityUtil.dip2px(64), DensityUtil.dip2px(64)));
        message = new TextView(context);
        content.addView(message);
        // Unlike the loading and progress dialogs, this one makes no setCancelable call, so it
        // stays cancelable.
        setContentView(content);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }
}
