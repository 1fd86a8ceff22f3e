/*
 * Shows the talk mode settings list for one camera. Checkbox changes go to TalkModePresenter,
 * which is built from the device id in onCreate. Row clicks and switch toggles are ignored on this
 * page.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.TalkModePresenter;

public class TalkModeActivity extends BaseListActivity {
    private TalkModePresenter mPresenter;

    private static final String TAG = "TalkModeActivity";

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    public void onChecked(String uuid, boolean isChecked) {
        // Only check changes are forwarded, keyed by the row id the presenter assigned.
        mPresenter.onChecked(uuid, isChecked);

    }

    @Override
    public void onClick(String uuid) {

    }

    @Override
    public void onSwitched(String uuid, boolean isSwitched) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TalkModePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens without the presenter having been created.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Uses the same extra key as the other settings pages so the base class setup sees the device
     * id the same way.
     */
    public static Intent getGotoTalkModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid",devId);
        return intent;
    }
}
