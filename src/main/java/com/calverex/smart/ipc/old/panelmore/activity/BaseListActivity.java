/*
 * Base for settings screens that show one vertical RecyclerView list of displayable items.
 * onCreate resolves the device id from saved state and the intent and checks it, then sets up the
 * title and the list. Subclasses supply the title and may swap the layout, and presenters push
 * rows through updateSettingList. isFront is true only between onResume and onPause.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {

    protected CameraSettingCommonRecycleAdapter mAdapter;

    /**
     * An intent extra overrides any id restored from saved state; if the home data has no device
     * bean for that id, ActivityUtils.finishCamera runs and this screen finishes. With no id and
     * no intent the screen also finishes, while with no id and no extra only
     * ActivityUtils.finishCamera runs.
     */
    private void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
        } else if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            ActivityUtils.finishCamera();
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");

            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
            }
        }
    }

    protected RecyclerView rv;

    /**
     * Device id for the screen, set during this class's onCreate, so subclass code after
     * super.onCreate can read it, for example to build a presenter.
     */
    protected String mDevId;

    protected boolean isFront;

    public abstract String getActivityTitle();

    @Override
    public String getPageName() {
        return "BaseListActivity";
    }

    @Override
    public void gotoActivity(Intent intent) {
        // Starts the target for a result with request code 0; the remaining arguments are passed
        // as given.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(BaseListActivity.this, intent, 0, 0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");

        }
        int layoutId = getContentViewId();
        // -1 is the marker for no custom layout, the value the default getContentViewId returns.
        if (layoutId == -1) {
            layoutId = R.layout.camera_activity_base_list;
        }

        ActivityUtils.attachActivity(this);
        setContentView(layoutId);

        // Runs after setContentView and before the title and list setup; initView needs the
        // inflated layout for findViewById.
        checkDevId();
        initTitleBar();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onProgressChanged(String key, int progress) {
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        // Replaces the adapter's items and redraws the whole list.
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = findViewById(R.id.rv_common_list);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(ll);
        rv.setAdapter(mAdapter);
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Subclasses return a layout id to replace camera_activity_base_list; that layout must still
     * contain rv_common_list, because initView looks it up.
     */
    public int getContentViewId() {
        return -1;
    }

}
