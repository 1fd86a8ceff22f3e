/*
 * The page that a visitor account (user type 8) reaches from the settings' account row and the Me
 * tab's voice-assistant rows: it lists what a full account brings (device sharing, cloud storage,
 * voice control) and its complete button opens the mobile binding of the code screen.
 */
package com.solvivik.smart.user.user.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.user.databinding.ActivityCompleteAccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;

@Route(path = "/user/completeAccountActivity")
public class CompleteAccountActivity extends BaseActivity<ActivityCompleteAccountBinding, LoginViewModel> {

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityCompleteAccountBinding getBinding(LayoutInflater inflater) {
        return ActivityCompleteAccountBinding.inflate(inflater);
    }

    @Override
    public void init() {
        binding.tvComplete.setOnClickListener(v -> {
            ARouter.getInstance().build("/user/register_code")
                    .withInt("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType())
                    .navigation();
            finish();
        });
    }
}
