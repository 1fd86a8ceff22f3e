/*
 * Shows when an account deletion would take effect, and starts the deletion request from a button.
 * The observer reacts only to a true result: it clears local user data and then routes to login. A
 * false result leaves the user on this screen.
 */
package com.solvivik.smart.user.accout.activity;

import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityDeleteAccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.page.MyRouter;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.utils.DateUtils;

public class DeleteAccountActivity extends BaseActivity<ActivityDeleteAccountBinding, AccountViewModel> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.delete_account);
    }

    @Override
    public void init() {
        mViewModel.getUnregisterLiveData().observe(this, aBoolean -> {
            if (aBoolean){
                AppManager.getInstance().clearUserData();
                MyRouter.getInstance().goLogin(this,null);
            }
        });
        // The day offset is fixed at 8 and formatted to seconds precision.
        binding.cancelTime.setText(DateUtils.formatRelativeDay(8,"yyyy-MM-dd HH:mm:ss"));
        binding.deleteAccountButton.setOnClickListener(v -> {
            //执行注销逻辑
            mViewModel.cancelAccount2(this);
        });
    }

    @Override
    public ActivityDeleteAccountBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityDeleteAccountBinding.inflate(layoutInflater);
    }
}
