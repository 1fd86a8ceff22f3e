/*
 * Centered privacy-consent popup whose text has clickable user-agreement and privacy-policy parts
 * built by PartClickUtil. The constructor stores the context and listener, then calls
 * addInnerContent. initPopupContent looks up the views, builds the span text from string resources
 * and wires the two buttons. Confirm notifies the listener, records acceptance in shared
 * preferences and closes. Cancel notifies the listener, closes and finishes the host activity.
 */
package com.solvivik.smart.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.tuya.R;

import io.reactivex.annotations.NonNull;

public class PrivacyPopupView extends CenterPopupView {
    public TextView tvSpan;
    public TextView tvCancel;
    public TextView tvConfirm;

    public Context context;
    public DialogOnListener listener;

    public PrivacyPopupView(@NonNull Context context, DialogOnListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        addInnerContent();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_privacy;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        tvSpan = findViewById(R.id.tvSpan);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        // LinkMovementMethod lets the clickable spans in the built text receive taps; without it,
        // tapping the links does nothing.
        tvSpan.setMovementMethod(LinkMovementMethod.getInstance());

        // Spaces are added around the prefix and the "and" word so they don't run into the two
        // link titles.
        String privacyPrefix = context.getResources().getString(R.string.ty_private_user_agree_tip) + " ";
        String userAgreement = context.getResources().getString(R.string.user_agreement);
        String and = " " + getResources().getString(R.string.and) + " ";
        String privacyPolicy = context.getResources().getString(R.string.privacy_policy_title);

        tvSpan.setText(PartClickUtil.buildPrivacyText(context, privacyPrefix, and, userAgreement, privacyPolicy,context.getResources().getColor(R.color.titleColor)));

        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        listener.onCancel();
        dismiss();
        ((Activity) getContext()).finish();
    }

    private void onConfirmClick(View view) {
        listener.onConfirm();
        // Acceptance is stored under Constant.showPrivacyKey only on confirm, so cancelling leaves
        // the key unset.
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, Boolean.TRUE);
        dismiss();
    }
}
