/*
 * Drives the home page of a fragment. It wires the fragment's view into a HomeViewManager,
 * subscribes to named data channels of the common home logic service and to menu visibility
 * channels, and turns each notification into view updates. The shared state is
 * isCurrentFamilyInfoCompleted: family-list and home-data notifications recompute it, and it gates
 * the dashboard, the toolbar helper and the energy entrance. The constructor registers on the SDK
 * event bus for network and personal-info events and must be balanced by onDestroy. Click handlers
 * route to other screens through RouterPresenter or the injected HomePageMenuApi.
 */
package com.tuya.smart.homepage.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.api.HomeBlockLogKt;
import com.tuya.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.bean.HomeChangeBean;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.common.block.FamilyUtilKt;
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService;
import com.tuya.smart.homepage.menu.api.HomePageMenuApi;
import com.tuya.smart.homepage.menu.api.HomePageMenuApiPresenter;
import com.tuya.smart.homepage.menu.api.IHomePageMenuService;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.utils.LangChangeDetector;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.intelligence.api.SmartServiceHelper;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;
import com.tuyasmart.stencil.utils.PadUtil;

import java.util.List;
import java.util.Map;

@Deprecated
@SuppressLint("TuyaCheckDestroy")
public class HomePagePresenter extends BasePresenter implements NetWorkStatusEvent, PersonalInfoEvent,
        HomePageMenuApiPresenter {

    /**
     * A custom result code, not the platform's cancel value. Together with
     * REQUEST_CREATE_FIRST_FAMILY it makes onActivityResult exit the application.
     */
    private static final int RESULT_CANCEL = -2;


    /**
     * Stays null when the family service is not registered. Most callers check this, and clicks
     * are ignored without it.
     */
    private AbsFamilyService mAbsFamilyService;
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;

    private static final String TAG = "HomePagePresenter";
    //底层子逻辑capability能力对页面控制最终的展示状态是以当前家庭的完善程度为基础的
    private boolean isCurrentFamilyInfoCompleted = false;

    //homeUi相关的管理器
    private HomeViewManager mHomeViewManager;

    private Activity mActivity;
    private Fragment mFragment;
    private IRouterPresenter mRouterPresenter;
    /**
     * Must also be a BaseModel, because onDestroy casts it to that type to release it.
     */
    public IHomepageModel mModel;



    /**
     * The fragment's view must already exist, because getViewLifecycleOwner is called at the end
     * and throws otherwise. Event bus registration happens first, and initLogic runs before the
     * menu observers are attached.
     */
    public HomePagePresenter(final Fragment fragment, IHomeView mHomeView, VisibleContainer visibleContainer) {
        super(fragment.getContext());
        TuyaSdk.getEventBus().register(this);
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mHomeViewManager = new HomeViewManager();
        // Id 0 belongs to the main view. Extra views come in through registerExHomeView under
        // their own ids.
        mHomeViewManager.registerListener(0, mHomeView, null);
        mRouterPresenter = new RouterPresenter(mActivity);
        mModel=new HomepageModel(fragment.getContext(),fragment,mHandler);
        mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mAbsFamilyService != null) {
            // Uses the home id current at construction; later family switches re-run this through
            // SimpleFamilyIdLogic in initLogic.
            checkSkillTips(mAbsFamilyService.getCurrentHomeId());
        }
        boolean languageChanged = LangChangeDetector.isLanguageChanged(mActivity);
        L.d(TAG, "app language changed : " + languageChanged);
        if (languageChanged) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }
        initLogic(visibleContainer);
        addMenuStateListener(fragment.getViewLifecycleOwner());
    }

    private void applySecurityEntranceVisible(Boolean isVisible){
        mHomeViewManager.setSecurityEntranceVisible(isVisible);
    }

    private void applyEnergyEntranceVisible(Boolean isVisible){
        // Visible only when the menu says so and either the family info is complete or
        // intelligence is unsupported. For example, a visible menu flag with incomplete info on an
        // intelligence-capable build hides the entrance. The same rule appears in
        // reCheckEnergyEntrance.
        mHomeViewManager.setEnergyEntranceVisible(isVisible && (isCurrentFamilyInfoCompleted || !SmartServiceHelper.isSupportIntelligence()));
    }

    private void applyIpcPreviewVisible(Boolean isVisible) {
        mHomeViewManager.setIpcPreviewVisible(isVisible);
    }

    private void applyGatewayEntranceVisible(Boolean isVisible){
        mHomeViewManager.setGatewayEntranceVisible(isVisible);
    }


    private void onFamilyNameChanged(String familyName) {
        mHomeViewManager.updateFamilyName(familyName);
    }

    private void showRemovedFromFamilyDialog(Bundle bundle) {
        // A missing key reads as false, so the dialog is shown. It is suppressed only when the
        // removal was explicitly done by the current user.
        boolean isCurrentUser = bundle.getBoolean("byCurrentUser");
        if (!isCurrentUser) {
            // Builds the title from the localized prefix plus the family name in quotes through
            // the %s placeholder. For example, family "Flat" gives the prefix followed by "Flat"
            // in quotes.
            String dialogTitle = String.format(mActivity.getResources().getString(R.string.ty_remove_out_family_title) + "\"%s\"", bundle.getString("familyName"));
            // Rather than opening a dialog here, asks the "home" route to show one, identified by
            // dialog_id, with a single confirm button.
            UrlBuilder urlBuilder = new UrlBuilder(mActivity, "home");
            Bundle dialogBundle = new Bundle();
            dialogBundle.putString("event_type", "show_dialog");
            dialogBundle.putString("dialog_txt", mActivity.getResources().getString(R.string.ty_remove_out_family_subtitle));
            dialogBundle.putString("confirm_button", mActivity.getResources().getString(R.string.got_it));
            dialogBundle.putString("dialog_title", dialogTitle);
            dialogBundle.putString("dialog_id", "current_family_removed");
            urlBuilder.putExtras(dialogBundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * Extra info is looked up only when the family service exists, a current home is present and
     * its id is non-zero. An empty or null cache logs a warning and leaves the extra info null,
     * which FamilyHomeUtils then receives as is.
     */
    private void onAvailableFamilyChanged(HomeChangeBean homeChangeBean) {
        HomeBean currentHomeBean = homeChangeBean.getHome();
        List<HomeBean> sortHomeList = homeChangeBean.getFamilies();
        FamilyExtraInfoBean extraInfoBean = null;
        if (mAbsFamilyService != null && currentHomeBean != null && currentHomeBean.getHomeId() != 0L) {
            Map<Long, FamilyExtraInfoBean> homeExtraCache = mAbsFamilyService.getHomeExtraCache();
            if (homeExtraCache == null || homeExtraCache.isEmpty()) {
                L.w(TAG, "HomeExtraCache is not ready!!!");
            } else {
                extraInfoBean = homeExtraCache.get(currentHomeBean.getHomeId());
            }
        }
        L.d(TAG, "extraInfoBean: " + (extraInfoBean == null ? "null" : extraInfoBean.getDefaultHome()));
        //更新HomeFuncManager
        boolean showHomeFuncHelper = FamilyHomeUtils.showHomeFuncManager(mActivity, sortHomeList, currentHomeBean, extraInfoBean);
        updateToolbar(showHomeFuncHelper);

        // Recomputed from the same home and extra info after the toolbar update, then pushed to
        // the dashboard.
        isCurrentFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(mActivity, currentHomeBean, extraInfoBean);
        mHomeViewManager.updateDashboard(isCurrentFamilyInfoCompleted);
    }


    /**
     * The result code is ignored. The flag is forced to true without recomputation, and the menu
     * service is asked to recheck entrances for the current home, which may emit new visibility
     * values to the observers registered in addMenuStateListener.
     */
    private void onFamilyInfoCompleted(Integer resultCode) {
        isCurrentFamilyInfoCompleted = true;
        AbsHomePageMenuService absHomePageMenuService = MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        if (absHomePageMenuService != null && mAbsFamilyService != null) {
            absHomePageMenuService.checkHomeMenuEntrance(mAbsFamilyService.getCurrentHomeId());
        }
        mHomeViewManager.onFamilyUpdated(); //此处没有使用回调参数，但是确实有所更新的事件触发点，所以也正好统一通知
    }

    /**
     * Leaving a family re-runs the family list block, the same as requestAvailableFamilies.
     */
    private void onLeaveFamily(Integer resultCode) {
        requestAvailableFamilies();
    }


    private void onDashboardChanged(Boolean isOpen) {
        mHomeViewManager.updateDashboard(isOpen);
    }


    /**
     * Failed updates return before touching any state. After a success, the completion flag is
     * computed before reCheckEnergyEntrance because that method reads it. The toolbar is only ever
     * raised to true here, never lowered. The beacon block runs last.
     */
    private void onHomeDataStatusChanged(AbsHomeCommonLogicService logicService, HomeDataWrapper dataWrapper) {
        HomeBlockLogKt.log(TAG, "receive home data status change, update success:" + dataWrapper.getSuccess());
        if (!dataWrapper.getSuccess()) {
            return;
        }
        // Dereferences the family service without a null check, unlike the other handlers.
        HomeBean homeBean = mAbsFamilyService.getCurrentHomeBean();
        FamilyExtraInfoBean currentFamilyExtraInfo = mModel.getCurrentFamilyExtraInfo(homeBean);
        isCurrentFamilyInfoCompleted = FamilyHomeUtils.isFamilyInfoCompleted(dataWrapper.getActivity(), homeBean, currentFamilyExtraInfo);
        mHomeViewManager.updateDashboard(isCurrentFamilyInfoCompleted);
        mHomeViewManager.startDeviceDiscovery();
        //检查能源中心入口
        reCheckEnergyEntrance();

        if (isCurrentFamilyInfoCompleted) {
            updateToolbar(true);
        }

        requestDeviceSceneRecommendData(homeBean);

        logicService.executeBlock("home_update_beacon_status", null);
    }

    /**
     * Pulls the current "energy" visibility instead of waiting for the observer, so the entrance
     * reflects a completion flag that has just changed. Nothing happens when the menu service is
     * absent.
     */
    private void reCheckEnergyEntrance() {
        AbsHomePageMenuService absHomePageMenuService = MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        if (absHomePageMenuService != null){
            boolean isEntranceVisible = absHomePageMenuService.getMenuVisibility("energy");
            mHomeViewManager.setEnergyEntranceVisible(isEntranceVisible && (isCurrentFamilyInfoCompleted || !SmartServiceHelper.isSupportIntelligence()));
        }

    }

    private void requestDeviceSceneRecommendData(HomeBean homeBean) {
        FamilyHomeDataManager.getInstance().requestDeviceSceneRecommendData(homeBean);
    }

    /**
     * The observers follow the given lifecycle owner. Each key maps to one entrance setter, and
     * without the menu service no entrance visibility is ever updated.
     */
    private void addMenuStateListener(LifecycleOwner lifecycleOwner) {
        AbsHomePageMenuService absHomePageMenuService = MicroContext.findServiceByInterface(AbsHomePageMenuService.class.getName());
        if (absHomePageMenuService != null) {
            absHomePageMenuService.observerOn("security", lifecycleOwner, this::applySecurityEntranceVisible);
            absHomePageMenuService.observerOn("energy",lifecycleOwner,this::applyEnergyEntranceVisible);
            absHomePageMenuService.observerOn("ipc", lifecycleOwner, this::applyIpcPreviewVisible);
            absHomePageMenuService.observerOn("gateway", lifecycleOwner, this::applyGatewayEntranceVisible);

        }
    }

    private void updateToolbar(boolean showHomeFuncHelper){
        mHomeViewManager.updateToolbar(showHomeFuncHelper);
    }

    /**
     * Skipped on pads or when the Amazon link service or its login instance is missing. Any
     * Throwable is logged and swallowed, so a failure cannot break the constructor or the
     * family-id callback.
     */
    private void checkSkillTips(long homeId) {
        try {
            AmazonLinkService amazonLinkService = MicroContext.findServiceByInterface(AmazonLinkService.class.getName());
            if (amazonLinkService != null && !PadUtil.isPad()) {
                ITuyaAmazonLogin iTuyaAmazonLogin = amazonLinkService.getAmazonLoginInstance();
                if (iTuyaAmazonLogin != null) {
                    iTuyaAmazonLogin.checkSkillTips(mActivity, homeId);
                }
            }
        } catch (Throwable throwable) {
            L.e(TAG, throwable.getMessage(), throwable);
        }
    }

    /**
     * Does nothing without the common logic service. The blocks are registered before any
     * observers or executions, and every observer is bound to the fragment's lifecycle. Marking
     * "home_family_list" as auto-start and then executing it at once starts the family list load
     * that feeds the available-family and home-data observers.
     */
    private void initLogic(VisibleContainer visibleContainer) {
        AbsHomeCommonLogicService logicService = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (logicService != null) {
            //注册一些需要正常的逻辑Block
            HomeLogicRegisterKt.register(logicService, mFragment, mActivity, visibleContainer);

            new SimpleFamilyIdLogic(mFragment, homeId -> HomePagePresenter.this.checkSkillTips(homeId)).addListener();

            logicService.addDataObserver("home_family_name_changed", mFragment, this::onFamilyNameChanged);
            logicService.addDataObserver("home_current_family_removed", mFragment, this::showRemovedFromFamilyDialog);
            logicService.addDataObserver("home_available_family_changed", mFragment, this::onAvailableFamilyChanged);
            logicService.addDataObserver("home_family_info_complete", mFragment, this::onFamilyInfoCompleted);
            logicService.addDataObserver("home_leave_family", mFragment, this::onLeaveFamily);
            logicService.addDataObserver("home_dashboard_changed", mFragment, this::onDashboardChanged);
            logicService.addDataObserver("home_family_state_changed", mFragment, this::updateToolbar);
            // The lambda captures logicService so that onHomeDataStatusChanged can run the beacon
            // block on the same service.
            logicService.addDataObserver("home_data", mFragment, (HomeDataWrapper dataWrapper) -> onHomeDataStatusChanged(logicService, dataWrapper));

            logicService.addAutoStart("home_family_list");
            logicService.executeBlock("home_family_list", null);

        }

    }

    /**
     * Both lists are ignored; only the family name is refreshed, and only when the family service
     * exists.
     */
    public void updateData(List<RoomUIBean> mRoomlist, List<HomeItemUIBean> mDevList) {
        if (mAbsFamilyService != null) {
            mHomeViewManager.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
        }
    }

    public void registerExHomeView(long id, IHomeView view, IRoomFilter roomFilter) {
        mHomeViewManager.registerListener(id, view, roomFilter);
    }

    public void unregisterExHomeView(long id) {
        mHomeViewManager.unregisterListener(id);
    }

    private void netStatusCheck(boolean status) {
        mHomeViewManager.onNetworkStatusChange(status);
    }

    /**
     * Reads network state directly instead of waiting for the next NetWorkStatusEvent. Passes the
     * hosting activity's intent extras, which may be null, to the "home_preview_prepare" block,
     * and only while the fragment is attached.
     */
    public void onResume() {
        L.i("IotHomePreview", "HomePagePresenter onResume");
        netStatusCheck(NetworkUtil.isNetworkAvailable(mActivity));
        AbsHomeCommonLogicService absHomeCommonLogicService = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (mFragment.getActivity() != null && absHomeCommonLogicService != null) {
            Bundle localBundle = mFragment.requireActivity().getIntent().getExtras();
            absHomeCommonLogicService.executeBlock("home_preview_prepare",localBundle);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling creation of the first family leaves no usable home, so the whole application
        // exits.
        if (requestCode == REQUEST_CREATE_FIRST_FAMILY && resultCode == RESULT_CANCEL) {
            Constant.exitApplication();
        }

    }

    /**
     * Balances the constructor by releasing the model and unregistering from the event bus. The
     * family service is not destroyed here; that is done separately by destroyFamilyService.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mModel)
            ((BaseModel) mModel).onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        netStatusCheck(netWorkStatusEventModel.isAvailable());
    }

    public void onNotifyPullRefresh() {
        AbsHomeCommonLogicService absHomeCommonLogicService = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (absHomeCommonLogicService != null) {
            absHomeCommonLogicService.executeBlock("refresh_mesh",null);
        }
    }

    @Override
    public void onSecurityClick() {
        // Ignored until a menu API has been injected, and also when there is no family service or
        // the current home id is 0.
        if (null != homePageMenuApi && mAbsFamilyService != null && 0L != mAbsFamilyService.getCurrentHomeId())
            homePageMenuApi.gotoHomeSecurity(mFragment.getContext());
    }

    @Override
    public void onEnergyManagementClick(){
        if (null != homePageMenuApi && mAbsFamilyService != null && 0L != mAbsFamilyService.getCurrentHomeId()) {
            homePageMenuApi.gotoHomeEnergyManagement(mFragment.getActivity());
        }
    }

    @Override
    public void onElectionGatewayClick() {
        if (null != homePageMenuApi && mAbsFamilyService != null && 0L != mAbsFamilyService.getCurrentHomeId()) {
            homePageMenuApi.gotoHomeElectionGateway(mFragment.getActivity());
        }
    }

    public void onHeaderClicked() {
        mRouterPresenter.gotoPersonalInfo();
    }

    /**
     * Null until setHomePageMenuApi is called, which keeps the three entrance click handlers
     * inert.
     */
    @Nullable
    private HomePageMenuApi homePageMenuApi;

    @Override
    public void setHomePageMenuApi(@Nullable HomePageMenuApi hMenuApi) {
        this.homePageMenuApi = hMenuApi;
    }

    public void onNetWorkErrorClick() {
        mRouterPresenter.gotoNetCheck();
    }


    public void onSpeechClick() {
        StatUtil.setStatEvent("d077b17f40473eecb363881a6404faec");
        mRouterPresenter.gotoSpeech();
    }


    @Override
    public void onEvent(PersonalInfoEventModel personalInfoEventModel) {
        mHomeViewManager.updateHeadPic();
    }

    /**
     * Re-runs the family list block, whose results arrive through the observers registered in
     * initLogic.
     */
    public void requestAvailableFamilies() {
        AbsHomeCommonLogicService absHomeCommonLogicService = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if (absHomeCommonLogicService != null) {
            absHomeCommonLogicService.executeBlock("home_family_list", null);
        }
    }

    /**
     * Kept apart from onDestroy, so the caller decides when the shared family service itself is
     * torn down.
     */
    public void destroyFamilyService(){
        if(mAbsFamilyService != null) {
            mAbsFamilyService.onDestroy();
        }
    }

    public boolean isInCurrentFamilyAdmin() {
        return FamilyUtilKt.isFamilyAdmin();
    }
}
