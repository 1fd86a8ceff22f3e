/*
 * A camera settings page of one list (camera_activity_base_list's rv_common_list, or the layout a
 * subclass names): its rows come from its presenter through updateSettingList and report taps,
 * checks, switches and slider values to the subclass (OnItemOperateListener). The page's device is
 * the camera page's (extra_camera_uuid); with none, or one the home data does not hold, the page
 * closes.
 */
package com.calverex.smart.camera.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public abstract class BaseListActivity extends BaseCameraActivity implements OnItemOperateListener, IBaseListView {
    protected CameraSettingCommonRecycleAdapter mAdapter;
    protected RecyclerView rv;
    private ProgressDialog loading;

    public abstract String getActivityTitle();

    /** A layout in place of camera_activity_base_list (it holds rv_common_list); -1 for none. */
    public int getContentViewId() {
        return -1;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViewId();
        setContentView(layoutId == -1 ? R.layout.camera_activity_base_list : layoutId);
        if (mDevId == null || ThingHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
            finish();
        }
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = findViewById(R.id.rv_common_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        if (!isFinishing()) loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    @Override
    public void gotoActivity(Intent intent) {
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
    }

    @Override
    public void onThirdSupportClick(ThirdControlBean bean) {
    }
}
