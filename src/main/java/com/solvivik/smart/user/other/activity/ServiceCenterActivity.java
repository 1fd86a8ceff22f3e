/*
 * Presents a menu of support entries and routes each tap to a destination. Web pages open through
 * the ARouter path /user/WebViewActivity, with a title and URL taken from string resources.
 * After-sales, help center, operation guide and feedback open their activities directly. init logs
 * a visit event and makes this activity the single click listener for every row, and onClick
 * chooses the destination from the clicked view's id.
 */
package com.solvivik.smart.user.other.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityServiceCenterBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.feedback.activity.AddFeedBackActivity;
import com.solvivik.smart.feedback.activity.HelpCenterActivity;
import com.solvivik.smart.post.video.OperationGuideActivity;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.user.settings.activity.AfterSalesActivity;
import com.solvivik.smart.user.settings.viewmodel.SettingViewModel;

@Route(path = "/user/service_center")
public class ServiceCenterActivity extends BaseActivity<ActivityServiceCenterBinding, SettingViewModel> implements View.OnClickListener {


    @Override
    public ActivityServiceCenterBinding getBinding(LayoutInflater inflater) {
        return ActivityServiceCenterBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.service_center);
    }

    @Override
    public void init() {
        PushHelper.getInstance().trackActionEvent("Me","service_center");
        // Every row must be registered here; a row added to the layout without a matching line
        // never reaches onClick.
        binding.llServicePolicy.setOnClickListener(this);
        binding.llChargingStandard.setOnClickListener(this);
        binding.llReportForInstallationAndRepair.setOnClickListener(this);
        binding.llHelpCenter.setOnClickListener(this);
        binding.llElectronicInstructionManual.setOnClickListener(this);
        binding.llOperationGuide.setOnClickListener(this);
        binding.llFeedBack.setOnClickListener(this);
        binding.llManual.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // An id that matches no branch is ignored, so a newly registered row also needs its own
        // branch below.
        int id = v.getId();
        if (id == R.id.llServicePolicy) {
            // The service policy resource goes through String.format with the current time in
            // milliseconds as its argument, so each open can produce a distinct URL; the other web
            // entries use their resource strings unchanged.
            ARouter.getInstance().build("/user/WebViewActivity").withString("title", getString(R.string.service_policy)).withString("url", String.format(getString(R.string.service_policy_http),System.currentTimeMillis())).navigation();

        } else if (id == R.id.llChargingStandard) {
            ARouter.getInstance().build("/user/WebViewActivity").withString("title", getString(R.string.charging_standard)).withString("url", getString(R.string.charging_standard_http)).navigation();
        } else if (id == R.id.llReportForInstallationAndRepair) {
            startActivity(new Intent(this, AfterSalesActivity.class));
        } else if (id == R.id.llHelpCenter) {
            // Help center and feedback get their title as an intent extra named title, the same
            // key the web route passes through withString.
            startActivity(new Intent(this, HelpCenterActivity.class).putExtra("title", getString(R.string.help_center)));
        } else if (id == R.id.llElectronicInstructionManual) {
            ARouter.getInstance().build("/user/WebViewActivity").withString("title", getString(R.string.electronic_instruction_manual)).withString("url", getString(R.string.electronic_instruction_manual_http)).navigation();
        } else if (id == R.id.llOperationGuide) {
            startActivity(new Intent(this, OperationGuideActivity.class));
        } else if (id == R.id.llFeedBack) {
            startActivity(new Intent(this, AddFeedBackActivity.class).putExtra("title", getString(R.string.feed_back)));
        } else if (id == R.id.llManual) {
            ARouter.getInstance().build("/user/WebViewActivity").withString("title", getString(R.string.user_manual)).withString("url", getString(R.string.user_manual_http)).navigation();
        }
    }
}
