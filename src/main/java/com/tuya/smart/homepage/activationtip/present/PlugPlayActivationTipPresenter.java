/*
 * Finds the devices of the current home that still wait for activation and keeps a view's tip in
 * step with that list. registerFamilyDetailObserver hooks a family-detail observer and a
 * "home_data" observer scoped to the fragment. Both of them end in getUnActivationDevices, which
 * records the home id, asks the shared repository for the filtered list and pushes it to the view.
 * goToDeviceActivationTipPage hands the cached list to the activator, and the activator's
 * completion callback re-reads the list for the recorded home. onDestroy drops the repository
 * singleton and the family observer.
 */
package com.tuya.smart.homepage.activationtip.present;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager;
import com.tuya.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.activationtip.model.HomeDeviceDataSource;
import com.tuya.smart.homepage.activationtip.repo.UnActivationDeviceRepository;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.FamilyToastUtil;

import java.util.List;

@Deprecated
public class PlugPlayActivationTipPresenter extends BasePresenter {

    private final String TAG = "PlugPlayActivationTipPresenter";

    private UnActivationDeviceRepository unActivationDeviceRepository;

    /**
     * Holds the last list fetched from the repository and stays null until the first fetch. The
     * activation page opens only while this list holds at least one device.
     */
    private List<DeviceBean> unActivationDevices = null;
    /**
     * Home id of the last fetch, which stays -1 until getUnActivationDevices runs.
     * refreshAfterActivator reuses this id and does not ask the family service again.
     */
    private long mCurrentHomeId = -1;
    private final IDeviceActivationTipView mView;

    private Fragment mFragment;

    private AbsFamilyService absFamilyService;

    public PlugPlayActivationTipPresenter(Fragment fragment, IDeviceActivationTipView iActivationTipView) {
        mFragment = fragment;
        mView = iActivationTipView;
        // The repository is a process-wide singleton. If another presenter already created it, the
        // data source built here is ignored and the existing instance is shared.
        unActivationDeviceRepository = UnActivationDeviceRepository.getInstance(HomeDeviceDataSource.getInstance(RepoFactory.factoryDeviceCore().getHomeCacheDataInstance()));
    }

    /**
     * Runs as the activator's completion callback. An empty or null result means no device is left
     * waiting, so a success toast is shown before the view gets the new list.
     */
    private void refreshAfterActivator(final Activity activity) {
        L.i(TAG, "goToDeviceActivationTipPage onResponse");
        unActivationDevices = unActivationDeviceRepository.getHomeDeviceList(mCurrentHomeId);
        if (unActivationDevices == null || unActivationDevices.size() == 0) {
            FamilyToastUtil.showFaimlyToast(activity, R.string.ty_home_activator_success);
        }
        mView.updateActivationTipView(unActivationDevices);
    }

    private void onFamilyDetailReceived(HomeBean bean) {
        if (bean != null) {
            L.i(TAG, "onGetCurrentFamilyDetail " + bean.getName());
            getUnActivationDevices(bean.getHomeId());
        }
    }

    /**
     * Kept in a field so that onDestroy unregisters the same instance that
     * registerFamilyDetailObserver registered.
     */
    public OnFamilyDetailObserver onFamilyDetailObserver = bean -> onFamilyDetailReceived(bean);

    /**
     * Reads absFamilyService, which is assigned only in registerFamilyDetailObserver, so that
     * method must run before home data arrives. A wrapper that reports failure leaves the current
     * list and home id untouched.
     */
    private void onHomeDevicesReady(HomeDataWrapper wrapper) {
        if (wrapper.getSuccess() && absFamilyService != null) {
            L.i(TAG, "onDevicesReady " + absFamilyService.getCurrentHomeName());
            getUnActivationDevices(absFamilyService.getCurrentHomeId());
        }
    }

    /**
     * The view is updated even when the list is empty, so the tip can reflect that no devices are
     * waiting. When the repository is null, nothing changes, not even the stored home id.
     */
    public void getUnActivationDevices(long mCurrentHomeId) {
        if(unActivationDeviceRepository!=null){
            this.mCurrentHomeId = mCurrentHomeId;
            unActivationDevices = unActivationDeviceRepository.getHomeDeviceList(this.mCurrentHomeId);
            L.d(TAG, "getUnactivationDevices " + (unActivationDevices == null));
            mView.updateActivationTipView(unActivationDevices);
        }
    }

    //跳转设备待激活页面
    public void goToDeviceActivationTipPage() {
        Activity activity = mFragment.getActivity();
        if (unActivationDevices != null && unActivationDevices.size() > 0) {
            if (activity != null) {
                L.i(TAG, "goToDeviceActivationTipPage ");
                // Passes the cached list as it was last fetched and does not query again. The list
                // therefore reflects the last getUnActivationDevices call or the last refresh.
                TuyaDeviceActivatorManager.INSTANCE.getActivatorManager().startActivator(activity, unActivationDevices, () -> refreshAfterActivator(activity));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton lets the next presenter build a fresh repository with its own
        // data source.
        UnActivationDeviceRepository.destoryInstance();
        if (absFamilyService != null) {
            absFamilyService.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }
    }

    /**
     * 注册家庭监听器
     */
    public void registerFamilyDetailObserver() {
        absFamilyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
        }

        AbsHomeCommonLogicService logicService = (AbsHomeCommonLogicService) MicroContext.getServiceManager().findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        if(null != logicService){
            // Each successful "home_data" update re-fetches with the family service's current home
            // id, not the last recorded one.
            logicService.addDataObserver("home_data",mFragment,(HomeDataWrapper wrapper) -> onHomeDevicesReady(wrapper));
        }

    }

}
