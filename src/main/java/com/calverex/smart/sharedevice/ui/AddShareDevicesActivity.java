/*
 * Lets the user pick devices from a room-grouped list and then either start sharing them with a
 * new person or add them to an existing member, depending on the mode in the launching intent.
 * onCreate builds the toolbar and menu first, then the list views, then the presenter, and only
 * then asks the presenter for data, which comes back through updateData. A tap on a device reaches
 * updateDeviceShareStatus, which flips the device's checked flag, keeps the selected ID list in
 * step, refreshes the menu count and pushes the cached lists back into the adapter. A page-close
 * event on the SDK event bus finishes the activity.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareRoomAdapter;
import com.calverex.smart.sharedevice.bean.HomeWrapperBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.presenter.DeviceToSharePresenter;
import com.calverex.smart.sharedevice.utils.ShareDevListManager;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.RoomUIBean;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

// 分享设备界面
@Deprecated
public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView, PageCloseEvent {
    private static final String TAG = "AddShareDevicesActivity";

    /**
     * Intent extra keys: INTENT_ACTION_TYPE carries one of the two type constants below, and the
     * shared-list extra is read only in add-devices mode.
     */
    public static final String INTENT_ACTION_DEVICE_SHARED_LIST = "device shared list";
    public static final String INTENT_ACTION_USER_ID = "intent action userId";
    public static final String INTENT_ACTION_TYPE = "intent action type";
    public static final int INTENT_ACTION_TYPE_ADD_DEVICES = 0x1001;
    public static final int INTENT_ACTION_TYPE_ADD_USER = 0x1002;

    private ShareDevListManager mFamilyDeviceListManager;
    private ShareRoomAdapter mShareRoomAdapter;
    private List<RoomUIBean> roomUIBeanListBak;
    private List<ShareDeviceUIBean> shareDeviceUIBeanListBak;
    /**
     * Stays -1 until initMenu reads the intent; a value matching neither type constant makes the
     * commit menu do nothing.
     */
    private int typeIndex = -1;
    private DeviceToSharePresenter mPresenter;

    private ArrayList<String> mCheckedDevsIdList;   // 准备添加的人或家庭成员的设备列表
    private ArrayList<String> mSharedDevsIdList;    // 已经共享该成员或家庭成员的设备列表

    // 添加设备的菜单
    private MenuItem menuItem;
    /**
     * Menu title without the count suffix, captured after initMenu has set the mode-specific
     * title, so updateAddViewText can append the count to it.
     */
    private String textInfo;

    private View defaultView; // 默认页面
    private View deviceListView; //存放列表的控件
    private View notSupportShareView; // 不支持显示底部提示
    private TextView notSupportShareContentView; // 不支持的title
    private TextView notSupportShareCheckView; //不支持查看的title

    /**
     * Uses mPresenter, so onCreate must call initPresenter before this.
     */
    private void initData() {
        mPresenter.getData();
    }

    private void initMenu() {

        Intent intent = getIntent();
        // Without the extra the page falls back to add-user mode.
        typeIndex = intent.getIntExtra(INTENT_ACTION_TYPE, INTENT_ACTION_TYPE_ADD_USER);
        mCheckedDevsIdList = new ArrayList<>();

        setTitle(getString(R.string.personal_add_share));
        // The listener reads mPresenter, which is created later in onCreate; it runs only on a
        // click, by which time creation has finished. An empty selection does nothing, and
        // returning false leaves the click unconsumed.
        setMenu(R.menu.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // 添加按钮回调函数
                if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
                    // 添加自家人
                    if (mCheckedDevsIdList.size() > 0)
                        mPresenter.gotoAddNewPersonShareActivity(mCheckedDevsIdList);
                } else if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
                    // 添加成员或家庭间共享设备
                    if (mCheckedDevsIdList.size() > 0) {
                        mPresenter.addDevicesToMember(mCheckedDevsIdList);
                    }
                }
                return false;
            }
        });
        setDisplayHomeAsUpEnabled();

        menuItem = mToolBar.getMenu().findItem(R.id.action_commit);

        if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
            setTitle(getString(R.string.personal_add_share_devices));
            menuItem.setTitle(getString(R.string.personal_device_add));
            this.mSharedDevsIdList = intent.getStringArrayListExtra(INTENT_ACTION_DEVICE_SHARED_LIST);
        } else if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
            setTitle(getString(R.string.personal_add_share));
            menuItem.setTitle(getString(R.string.personal_device_share));
        }
        textInfo = menuItem.getTitle().toString();
    }

    private void initPresenter() {
        mPresenter = new DeviceToSharePresenter(this, this);
    }

    private void initView() {
        // 列表布局控件
        deviceListView = findViewById(R.id.ll_content);
        defaultView = findViewById(R.id.no_device_to_share);
        // 设备列表管理器
        mFamilyDeviceListManager = new ShareDevListManager(this);
        mShareRoomAdapter = new ShareRoomAdapter(this);
        // The manager draws its rooms through this adapter, and its content view is then added
        // into the ll_content container.
        mFamilyDeviceListManager.setRoomViewPagerAdapter(mShareRoomAdapter);
        // 设备列表控件
        LinearLayout linearLayout = findViewById(R.id.ll_content);
        linearLayout.addView(mFamilyDeviceListManager.getContentView());

        notSupportShareView = findViewById(R.id.ll_not_share_content);
        notSupportShareContentView = findViewById(R.id.tv_not_content);
        notSupportShareCheckView = findViewById(R.id.tv_check_content);
        notSupportShareCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddShareDevicesActivity.this, NotSupportShareDeviceActivity.class);
                ActivityUtils.startActivity(AddShareDevicesActivity.this, intent, 3, false);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sharedevice_activity_add_share_devices);

        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();

        // Registered so onEvent can close the page; onDestroy unregisters it.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter, list manager and adapter that initPresenter and initView
        // created.
        ThingSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        mFamilyDeviceListManager.onDestroy();
        mShareRoomAdapter.onDestroy();
    }

    /**
     * Caches both lists so updateDeviceShareStatus can change and re-push them. The adapter's room
     * update returns whether the rooms changed, and only then are the manager and adapter
     * notified; device data is handed to the adapter either way.
     */
    public void updateData(List<RoomUIBean> roomUIBeanList, List<ShareDeviceUIBean> deviceUIBeanList) {
        this.roomUIBeanListBak = roomUIBeanList;
        this.shareDeviceUIBeanListBak = deviceUIBeanList;

        if (mShareRoomAdapter != null) {
            boolean needNotify = mShareRoomAdapter.updateRoomUIData(roomUIBeanList);
            mShareRoomAdapter.updateHomeUIBeanData(deviceUIBeanList);
            if (needNotify) {
                mFamilyDeviceListManager.notifyRoomDataChanged();
                mShareRoomAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateDeviceShareList(HomeWrapperBean data) {

    }

    /**
     * Requires updateData to have cached the device list first. For the device with the matching
     * ID, going from unchecked to checked adds its ID to the selection, and going from checked to
     * unchecked removes an ID already present. The menu count and the list are then redrawn from
     * the cached data.
     */
    public void updateDeviceShareStatus(ShareDeviceUIBean deviceBean) {
        for (ShareDeviceUIBean deviceUIBean : shareDeviceUIBeanListBak) {
            if (TextUtils.equals(deviceBean.getDevId(), deviceUIBean.getDevId())) {
                deviceUIBean.setHasChecked(!deviceUIBean.hasChecked());
                if (!mCheckedDevsIdList.contains(deviceBean.getDevId())) {
                    mCheckedDevsIdList.add(deviceBean.getDevId());
                } else if (!deviceUIBean.hasChecked()) {
                    mCheckedDevsIdList.remove(deviceBean.getDevId());
                }
            }
        }
        updateAddViewText();
        updateData(roomUIBeanListBak, shareDeviceUIBeanListBak);
    }

    private void updateAddViewText() {
        // 添加按钮显示选中的成员数量
        if (mCheckedDevsIdList.size() > 0)
            menuItem.setTitle(textInfo + "(" + mCheckedDevsIdList.size() + ")");
        else
            menuItem.setTitle(textInfo);
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        // Any page-close event finishes this page.
        finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

}
