/*
 * Lets the user review the device's backup networks in a swipeable list, remove one by swiping and
 * tapping delete, add one through the adapter's add control, and save with the toolbar finish
 * button. StandbyNetPresenter loads the standby list and current network and pushes them back
 * through refreshRecyclerView and setCurrentNet. Every list callback, whether menu creation, menu
 * click or add, arrives through a StandbyNetEventHandler, crosses the static handle methods and
 * ends in a presenter call. onResume also reloads device network info each time the screen shows.
 */
package com.calverex.smart.device.net.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.adapter.StandbyNetAdapter;
import com.calverex.smart.device.net.ui.presenter.StandbyNetPresenter;
import com.calverex.smart.device.net.ui.view.IStandbyNetView;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * 备用网络
 **/
public class StandbyNetActivity extends BaseActivity implements IStandbyNetView {

    private SwipeMenuRecyclerView swipeMenuRecyclerView;

    private StandbyNetAdapter standbyNetAdapter;

    private StandbyNetPresenter presenter;


    /**
     * Both handler fields are built with this during construction, before onCreate; the handler
     * only stores the reference, so that is enough.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new StandbyNetEventHandler(this);

    private SwipeMenuItemClickListener mMenuItemClickListener = new StandbyNetEventHandler(this);

    // Entry points used by StandbyNetEventHandler and the toolbar save listener
    public static void handleAddNet(StandbyNetActivity activity) {
        // Each static entry point only forwards to the matching private method of the given
        // activity.
        activity.onAddNetClick();
    }

    public static void handleSaveClick(StandbyNetActivity activity, View view) {
        activity.onSaveClick(view);
    }

    public static void handleCreateMenu(StandbyNetActivity activity, SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        activity.createMenu(leftMenu, rightMenu, viewType);
    }

    public static void handleMenuItemClick(StandbyNetActivity activity, SwipeMenuBridge menuBridge) {
        activity.onMenuItemClick(menuBridge);
    }

    private void onSaveClick(View view) {
        if (presenter != null) {
            presenter.saveBackupList();
        }
    }

    private void onAddNetClick() {
        if (presenter != null) {
            presenter.addNet();
        }
    }

    private void createMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Rows of view type 0 or 2 get no swipe menu; any other type gets one red delete item on
        // the right.
        if (viewType == 0 || viewType == 2) return;
        // Menu width comes from the thing_mg_68 dimension in pixels, and the height fills the row.
        int width = getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_68);
        SwipeMenuItem deleteItem = new SwipeMenuItem(StandbyNetActivity.this)
                .setBackground(R.drawable.net_pool_standby_net_delete_red)
                .setText(com.calverex.smart.base.R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    private void onMenuItemClick(SwipeMenuBridge menuBridge) {
        // Closing first slides the row back before the removal request is made.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        // Only direction -1 leads to removal; any other direction is ignored after the menu
        // closes.
        if (direction == -1) {
            showRemoveDialog(adapterPosition);
        }
    }

    @Override
    public String getPageName() {
        return StandbyNetActivity.class.getName();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_net_pool_device_net_standby));
        // The right toolbar button shows the finish text and saves the list.
        setDisplayRightRedSave(view -> handleSaveClick(this, view)).setText(getString(R.string.thing_net_pool_finish));
        hideTitleBarLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_pool_activity_standby_net);
        initToolbar();
        // Views and adapter are set up before the presenter exists, and initData, which asks the
        // presenter for data, runs after it is created.
        initView();
        initPresenter();
        initData();
        Wifi.INSTANCE.init(getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloads device network info each time the screen comes back to the foreground.
            presenter.getDeviceNetInfo();
        }
    }

    private void initView() {
        swipeMenuRecyclerView = findViewById(R.ViewId.net_list);
        standbyNetAdapter = new StandbyNetAdapter();
        // The add control in the adapter goes through the handler's addNet and handleAddNet to
        // presenter.addNet.
        standbyNetAdapter.setOnClickAddListener(new StandbyNetEventHandler(this));
        // Long-press drag is off, so rows only respond to swipes.
        swipeMenuRecyclerView.setLongPressDragEnabled(false);
        swipeMenuRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        RecyclerViewUtils.initRecycler(swipeMenuRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        swipeMenuRecyclerView.setLayoutManager(layoutManager);
        swipeMenuRecyclerView.setAdapter(standbyNetAdapter);
    }


    private void initPresenter() {
        presenter = new StandbyNetPresenter(this, this, getIntent());
    }

    private void initData() {
        if (presenter != null) {
            // Standby list and current network are requested separately; they come back through
            // refreshRecyclerView and setCurrentNet.
            presenter.getStandbyNetData();
            presenter.getCurrentNetData();
        }
    }

    @Override
    public void setCurrentNet(BackupWifiBean bean) {
        // The current network goes to the adapter apart from the backup list set in
        // refreshRecyclerView.
        standbyNetAdapter.setCurrentNet(bean);
    }

    @Override
    public void refreshRecyclerView(List<BackupWifiBean> list) {
        standbyNetAdapter.setData(list);
    }

    @Override
    public void showOfflineDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.thing_net_pool_offine_tip),
                getString(R.string.thing_net_pool_back),
                "",
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming the offline notice closes this screen.
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private void showRemoveDialog(int position) {
        if (presenter != null) {
            // No dialog is built here; the adapter position from the swipe bridge is passed
            // unchanged to presenter.removeBackupWifi.
            presenter.removeBackupWifi(position);
        }
    }

}
