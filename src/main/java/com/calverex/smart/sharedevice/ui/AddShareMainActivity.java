/*
 * Shows the sharing entry page for one device: an in-app share entry, extra share channels from
 * the presenter, an optional Matter entry, and a link to the share manager with the current share
 * count. onCreate reads the maximum share count from the intent and looks up the Matter share
 * service, then builds the title, presenter, views and data in that order; initData ends the page
 * when the presenter has no device. Channel and account taps first pass through a warning dialog
 * for an offline tripartite Matter device, then either create a share link or add a person through
 * the presenter. The share count is refreshed on resume and after some activity results.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareTypeListAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean;
import com.calverex.smart.sharedevice.presenter.AddShareMainPresenter;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class AddShareMainActivity extends BaseActivity implements IAddShareMainView, ShareTypeListAdapter.onApplicationItemClickCallback {
    public static final String SHARE_DEVICE_ID = "SHARE_DEVICE_ID";
    public static final String SHARE_DEVICE_NUM = "SHARE_DEVICE_NUM";
    /**
     * Used in place of a reported maximum of -1.
     */
    private static final int DEFAULT_SHARE_APPLICATION_MAX_NUM = 20;    // 默认最大分享数量
    private static final int DEFAULT_LIMIT_NUM = 1;    // 默认分享数量
    private static final int LIMIT_CONTACT_PERSON_NUM = 1;

    public static final int ADD_NEW_USER_REQUEST_CODE = 0x112;
    public static final int MORE_CONTACT_PERSON_REQUEST_CODE = 0x111;
    public static final int EDIT_SHARED_CONTRACT_CODE = 0x113;
    private LinearLayout mLlRoot;
    private RelativeLayout mRlShareManager;
    private TextView mTvShareCount;
    private AddShareMainPresenter mAddShareMainPresenter;
    private DeviceBean mDeviceBean;
    private Context mContext;
    private AbsMatterDeviceShareService mMatterService;
    private RelativeLayout mLlMatterShare;

    private BaseShareChannel shareItemBean;

    /*
     * 最大可供分享的数量
     * @desc 由 getDeviceCanSharedCount 回调
     */
    private long mMaxSupportSharing = -1;
    /**
     * Count for the most recent share link; getSharedNum hands it out as text. It is 1 for every
     * channel except the one that asks the user for a count.
     */
    private int mShareNum = DEFAULT_LIMIT_NUM;
    /**
     * Runs when the count dialog's copy button is pressed and reuses the channel stored by
     * onApplicationClicked, so that field must be set before the dialog is shown.
     */
    private ShortCodeShareCountDialog.onDialogClickCallback mOnDialogClickCallback = new ShortCodeShareCountDialog.onDialogClickCallback() {
        @Override
        public void onCopyButtonClicked(int selectShareCount) {
            mShareNum = selectShareCount;
            mAddShareMainPresenter.createSharedLink(shareItemBean, selectShareCount);
        }
    };

    private TextView mTvShareByAppSubTitle;
    private RelativeLayout rlMorePersonal;
    private RelativeLayout rlMatterWarningTip;
    private EditText mEtSharedNum;

    private ViewGroup mVGShareToGoogleHome;

    private void ShareByShareType(BaseShareChannel shareItemBean) {
        // Channel value 5 first shows a count dialog, which gets mMaxSupportSharing; that still
        // holds the intent value (possibly -1) if setDeviceCanSharedCount has not arrived yet. The
        // link is then created only from the dialog callback, while every other channel creates a
        // single-share link at once.
        if (shareItemBean.getShareChannel() == 5) {
            // 先选择分享次数
            ShortCodeShareCountDialog shortCodeShareCountDialog = new ShortCodeShareCountDialog(AddShareMainActivity.this, mLlRoot, mMaxSupportSharing);
            shortCodeShareCountDialog.setCopyButtonOnClickListener(mOnDialogClickCallback);
            shortCodeShareCountDialog.show();
        } else {
            mShareNum = 1;
            mAddShareMainPresenter.createSharedLink(shareItemBean, mShareNum);
        }
    }


    /**
     * Needs mLlMatterShare from initMatterUI and the presenter, so it runs after initView. With no
     * device the page closes before any count request is sent.
     */
    private void initData() {
        mDeviceBean = mAddShareMainPresenter.getDeviceBean();
        if (mDeviceBean == null) {
            finish();
            return;
        }
        // The Matter entry starts hidden and is shown only for Matter devices.
        if (mDeviceBean.isMatter()) {
            mLlMatterShare.setVisibility(View.VISIBLE);
        }

        mAddShareMainPresenter.getDeviceCanSharedCount();
        mAddShareMainPresenter.getSharedCount();
    }

    private void initMatterUI() {
        mLlMatterShare = findViewById(R.id.layout_matter_share);
        // The logo view sits inside the iv_matter view, so it is found through that view.
        SimpleDraweeView view = (SimpleDraweeView) mLlMatterShare.findViewById(R.id.iv_matter).findViewById(R.id.iv_share_logo);
        view.setBackground(ContextCompat.getDrawable(this, R.drawable.matter_icon));

        mLlMatterShare.setOnClickListener(this::openMatterShare);
        mLlMatterShare.setVisibility(View.GONE);
    }

    private void initPresenter() {
        mAddShareMainPresenter = new AddShareMainPresenter(this, this);
    }

    private void initTitle() {
        super.initToolbar();
        setTitle(getString(R.string.menu_title_share));
        setDisplayHomeAsUpEnabled();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        hideTitleBarLine();
        getWindow().setStatusBarColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    private void initView() {
        mLlRoot = findViewById(R.id.ll_root);
        mRlShareManager = findViewById(R.id.layout_share_manager);
        mTvShareCount = mRlShareManager.findViewById(R.id.tv_share_count);
        mRlShareManager.setOnClickListener(this::openShareManager);
        // Shows zero until getSharedCount reports the real total.
        refreshShareCount(0);

        // The in-app entry is always first; the presenter's channels follow only when isCube is
        // false.
        ArrayList<BaseShareChannel> list = new ArrayList<>();
        InnerShareChannelBean item = new InnerShareChannelBean();
        item.setIconRes(R.drawable.ic_launcher);
        item.setTitle(getString(R.string.device_share_with_app_count, AppUtils.getApplicationName(this, getPackageName())));
        list.add(item);
        if (!isCube()) {
            list.addAll(mAddShareMainPresenter.getShareTypeItems());
        }
        RecyclerView rv_share_type_list = findViewById(R.id.rv_share_type);
        rv_share_type_list.setLayoutManager(new LinearLayoutManager(this));
        ShareTypeListAdapter linkAdapter = new ShareTypeListAdapter(list);
        rv_share_type_list.setAdapter(linkAdapter);
        linkAdapter.setOnItemClickListener(this);

        initMatterUI();
    }

    private boolean isCube() {
        // 魔盒情况下，不显示其他分享入口
        IPlugPrivateCloud privateCloud = (IPlugPrivateCloud) MicroContext.getServiceManager()
                .findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        // True only when the private cloud service exists and reports environment 1 or 2; a
        // missing service gives false.
        return privateCloud != null && (privateCloud.getCloudEnv() == 1 || privateCloud.getCloudEnv() == 2);
    }

    private void openMatterShare(View v) {
        // Does nothing when the Matter share service was not found in onCreate.
        if (mMatterService != null) {
            mMatterService.gotoMatterShareDevice(mContext, mDeviceBean.devId);
        }
    }

    private void openShareManager(View v) {
        Intent intent = new Intent(mContext, ShareDeviceManagerActivity.class);
        intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
        // OPEN_FORM is set to 1 for the manager page to read.
        intent.putExtra("OPEN_FORM", 1);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every finish path, including the early one in initData.
        KeyboardStateObserver.hideSoftKeyboard(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_main);
        mContext = AddShareMainActivity.this;
        // 获取最大可供分享的数量  Intent
        mMaxSupportSharing = getIntent().getLongExtra(SHARE_DEVICE_NUM, -1);
        // May be null; then the Matter entry does nothing, and taps on an offline tripartite
        // Matter device are dropped.
        mMatterService =
                (AbsMatterDeviceShareService) MicroContext.getServiceManager().findServiceByInterface(AbsMatterDeviceShareService.class.getName());

        initToolbar();
        initTitle();
        initPresenter();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLlRoot.requestFocus();
        // Refreshes the share total each time the page comes back to the front.
        mAddShareMainPresenter.getSharedCount();
    }

    @Override
    public String getSharedNum() {
        return String.valueOf(mShareNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAddShareMainPresenter) {
            mAddShareMainPresenter.onDestroy();
        }
    }

    @Override
    public void sharedDeviceSuccess() {

        showToast(getString(R.string.thing_share_succeed));
    }

    @Override
    public void sharedDeviceFailed(String errorCode, String errorMessage) {
        ThingToast.show(this, errorMessage);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode, not requestCode: 101 shows success and refreshes the count, 103
        // only refreshes it, and any other result is ignored.
        switch (resultCode) {
            case 101:
                sharedDeviceSuccess();
                mAddShareMainPresenter.getSharedCount();
                break;
            case 103:
                mAddShareMainPresenter.getSharedCount();
                break;
        }
    }

    /**
     * {@link BaseShareChannel}
     *
     * @param shareItemBean 不同的分享方式，通过 getShareChannel 获取
     */
    @Override
    public void onApplicationClicked(BaseShareChannel shareItemBean) {
        // Taps are ignored until initData has a device.
        if (null == mDeviceBean) {
            return;
        }
        // Stored so the count dialog callback can create the link for this channel later.
        this.shareItemBean = shareItemBean;

        // An offline tripartite Matter device needs the user to confirm a warning first;
        // cancelling does nothing.
        if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
            if (mMatterService != null) {
                mMatterService.showTripartiteMatterWarnDialog(this, new ITripartiteMatterWarnCallback() {
                    @Override
                    public void onContinue() {
                        ShareByShareType(shareItemBean);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            ShareByShareType(shareItemBean);
        }
    }

    @Override
    public void onShareToAccountClicked() {

        if (null == mDeviceBean) {
            return;
        }

        // Same gating as onApplicationClicked, but continuing opens the add-person flow through
        // the presenter.
        if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.getIsOnline()) {
            if (mMatterService != null) {
                mMatterService.showTripartiteMatterWarnDialog(this, new ITripartiteMatterWarnCallback() {
                    @Override
                    public void onContinue() {
                        mAddShareMainPresenter.addNewPerson();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            mAddShareMainPresenter.addNewPerson();
        }
    }


    @Override
    public void refreshShareCount(int size) {
        // Formats the total into the share manager row's text.
        mTvShareCount.setText(getString(R.string.device_share_total_count, size));
    }

    /**
     * @param result 给出当前设备可最大分享的设备数量
     */
    @Override
    public void setDeviceCanSharedCount(Long result) {
        // -1 means no count was obtained, so the default of 20 is used; any other value, including
        // 0, is kept as given.
        mMaxSupportSharing = result;
        // 未获取到分享数量时使用默认值
        if (mMaxSupportSharing == -1) {
            mMaxSupportSharing = DEFAULT_SHARE_APPLICATION_MAX_NUM;
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private static final String TAG = "AddShareMainActivity";
}
