package com.calverex.smart.panel.common.policyAuthorize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.calverex.smart.panel.commons.databinding.DialogPolicyAuthorizeBinding;

/**
 * Asks the user to agree to a panel's policy: its title and text, an agree box and a confirm
 * button. Confirming with the box ticked closes the dialog and tells the listener; without it, a
 * hint asks to tick it. The close button closes the dialog.
 */
public class PolicyAuthorizeDialog extends Dialog {

    private final CharSequence title;
    private final CharSequence policy;
    private final Runnable onAgree;
    private DialogPolicyAuthorizeBinding binding;

    public PolicyAuthorizeDialog(Context context, CharSequence title, CharSequence policy, Runnable onAgree) {
        super(context);
        this.title = title;
        this.policy = policy;
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPolicyAuthorizeBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.tvTittle.setText(title);
        binding.tvPolicy.setText(policy);
        binding.btConfirmCheck.setText(com.evteria.smart.R.string.panel_policy_agree);
        binding.btConfirmCheck.setOnClickListener(new PolicyAuthorizeClickListener(this, 0));
        binding.ivClose.setOnClickListener(new PolicyAuthorizeClickListener(this, 1));
    }

    static void onPrimaryClick(PolicyAuthorizeDialog dialog, View view) {
        if (!dialog.binding.cbAgree.isChecked()) {
            Toast.makeText(dialog.getContext(), com.evteria.smart.R.string.panel_policy_check_first, Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        if (dialog.onAgree != null) dialog.onAgree.run();
    }

    static void onSecondaryClick(PolicyAuthorizeDialog dialog, View view) {
        dialog.dismiss();
    }
}
