/*
 * Asks for a Wi-Fi network's name and password, from the bottom. A given name is shown as it is
 * (the phone's network); an empty password is refused with a tip; connect hands both on.
 */
package com.calverex.smart.device.net.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calverex.smart.device.net.ui.R;

public class NetSetDialog extends BaseBottomDialog {
    public interface OnConnectListener {
        void onConnect(String ssid, String password);
    }

    private final OnConnectListener listener;

    public NetSetDialog(@NonNull Context context, String ssid, OnConnectListener listener) {
        super(context);
        this.listener = listener;
        EditText name = findViewById(R.ViewId.et_name);
        name.setText(ssid);
        name.setEnabled(TextUtils.isEmpty(ssid));
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.net_pool_dialog_net_set);
        findViewById(R.ViewId.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.ViewId.tv_connect).setOnClickListener(v -> {
            String name = ((EditText) findViewById(R.ViewId.et_name)).getText().toString().trim();
            String password = ((EditText) findViewById(R.ViewId.et_password)).getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), R.string.thing_net_pool_input_password_empty_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            listener.onConnect(name, password);
        });
    }
}
