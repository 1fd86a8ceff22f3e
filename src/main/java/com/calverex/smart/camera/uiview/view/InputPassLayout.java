/*
 * A password field of a camera page (camera_layout_input_pass): its text, the clear button that
 * empties it and the toggle that shows or hides it.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class InputPassLayout extends RelativeLayout {
    private final EditText mPassword;

    public InputPassLayout(Context context) {
        this(context, null);
    }

    public InputPassLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPassLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout, so the three child ids looked up below exist under it.
        LayoutInflater.from(context).inflate(R.layout.camera_layout_input_pass, this, true);
        mPassword = findViewById(R.id.edt_password);
        // Starts with the text hidden. The toggle switches to VISIBLE_PASSWORD when checked and
        // back when unchecked, each time combined with TYPE_CLASS_TEXT, since a variation alone
        // does not set the input class.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Clearing empties the text but leaves the shown or hidden state as it is.
        findViewById(R.id.img_password_clear).setOnClickListener(v -> mPassword.setText(""));
        ((CompoundButton) findViewById(R.id.tgl_password_hide)).setOnCheckedChangeListener((b, show) ->
                mPassword.setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD)));
    }

    public String getInputText() {
        // Returns the text as typed, not trimmed; an empty field gives an empty string.
        return mPassword.getText().toString();
    }
}
