/*
 * Door bell ring screen driven by CameraDoorBellRingPresenter. The presenter decides what appears:
 * showNoMatchRingView reveals the match button and its note and only then wires the button to
 * addRing, and exit closes the page. Lifecycle events are forwarded to the presenter. The
 * toolbar's back arrow goes through onBackPressed.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraDoorBellRingPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraDoorBellRingView;

import java.util.List;

/**
 * 门铃铃声配置
 */
public class CameraMatchDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView, View.OnClickListener {

    private static final String TAG = "CameraMatchDoorBellRingActivity";

    private CameraDoorBellRingPresenter mPresenter;
    private Button mBtnMatchRing;
    private DrawableTextView mDtvNoRingView;

    /**
     * Builds the launch intent with the device id under "extra_camera_uuid", the key shared by
     * these camera screens.
     */
    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        Intent setupIntent = new Intent(context, CameraMatchDoorBellRingActivity.class);
        setupIntent.putExtra("extra_camera_uuid", devId);
        return setupIntent;
    }

    private void initView() {
        mBtnMatchRing = findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = findViewById(R.id.dtv_ring_not_exist);
        // The button stays inert until showNoMatchRingView attaches this activity as its listener.
        // A tap before the presenter reports the no-ring state does nothing.
        mBtnMatchRing.setOnClickListener(null);
    }

    private void initPresent() {
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showNoMatchRingView() {
        mBtnMatchRing.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        // Attaching the listener here rather than in initView ties addRing to the presenter's
        // no-ring report.
        mBtnMatchRing.setOnClickListener(this);
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_do_match_ring == v.getId()) {
            mPresenter.addRing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_door_bell_ring);
        // Views are bound before the presenter is created so that any callback it makes finds
        // them.
        initView();
        initToolbar();
        initPresent();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Null-guarded because mPresenter is only set at the end of onCreate. The presenter is
        // paused before the superclass runs.
        if (null != mPresenter) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }
}
