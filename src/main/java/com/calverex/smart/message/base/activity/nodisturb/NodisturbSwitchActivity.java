/*
 * Shows the push-notification settings page as three switch lists (alarm, system and notify) plus
 * an optional Line notify row. NodisturbSwitchPresenter is created first and holds all logic: each
 * list forwards item taps and switch changes to it, it fills the lists through updateList, and it
 * opens follow-up pages through the jump methods. initView must run before the presenter's init,
 * since updateList writes to all three adapters. Coming back from the do-not-disturb list with a
 * result makes the presenter reload its data. Each time the page resumes, a tip is shown or hidden
 * depending on whether app notifications are enabled.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitch3Adapter;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitchAdapter;
import com.calverex.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration;
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class NodisturbSwitchActivity extends BaseActivity implements NodisturbSwitchController.NodisturbSwitchView {

    private static final String TAG = "NodisturbSwitchActivity";
    /**
     * Request code used to recognise the result coming back from the do-not-disturb list (NoDisturbListActivity).
     */
    private static final int REQUEST_CODE_NO_DISTURB = 0x3F3;

    /**
     * Holds the alarm list. The system and notify lists below use the three-column menu adapter
     * type.
     */
    private MenuList2Adapter mAlarmAdapter;
    private MenuList3Adapter mSystemAdapter;
    private MenuList3Adapter mNotifyAdapter;
    private TextView tvSystemAlarm;
    /**
     * Built before initView so that the listeners set there can call it.
     */
    private NodisturbSwitchController.NodisturbSwitchPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_activity_nodisturb_switch);
        mPresenter = new NodisturbSwitchController.NodisturbSwitchPresenter(this, this);

        initToolbar();
        initView();
        // Must follow initView: if the presenter reports data through updateList, all three
        // adapters have to exist already.
        mPresenter.init();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_message_push_title));
        setDisplayHomeAsUpEnabled();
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

    /**
     * Each init method sets up its own list and, apart from initAlarmList, looks up its own views,
     * so they can run in any order. All of them must finish before data arrives.
     */
    private void initView() {
        initAlarmList();
        initSystemList();
        initNotifyList();
        initLineView();
    }

    private void initSystemList() {
        tvSystemAlarm = findViewById(R.id.tvSystemAlarm);
        RecyclerView recyclerView = findViewById(R.id.rv_system_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Layout manager and decoration are set before the adapter is attached.
        RecyclerViewUtils.initRecycler(recyclerView);
        NoDisturbMoreSwitch3Adapter adapter = new NoDisturbMoreSwitch3Adapter(this);
        mSystemAdapter = adapter;
        MenuItem3Decoration decoration = new MenuItem3Decoration(recyclerView, layoutManager, adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mSystemAdapter);

        mSystemAdapter.setOnItem2ClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                // All three lists share one presenter, which tells rows apart by the MenuBean
                // passed in.
                mPresenter.onItemClick(NodisturbSwitchActivity.this, menuBean);
            }
        });

        mSystemAdapter.setOnSwitchCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean menuBean, boolean isChecked) {
                mPresenter.onSwitchChecked(menuBean, isChecked);
            }
        });
    }

    private void initLineView() {
        RelativeLayout rlLineNotify = findViewById(R.id.rl_line_switch);
        // Without Line notify support the row is hidden and gets no click listener.
        if (PersonalCore.INSTANCE.isSupportLineNotify()) {
            rlLineNotify.setVisibility(View.VISIBLE);
            rlLineNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onClickLineItem();
                }
            });
        } else {
            rlLineNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Same setup as the other two lists, but with the two-column adapter and matching decoration.
     */
    private void initAlarmList() {

        RecyclerView recyclerView = findViewById(R.id.rv_message_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(recyclerView);
        NoDisturbMoreSwitchAdapter adapter = new NoDisturbMoreSwitchAdapter(this);
        mAlarmAdapter = adapter;
        MenuItemDecoration decoration = new MenuItemDecoration(recyclerView, layoutManager, adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAlarmAdapter);

        mAlarmAdapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, menuBean);
            }
        });

        mAlarmAdapter.setOnSwitchCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean menuBean, boolean isChecked) {
                mPresenter.onSwitchChecked(menuBean, isChecked);
            }
        });

    }

    @Override
    public void updateList(List<MenuBean> mListAlarm, List<MenuBean> mListSystem, List<MenuBean> mListNotify) {
        // The adapters are filled before visibility is chosen, so the system adapter gets its data
        // even when its list is hidden.
        mAlarmAdapter.setData(mListAlarm);
        mSystemAdapter.setData(mListSystem);
        mNotifyAdapter.setData(mListNotify);

        // Only the system section hides when its data is null or empty. The alarm and notify lists
        // stay visible even when empty.
        if (mListSystem == null || mListSystem.isEmpty()) {
            tvSystemAlarm.setVisibility(View.GONE);
        } else {
            tvSystemAlarm.setVisibility(View.VISIBLE);
        }

        // The same RecyclerView that initSystemList set up, looked up again because no field keeps
        // it.
        RecyclerView rvSystemAlarm = findViewById(R.id.rv_system_switch);
        if (mListSystem == null || mListSystem.isEmpty()) {
            rvSystemAlarm.setVisibility(View.GONE);
        } else {
            rvSystemAlarm.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void jumpLineNotifyActivity() {
        Intent intent = new Intent(this, LineNotifyActivity.class);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void jumpSystemAlarmActivity() {
        AlarmSystemActivity.launch(this);
    }

    @Override
    public void jumpNoDisturbActivity() {
        Intent intent = new Intent(this, NoDisturbListActivity.class);
        // Started for a result so that onActivityResult can tell when the do-not-disturb rules may
        // have changed.
        startActivityForResult(intent, REQUEST_CODE_NO_DISTURB);
    }

    @Override
    public void jumpPhoneOrMessageRemindActivity(String id) {
        AlarmPhoneSMSActivity.launch(this, id);
    }

    @Override
    public void jumpNoDisturbMoreSettingActivity() {
        // Started without a result, so returning from this page does not reload anything.
        Intent intent = new Intent(this, NoDisturbMoreSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only in onCreate, so the tip follows changes the user makes
        // in system settings and then returns.
        initNotificationTip();
    }

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        destroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the do-not-disturb list returns RESULT_OK with non-null data. A
        // cancelled or data-less return leaves the current lists as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_NO_DISTURB) {
            if (data != null) {
                mPresenter.getAllDNDList();
            }
        }
    }

    /**
     * Built like the system list, with its own adapter instance and decoration.
     */
    private void initNotifyList() {
        RecyclerView recyclerView = findViewById(R.id.rv_notify_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(recyclerView);
        NoDisturbMoreSwitch3Adapter adapter = new NoDisturbMoreSwitch3Adapter(this);
        mNotifyAdapter = adapter;
        MenuItem3Decoration decoration = new MenuItem3Decoration(recyclerView, layoutManager, adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mNotifyAdapter);

        mNotifyAdapter.setOnItem2ClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, menuBean);
            }
        });

        mNotifyAdapter.setOnSwitchCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean menuBean, boolean isChecked) {
                mPresenter.onSwitchChecked(menuBean, isChecked);
            }
        });
    }

    private void initNotificationTip() {
        View tipView = findViewById(R.id.notification_tip_view);
        // The tip is visible only while NotificationSettingUtil reports notifications as disabled.
        boolean isNotificationEnabled = NotificationSettingUtil.isNotificationEnabled(this);
        if (isNotificationEnabled) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
    }
}
