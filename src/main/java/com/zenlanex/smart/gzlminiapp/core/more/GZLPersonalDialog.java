/*
 * Personal information consent dialog: initView inflates its layout and wires both buttons to
 * onClick. onClick reports true for the yes button and false for the no button through the result
 * callback inherited from GZLResultBaseDialog. Callers set that callback with setResultListener.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 * 个人隐私信息权限弹窗
 * </pre>
 */
public class GZLPersonalDialog extends GZLResultBaseDialog {
    private TextView textAppTitle;
    private TextView btnNo;
    private TextView btnYes;

    public GZLPersonalDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_personal_info, null);
        setContentView(contentView);

        textAppTitle = contentView.findViewById(R.id.miniapp_permission_app);

        btnYes = contentView.findViewById(R.id.miniapp_personal_btnyes);
        btnNo = contentView.findViewById(R.id.miniapp_personal_btnno);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The base onClick has an empty body; buttons are matched by id, and a missing callback
        // makes the click a no-op.
        super.onClick(v);
        if (v.getId() == R.id.miniapp_personal_btnyes) {
            if (resultCallback != null) {
                resultCallback.callback(true);
            }
        } else if (v.getId() == R.id.miniapp_personal_btnno) {

            if (resultCallback != null) {
                resultCallback.callback(false);
            }
        }
    }

}
