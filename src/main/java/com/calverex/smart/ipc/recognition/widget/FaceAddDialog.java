/*
 * Dialog that shows how many faces can be added and lets the user tap the content area to go on or
 * tap a close icon to leave. onCreate inflates the layout, sizes it from the given width and fills
 * in the count. setFaceNum can change the count before or after the dialog is shown.
 */
package com.calverex.smart.ipc.recognition.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.DensityUtil;

public class FaceAddDialog extends AlertDialog {

    private Context context;
    private View.OnClickListener listener;
    private RelativeLayout relativeLayout;
    private TextView tvShowFaceTip;
    private int width;
    private int faceNum;

    public FaceAddDialog(Context context, int theme, int width, int faceNum, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        this.width = width;
        this.faceNum = faceNum;
        this.listener = listener;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.camera_dialog_add_face_list);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_add_list_dialog);
        // Narrows the content 30 dp below the given width. For example, 1080 px at density 3 gives
        // 1080 - 90 = 990 px.
        relativeLayout.getLayoutParams().width = width - DensityUtil.dip2px(context, 30f);
        tvShowFaceTip = (TextView) findViewById(R.id.tv_add_face_list);
        tvShowFaceTip.setText(String.format(context.getResources().getString(R.string.ipc_ai_fr_message_content), String.valueOf(faceNum)));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
                listener.onClick(v);
                dismiss();
            }
        });
        // The close icon only dismisses, and the caller's listener is not called.
        findViewById(R.id.iv_conceal_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @SuppressLint("StringFormatInvalid")
    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
        // The text view is null until onCreate runs, so an earlier call only stores the count, and
        // onCreate later shows it.
        if (tvShowFaceTip != null) {
            tvShowFaceTip.setText(String.format(context.getResources().getString(R.string.ipc_ai_fr_message_content), String.valueOf(faceNum)));
        }

    }


}
