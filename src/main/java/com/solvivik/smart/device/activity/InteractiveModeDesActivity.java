/*
 * Shows the interactive mode description page. It only inflates its layout and sets the toolbar
 * title, and init has nothing to wire, so all content comes from the layout itself.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityInteractiveModeDesBinding;

public class InteractiveModeDesActivity extends BaseActivity<ActivityInteractiveModeDesBinding, BaseViewModel> {

    @Override
    public ActivityInteractiveModeDesBinding getBinding(LayoutInflater inflater) {
        return ActivityInteractiveModeDesBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.interactive_mode_description);
    }

    @Override
    public void init() {

    }
}
