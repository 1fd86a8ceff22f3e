/*
 * A bottom popup whose layout holds a login button; once the content is built, a tap on that
 * button is passed to the listener's onConfirm.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.tuya.R;

public class AnonyMousLoginView extends BottomPopupView {

    protected AnonyMousLoginView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_anony_mous;
    }


    public TextView loginButton;
    public DialogOnListener listener;

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        // Looked up only after super.initPopupContent has run, so the popup layout is already in
        // place.
        loginButton = findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(v -> onLoginClick(v));

    }

    private void onLoginClick(View view) {
        // The listener must be assigned before the button is tapped, since it is called without a
        // null check.
        listener.onConfirm();
    }

}
