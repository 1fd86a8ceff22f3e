/*
 * Lets the user turn cloud AI detection on or off for a device and toggle each detection type
 * within it. On create, the screen builds the list, hooks up the master switch and asks the
 * presenter for the config. The returned config is kept as the single local copy, and every
 * successful update changes that copy before the views are redrawn. On back, the final master
 * switch state is returned to the caller as the activity result.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.panelimpl.cloud.CameraAICloudPresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudAITagConfigListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraAICloudDetectConfigView;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Comparator;

public class CameraCloudAIDetectConfigActivity extends BaseCameraActivity implements ICameraAICloudDetectConfigView, CloudAITagConfigListAdapter.OnItemClickListener {

    static final String               TAG                                = "CameraCloudAIDetectConfigActivity";
    public static final String        RESULT_KEY_DETECT_CONFIG_SWITCH    = "DetectConfigSwitch";
    /**
     * Request code callers can pass when starting this screen for a result.
     */
    public static final int           REQUEST_CODE_FOR_DETECT_CONFIG     = 10001;

    private SwitchButton              mAIDetectSwitch;
    private RecyclerView              mAIDetectList;
    private CloudAITagConfigListAdapter mCloudAITagConfigListAdapter;

    private AIDetectConfigBean        mAIDetectConfigBean;
    private CameraAICloudPresenter    mCameraAICloudPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camea_activity_cloud_ai_detect_config);
        mAIDetectSwitch = findViewById(R.id.sb_ai_detect_config);
        mAIDetectList = findViewById(R.id.rv_ai_detect_list);
        // The presenter needs the device id and must exist before the query and listener calls
        // below; the adapter must be built before the query result arrives.
        mCameraAICloudPresenter = new CameraAICloudPresenter(mDevId, this);
        initToolbar();
        init();
        initListener();
        queryConfigData();
    }

    private void init() {
        mCloudAITagConfigListAdapter = new CloudAITagConfigListAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAIDetectList.setLayoutManager(layoutManager);
        mAIDetectList.setAdapter(mCloudAITagConfigListAdapter);
    }

    private void initListener() {
        mAIDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch is locked until the update callback returns, so repeated toggles
                // cannot send overlapping requests.
                mAIDetectSwitch.setEnabled(false);
                clickDetectSwitch();
            }
        });
    }

    private void clickDetectSwitch() {
        if (mAIDetectConfigBean == null) {
            return;
        }
        // The request asks for the inverse of the stored state, not the switch's checked value:
        // stored 1 sends false, any other value sends true.
        mCameraAICloudPresenter.updateAIDetectSwitch(1 != mAIDetectConfigBean.getSwitchState(), new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mAIDetectSwitch.setEnabled(true);
                // The stored state is flipped only after the server accepts, then the switch is
                // set without firing its listener again, and the rows are enabled only when the
                // state is 1.
                mAIDetectConfigBean.setSwitchState(1 == mAIDetectConfigBean.getSwitchState() ? 0 : 1);
                mAIDetectSwitch.setCheckedNoEvent(1 == mAIDetectConfigBean.getSwitchState());
                mCloudAITagConfigListAdapter.setEnable(1 == mAIDetectConfigBean.getSwitchState());
                mCloudAITagConfigListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mAIDetectSwitch.setEnabled(true);
                // On failure the switch snaps back to the stored state, undoing the user's toggle
                // on screen.
                mAIDetectSwitch.setCheckedNoEvent(1 == mAIDetectConfigBean.getSwitchState());
            }
        });
    }

    private void queryConfigData() {
        mCameraAICloudPresenter.queryAITagList(new IThingResultCallback<AIDetectConfigBean>() {
            @Override
            public void onSuccess(AIDetectConfigBean result) {
                if(result==null){
                    return;
                }
                // Items are sorted before they are stored, so the list shows in ascending order
                // value.
                orderAITag(result);
                mAIDetectConfigBean = result;
                mAIDetectSwitch.setEnabled(true);
                if (mAIDetectConfigBean.getAiItemList() == null) {
                    mAIDetectConfigBean.setAiItemList(new ArrayList<>());
                }
                // An empty item is appended as the last row; its AI code is empty, so onClick
                // ignores taps on it.
                mAIDetectConfigBean.getAiItemList().add(new AIDetectEventBean());
                mCloudAITagConfigListAdapter.setEnable(1 == mAIDetectConfigBean.getSwitchState());
                mCloudAITagConfigListAdapter.setAiTagBeanList(mAIDetectConfigBean.getAiItemList());
                // The switch is checked only when the state is exactly 1, and set without an event
                // so it does not trigger an update.
                mAIDetectSwitch.setCheckedNoEvent(1 != result.getSwitchState() ? false : true);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                //查询数据没有成功，AI设置功能不允许使用。
                L.e(TAG,"queryConfigData errorCode="+errorCode+" errorMessage="+errorMessage);
                // The switch is left disabled so no update can be sent without a loaded config.
                mAIDetectSwitch.setEnabled(false);
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
        if (null != mToolBar) {
            mToolBar.setNavigationContentDescription(this.getResources()
                    .getString(com.calverex.smart.ipc.camera.ui.R.string.auto_test_toolbar_navigation));
            if (null != onClickListener) {
                // With no listener passed, the back arrow goes through onBackPressed, so the
                // result is still set.
                mToolBar.setNavigationOnClickListener(onClickListener);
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

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ipc_panel_button_settings));
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The switch state is added only when the config loaded; the result is RESULT_OK either
        // way, so the caller must handle a missing extra.
        if (mAIDetectConfigBean != null) {
            intent.putExtra(RESULT_KEY_DETECT_CONFIG_SWITCH, mAIDetectConfigBean.getSwitchState());
        }
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void initSystemBarColor() {
        int themeId = CameraUIThemeUtils.getCurrentThemeId();
        // Any theme id other than 1 gives a white status bar and passes true as the last flag;
        // theme 1 gives the fixed parsed color and false.
        boolean themeIsDarkMode = themeId != 1;
        int statusBarColor = themeIsDarkMode ? Color.WHITE : Color.parseColor("#161616");
        CommonUtil.initSystemBarColor(this, statusBarColor, true, themeIsDarkMode);
    }

    @Override
    public void onClick(AIDetectEventBean aiDetectEventBean) {
        // Rows without an AI code, such as the appended trailing row, never send an update.
        if (TextUtils.isEmpty(aiDetectEventBean.getAiCode())) {
            return;
        }
        // Example: state 1 sends 0; state 0 or any other value sends 1.
        int configState = aiDetectEventBean.getConfigState() == 1 ? 0 : 1;
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
        this.mCameraAICloudPresenter.updateAIDetectEventSwitch(aiDetectEventBean.getAiCode(), configState, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The row's state changes locally only after the server confirms; on error the row
                // stays as it was and only the loading dialog closes.
                aiDetectEventBean.setConfigState(configState);
                mCloudAITagConfigListAdapter.notifyDataSetChanged();
                CameraDialogUtil.getInstance().hideLoadingDialog();
            }

            @Override
            public void onError(String code, String error) {
                CameraDialogUtil.getInstance().hideLoadingDialog();
            }
        });
    }

    private void orderAITag(AIDetectConfigBean aiDetectConfigBean){
        if(aiDetectConfigBean!=null&&aiDetectConfigBean.getAiItemList()!=null){
            aiDetectConfigBean.getAiItemList().sort(new Comparator<AIDetectEventBean>() {
                @Override
                public int compare(AIDetectEventBean o1, AIDetectEventBean o2) {
                    // Sorts ascending by order value, so a lower value is listed first.
                    return o1.getOrderValue()-o2.getOrderValue();
                }
            });
        }
    }

}
