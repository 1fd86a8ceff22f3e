/*
 * Collects a warranty registration: three picker fields filled through WarrantyViewModel dialogs,
 * four typed fields and a consent checkbox, which are then submitted. Each picker's value comes
 * back through a LiveData observed in initListener and is written into the TextView that opened
 * that picker. The submit button is enabled only while the checkbox is checked. Its state is set
 * once in init and then kept in step by the checkbox listener. A true submit result shows a
 * success toast and closes the screen, and false shows a failure toast and stays.
 */
package com.solvivik.smart.user.user.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.WarrantyActivityBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.user.viewmodel.WarrantyViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PartClickUtil;

@Route(path = "/user/Warranty")
public class WarrantyActivity extends BaseActivity<WarrantyActivityBinding, WarrantyViewModel> {

    private void openPolicyClause(View v) {
        // Opens the in-app WebViewActivity, which loads whatever it receives under the "url"
        // extra, here the clause policy string resource.
        ARouter.getInstance().build("/user/WebViewActivity").withString("url", getString(R.string.clausepolicy)).navigation();
    }

    private void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Consent gates submission. Unchecking the box disables the button again.
        binding.btnSubmit.setEnabled(isChecked);
    }

    private void onFirstActionClick(View v) {
        mViewModel.showProductInfoDialog(this);
    }

    private void onSecondActionClick(View v) {
        mViewModel.showDatePicker(this);
    }

    private void onThirdActionClick(View v) {
        mViewModel.showPurchasePlatformDialog(this);
    }

    private void showFirstText(String firstText) {
        binding.tvChoosePurchase.setText(firstText);
    }

    private void showSecondText(String secondText) {
        binding.tvChooseDate.setText(secondText);
    }

    private void showThirdText(String thirdText) {
        binding.tvChooseBrand.setText(thirdText);
    }

    private void onSubmitClick(View view) {
        // Only the typed text and the checkbox state are passed here. The picker values are not
        // part of this call.
        mViewModel.submitWarranty(binding.etOrderId.getText().toString(),binding.etFirstName.getText().toString(),
                binding.etLastName.getText().toString(),binding.etEmail.getText().toString(),binding.checkBox.isChecked());
    }

    private void onSubmitResult(Boolean result) {
        if (result) {
            showToast(R.string.submit_success_msg);
            finish();
        } else {
            showToast(R.string.fail);
        }
    }

    @Override
    public WarrantyActivityBinding getBinding(LayoutInflater inflater) {
        return WarrantyActivityBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        // The title comes from the caller's "title" extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        //加载订单平台
        mViewModel.loadOrderOptions();

        // LinkMovementMethod is what lets the clickable span inside tvPrivacy receive taps.
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Passes the lead text, the policy-terms text, the link colour and openPolicyClause as the
        // tap handler.
        SpannableStringBuilder privacyText = PartClickUtil.buildClickableText(getString(R.string.warranty_policy_str), "",
                getString(R.string.policy_terms), Color.parseColor("#0AB193"), (this::openPolicyClause));
        LgUtil.logDebug(getString(R.string.policy_terms)+">>>len="+getString(R.string.policy_terms).length());
        // The underline runs from the end of the lead text to the end of the terms, so it assumes
        // the built text starts with the lead followed directly by the terms. For example, a
        // 20-character lead and 14-character terms give an underline over characters 20 to 34.
        privacyText.setSpan(new UnderlineSpan(), getString(R.string.warranty_policy_str).length(),
                getString(R.string.warranty_policy_str).length()+ getString(R.string.policy_terms).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPrivacy.setText(privacyText);
        // Sets the starting state, because the checked-change listener only fires on later
        // changes.
        binding.btnSubmit.setEnabled(binding.checkBox.isChecked());
        initListener();
    }

    public final void initListener() {
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeCheckedChanged(buttonView, isChecked));
        binding.tvChooseBrand.setOnClickListener(v -> onFirstActionClick(v));
        binding.tvChooseDate.setOnClickListener(v -> onSecondActionClick(v));
        binding.tvChoosePurchase.setOnClickListener(v -> onThirdActionClick(v));
        // Each LiveData writes into the TextView whose click opened its dialog: platform into
        // tvChoosePurchase, date into tvChooseDate and product into tvChooseBrand.
        mViewModel.getPurchasePlatform().observe(this, this::showFirstText);
        mViewModel.getPurchaseDate().observe(this, this::showSecondText);
        mViewModel.getProductInfo().observe(this, this::showThirdText);
        binding.btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        // Submit results arrive asynchronously. See onSubmitResult for the toast and finish
        // handling.
        mViewModel.getSubmitLiveData().observe(this, this::onSubmitResult);
    }
}
