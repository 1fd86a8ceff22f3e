/*
 * The Wi-Fi input pages' network fields: the network's name and its password, the link that
 * changes the network, and the tips shown when Wi-Fi is off or location (which reading the
 * network's name needs) is not allowed; tapping the permission tip asks again.
 */
package com.tuya.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.R;

/**
 * Builds a vertical form in code: the name field, the change link, the masked password field, then
 * two tips that start hidden. The getters read the fields' current text and the setters replace
 * it. The show methods switch a tip between visible and gone. The click and edit listeners only
 * attach what the host page passes in, so what a tap or an edit does is decided there.
 */
public class WifiChooseAndInputPasswordView extends LinearLayout {
    private final EditText ssidInput;
    private final EditText passwordInput;
    private final TextView changeWifi;
    private final TextView noWifiTip;
    private final TextView noPermissionTip;

    /**
     * Passes null attributes so that a view made in code is built the same way as one inflated
     * from a layout.
     */
    public WifiChooseAndInputPasswordView(Context context) {
        this(context, null);
    }

    public WifiChooseAndInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ssidInput = new EditText(context);
        // With fixed ids, the platform can save the fields' text and restore it when the page is
        // recreated.
        ssidInput.setId(R.id.et_wifi_ssid);
        ssidInput.setHint(R.string.ty_activator_wifi_name_hint);
        ssidInput.setSingleLine();
        passwordInput = new EditText(context);
        passwordInput.setId(R.id.et_wifi_password);
        passwordInput.setHint(R.string.ty_activator_wifi_password_hint);
        // The password variation masks the characters only when it is combined with the text
        // class.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setSingleLine();
        changeWifi = tip(R.id.tv_wifi_change, R.string.ty_activator_change_wifi, VISIBLE);
        noWifiTip = tip(R.id.tv_no_wifi_tip, R.string.ty_activator_no_wifi_tip, GONE);
        noPermissionTip = tip(R.id.tv_no_permission_tip, R.string.ty_activator_no_location_permission_tip, GONE);
        // The order of the addView calls is the order on screen, top to bottom. Views added
        // without params get LinearLayout's vertical defaults: full width and wrapped height.
        addView(ssidInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(changeWifi);
        addView(passwordInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(noWifiTip);
        addView(noPermissionTip);
    }

    private TextView tip(int id, int text, int visibility) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setVisibility(visibility);
        return view;
    }

    public String getSsid() {
        // Never null: an empty field gives an empty string.
        return ssidInput.getText().toString();
    }

    public void setSsid(String ssid) {
        ssidInput.setText(ssid);
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public void setPassword(String password) {
        passwordInput.setText(password);
    }

    /** A network picked elsewhere (a known one) is not typed over; with none it is typed in. */
    public void disableInputSsid() {
        // The disabled field keeps its text, and getSsid still returns it.
        ssidInput.setEnabled(false);
    }

    public void enableInputSsid() {
        ssidInput.setEnabled(true);
    }

    public void showNoWifiTip(boolean show) {
        // GONE, unlike INVISIBLE, frees the tip's space, so the fields above close up.
        noWifiTip.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNoPermissionTip(boolean show) {
        noPermissionTip.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnChangeWifiListener(View.OnClickListener listener) {
        changeWifi.setOnClickListener(listener);
    }

    public void setOnClickPermissionListener(View.OnClickListener listener) {
        noPermissionTip.setOnClickListener(listener);
    }

    /** Told after each edit of the network's name. */
    public void setOnSsidChangeListener(Runnable listener) {
        // Each call adds one more watcher, and earlier watchers stay, so every listener passed in
        // is run.
        ssidInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs when setSsid changes the text from code, not only when the user
                // types.
                listener.run();
            }
        });
    }
}
