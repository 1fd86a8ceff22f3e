/*
 * Lets the user choose which devices the do-not-disturb setting covers, either all devices or a
 * hand-picked subset. onCreate builds the device list for the current mode, seeds the selected-id
 * set from the launching intent, and asks NodisturbDevicePresenter for the device list, which
 * comes back through refreshDeviceList. Both modes share one selected-id set: the list adapter
 * receives it, and onBackPressed hands it to the presenter. The all-or-partial choice lives in the
 * "nodisturb_select_all" preference, which is written on each tap and re-read wherever the mode
 * matters.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.calverex.smart.message.base.utils.DeviceUtils;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description: 免打扰设备选择
 */

public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView, View.OnClickListener {

    /**
     * Also returned by getPageName as this page's name.
     */
    private static final String TAG = "NodisturbDeviceActivity";
    private LinearLayout llDeviceList;
    private ImageView mAllSelectView;
    private ImageView mSectionSelectView;
    private RelativeLayout mAllSelectLayout;
    private RelativeLayout mSectionSelectLayout;
    private ExpandableListView mExpandDeviceList;//展开列表
    private RecyclerView recyclerDeviceList;
    /**
     * Created at the end of onCreate and released in onDestroy.
     */
    private NodisturbDevicePresenter mPresenter;
    private NodisturbDeviceAdapter mNodisturbDeviceAdapter;
    private NodisturbDeviceNoFamilyAdapter mNodisturbDeviceNoFamilyAdapter;
    /**
     * Starts empty and is replaced, not filled in place, by refreshDeviceList, so new data reaches
     * the adapters only through their refresh calls.
     */
    List<NodisturbDevicesBean> nodisturbDevicesBeans = new ArrayList<>();
    /**
     * The same set instance is given to whichever adapter initViews builds and is later passed to
     * the presenter when leaving the page.
     */
    private Set<String> deviceSelected = new HashSet<>();
    private ImageView mPullView; //展开引导View
    private Context context;
    /**
     * Mirrors the "nodisturb_select_all" preference; every read site reloads it first, so this
     * copy is never trusted on its own.
     */
    private boolean isSelectAll = true;
    private LinearLayout llEmpty;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_device);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Runs after initToolbar, so this title replaces the one initToolbar sets.
        setTitle(getString(R.string.message_dnd_device));

        // initViews must come before initData, because initData changes icons and list visibility
        // through views that initViews looks up.
        initViews();
        initData();
        initPresenter(NodisturbDeviceActivity.this, this);
    }

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        destroyPresenter();
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_message_alarm_dnd_title));
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        boolean isDarkColor = ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.initSystemBarColor(this, color, true, !isDarkColor);
    }

    private void initData() {

        // When this extra is absent, the selected set stays empty and the mode icons are not
        // updated here; refreshDeviceList updates them once a non-empty list arrives.
        String[] deviceids = getIntent().getStringArrayExtra("extra_choose_day_mode");

        if (deviceids != null) {
            deviceSelected.clear();
            deviceSelected.addAll(Arrays.asList(deviceids));

            isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
            initDeviceList();
            // In partial mode the list starts expanded with the pull icon at 0 degrees, the same
            // state a tap on the partial-selection row produces.
            if (!isSelectAll) {
                if (mExpandDeviceList != null) {
                    mExpandDeviceList.setVisibility(View.VISIBLE);
                    mPullView.setRotation(0);
                } else if (recyclerDeviceList != null) {
                    recyclerDeviceList.setVisibility(View.VISIBLE);
                    mPullView.setRotation(0);
                }
            }

        }

    }

    private void initViews() {

        // Exactly one list widget is set up; the other stays null, and later code checks for null
        // to see which mode is in use.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            //支持家庭
            mExpandDeviceList = findViewById(R.id.elv_select_device);
            mNodisturbDeviceAdapter = new NodisturbDeviceAdapter(this, nodisturbDevicesBeans, deviceSelected);
            mExpandDeviceList.setAdapter(mNodisturbDeviceAdapter);
        } else {
            recyclerDeviceList = findViewById(R.id.rv_select_nofamily_device);
            List<NodisturbDevicesBean.DeviceBean> list = new ArrayList<>();
            // initViews runs before any data arrives, so this list starts empty and is filled
            // later by refreshDeviceList.
            if (nodisturbDevicesBeans.size() > 0) {
                list.addAll(nodisturbDevicesBeans.get(0).getDevices());
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mNodisturbDeviceNoFamilyAdapter = new NodisturbDeviceNoFamilyAdapter(this, list, deviceSelected);
            recyclerDeviceList.setAdapter(mNodisturbDeviceNoFamilyAdapter);
            recyclerDeviceList.setLayoutManager(layoutManager);
        }

        llDeviceList = findViewById(R.id.ll_nodisturb_list);
        mAllSelectView = findViewById(R.id.iv_nodisturb_device_check);
        mSectionSelectView = findViewById(R.id.iv_nodisturb_section_device_check);
        mAllSelectLayout = findViewById(R.id.rl_all_device_select);
        mSectionSelectLayout = findViewById(R.id.rl_section_device_select);
        mAllSelectLayout.setOnClickListener(this);
        mSectionSelectLayout.setOnClickListener(this);
        llEmpty = findViewById(R.id.ll_empty);
        mPullView = findViewById(R.id.iv_push_pull_icon);
    }

    private void initPresenter(Context context, INodisturbDeviceView iNodisturbDaysView) {
        mPresenter = new NodisturbDevicePresenter(context, iNodisturbDaysView);
        mPresenter.getNoDisturbDeviceList();
    }


    /**
     * Shows the check mark on the all-devices row or on the partial row, never both, according to
     * the stored preference.
     */
    private void initDeviceList() {
        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isSelectAll) {
            mAllSelectView.setVisibility(View.VISIBLE);
            mSectionSelectView.setVisibility(View.GONE);
        } else {
            mAllSelectView.setVisibility(View.GONE);
            mSectionSelectView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isSelectAll) {
            // In all-devices mode the presenter receives an empty set rather than the ids chosen
            // earlier.
            deviceSelected.clear();
        }

        mPresenter.onBackPressed(deviceSelected);
        // The presenter is given the selection before the activity finishes.
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void refreshDeviceList(List<NodisturbDevicesBean> beanList) {
        // The filtered result may be null, and the check below handles that.
        nodisturbDevicesBeans = DeviceUtils.filterNodisturbDeviceList(beanList);

        // With nothing to show, the empty view replaces the whole selection block, both mode rows
        // included.
        if (nodisturbDevicesBeans == null || nodisturbDevicesBeans.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llDeviceList.setVisibility(View.GONE);

        } else {
            llEmpty.setVisibility(View.GONE);
            llDeviceList.setVisibility(View.VISIBLE);
            initDeviceList();
            if (mNodisturbDeviceAdapter != null) {
                mNodisturbDeviceAdapter.refresh(nodisturbDevicesBeans);
            }

            if (mNodisturbDeviceNoFamilyAdapter != null) {
                if (nodisturbDevicesBeans.size() > 0) {
                    // Without family support only the first group's devices are listed. For
                    // example, two groups holding 3 and 2 devices give a list of 3.
                    List<NodisturbDevicesBean.DeviceBean> list = new ArrayList<>(nodisturbDevicesBeans.get(0).getDevices());
                    mNodisturbDeviceNoFamilyAdapter.refresh(list);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all_device_select) {
            // The preference is written at tap time, so the mode is stored even if the page is
            // left by some other route than the back button.
            PreferencesUtil.set("nodisturb_select_all", true);
            initDeviceList();
            if (mExpandDeviceList != null) {
                mExpandDeviceList.setVisibility(View.GONE);
            }
            if (recyclerDeviceList != null) {
                recyclerDeviceList.setVisibility(View.GONE);
            }
            // 180 degrees marks the list as collapsed, and 0 as expanded.
            mPullView.setRotation(180);
        } else if (v.getId() == R.id.rl_section_device_select) {
            PreferencesUtil.set("nodisturb_select_all", false);
            initDeviceList();
            if (mExpandDeviceList != null) {
                mExpandDeviceList.setVisibility(View.VISIBLE);
            }
            if (recyclerDeviceList != null) {
                recyclerDeviceList.setVisibility(View.VISIBLE);
            }
            mPullView.setRotation(0);
        }

    }
}
