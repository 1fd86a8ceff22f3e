/*
 * Decides when camera connections are opened ahead of use or torn down, reacting to app lifecycle,
 * login, home and panel events through the IOptimizeTimeCallback methods. The actual connect and
 * close work goes to an OptimizeAction built in the constructor. This class only picks which
 * devices to touch: filterIPCDeviceBeanListOfHome builds the candidate list for currentHomeId, and
 * connectAll and closeAll walk that list. Bulk pre-connection is gated by a switch, read from a
 * cache and refreshed from the server, plus the number of candidates in the home. currentHomeId
 * stays 0 until onHomeDevicesReady sets it, so bulk operations before that query home id 0.
 */
package com.calverex.smart.camera.optimize;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接方案优化时机
 * 1.打开面板预先建立连接 onOpenPanel()
 * 2.退出面板,断开当前连接 onClosePanel()
 * 3.删除设备,断开连接 onDeviceRemoved()
 * 4.退出登录,根据逻辑开关决定是否断开所有优化连接 onLogout()
 * 5.退到后台,断开所有优化连接及p2p连接 onBackground()
 * 6.回到前台,重连所有优化连接 onForeground()
 */
public class OptimizeTime implements IOptimizeTimeCallback {
    private static final String TAG = "CameraConnectOptimizer";

    private static final String LOGIC_SWITCH = "LogicSwitch";

    private IOptimizeConfiguration configuration;

    private IOptimizeAction action;
    /**
     * 逻辑开关.
     * 0:未获取;1:打开;2:关闭
     **/
    private int isTurnOnOptimize;

    /**
     * Home whose devices connectAll and closeAll walk. It is set only in onHomeDevicesReady, after
     * the previous home's connections have been closed.
     */
    private volatile long currentHomeId;

    /**
     * Candidate count from the last connectAll; isOptimizerEffect compares it with MAX_DEVICE_NUM.
     */
    private int deviceNumOfHome;

    /**
     * Upper bound on candidates for bulk pre-connection. With 5 candidates connectAll connects
     * them all; with 6 it connects none.
     */
    private static int MAX_DEVICE_NUM = 5;


    /**
     * Starts the switch lookup at construction. The cached value is usable right away, and a later
     * server reply may overwrite it.
     */
    public OptimizeTime(IOptimizeConfiguration configuration, ISktCameraManager manager) {
        this.configuration = configuration;
        this.action = new OptimizeAction(this.configuration, manager);

        initOptimizerSwitch();
    }

    @Override
    public void onForeground() {
        // Bulk reconnect runs on ThreadEnv.io() rather than the caller's thread. Whether anything
        // connects still depends on isOptimizerEffect.
        ThreadEnv.io().execute(() -> {
              connectAll();
        });
    }

    @Override
    public void onBackground() {
        //执行退出所有连接(不论当前连接数目是否超过最高配置数目)
        ThreadEnv.io().execute(() -> {

            // Optimized connections are closed first, whatever the switch says. All P2P sessions
            // are then closed too, unless a device of the current home, owned or shared, is
            // playing in the float window; in that case the method returns and the sessions stay
            // open.
            closeAll();
            IThingP2P iThingP2P = ThingIPCSdk.getP2P();
            if (iThingP2P != null) {
                AbsCameraFloatWindowService bizService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                IThingHomeDataManager iThingHomeDataManager = HomeDataManagerUtil.getDataInstance();
                if (iThingHomeDataManager != null) {
                    HomeBean homeBean = iThingHomeDataManager.getHomeBean(currentHomeId);
                    if (homeBean != null) {
                        List<DeviceBean> deviceBeans = (List<DeviceBean>) homeBean.getDeviceList();
                        List<DeviceBean> shareDeviceList = homeBean.getSharedDeviceList();
                        if (deviceBeans != null) {
                            if (shareDeviceList != null) {
                                // Shared devices are added so that float-window playback of a
                                // shared camera also keeps the sessions open.
                                deviceBeans.addAll(shareDeviceList);
                            }
                            for (DeviceBean deviceBean : deviceBeans) {
                                if (bizService != null && deviceBean != null && bizService.isPlayInFloatWindow(deviceBean.getDevId())) {
                                    L.i(TAG, "onBackground, isPlayInFloatWindow ");
                                    return;
                                }
                            }
                        }

                    }
                }
                // Reached when no device blocked the close, which includes the case where the home
                // data manager or the home bean is unavailable.
                iThingP2P.closeAllSessions();
            }

        });
    }

    @Override
    public void onLogout() {
        // Runs on the caller's thread. When the switch is 2, or still 0, logout leaves the
        // connections in place.
        if (isTurnOnOptimize == 1) {
            closeAll();
        }
    }

    @Override
    public void onHomeDevicesReady() {
        ThreadEnv.io().execute(() -> {
            long homeId = FamilyManagerUtils.getCurrentHomeId();
            // closeAll must run before currentHomeId changes, because it builds its list from the
            // old home. For example, switching from home 1 to home 2 closes home 1's candidates
            // and then connects home 2's. connectAll runs even when the home is unchanged.
            synchronized (this) {
                if (currentHomeId != homeId) {
                    //清除上个家庭连接
                    closeAll();
                    currentHomeId = homeId;
                }
            }
            connectAll();
        });
    }

    @Override
    public void onOpenPanel(String devId) {
        // When the device's basic_private value reads TRUE, the log marks the device as sleeping
        // and no connection is started. A null or FALSE value proceeds.
        if (Boolean.TRUE.equals(DpStaticHelper.getCurrentValue(devId, "basic_private", Boolean.class))) {
            L.i(TAG, "onOpenPanel " + devId + " isSleep true");
            return;
        }
        action.connectInAdvance(devId);
    }

    @Override
    public void preConnectBeforePanel(String devId) {
        if (Boolean.TRUE.equals(DpStaticHelper.getCurrentValue(devId, "basic_private", Boolean.class))) {
            L.i(TAG, "preConnectBeforePanel " + devId + " isSleep true");
            return;
        }
        // Unlike onOpenPanel, this uses the capacity-based path that connectAll uses.
        action.optimizeConnectByCapacity(devId);
    }

    @Override
    public void onClosePanel(String devId, boolean isTurnOnOptimize) {
        // The flag comes from the caller, not from the isTurnOnOptimize field.
        action.closeCurrentRealConnect(devId, isTurnOnOptimize);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        action.closeConnect(devId);
    }

    /**
     * Returns true for devices to skip: an infrared sub-device whose parent product does not show
     * it in the list, or any device whose devId differs from its communication id. A device with
     * devId "a" and communicationId "b" is always skipped.
     */
    private static boolean deviceFilter(DeviceBean deviceBean) {
        if (deviceBean.isInfraredSubDev() && !isSubDevAttrSupportShow(deviceBean)) {
            return true;
        }
        return !deviceBean.getDevId().equals(deviceBean.getCommunicationId());
    }

    /**
     * 过滤出当前家庭下的所有可连接ipc
     */
    private List<DeviceBean> filterIPCDeviceBeanListOfHome(long homeId) {
        List<DeviceBean> connectDeviceBeanList = new ArrayList<DeviceBean>();
        //遍历当前家庭设备
        IThingHomeDataManager iThingHomeDataManager = HomeDataManagerUtil.getDataInstance();
        if (iThingHomeDataManager != null) {
            HomeBean homeBean = iThingHomeDataManager.getHomeBean(homeId);
            if (homeBean != null) {
                List<DeviceBean> deviceBeans = homeBean.getDeviceList();

                if (deviceBeans != null) {
                    for (DeviceBean dev : deviceBeans) {
                        //过滤设备
                        if (deviceFilter(dev)) {
                            continue;
                        }

                        // A device is a candidate only if it is online, an IPC, not virtual, not
                        // low power and supported by the configuration. Other online devices whose
                        // category is "sp" are only logged, with the reasons they were left out.
                        if (dev.getIsOnline()
                                && ThingIPCSdk.getCameraInstance().isIPCDevice(dev.devId)
                                && !dev.isVirtual()
                                && !ThingIPCSdk.getCameraInstance().isLowPowerDevice(dev.getDevId())
                                && configuration.isSupportOptimize(dev.getDevId())) {
                            connectDeviceBeanList.add(dev);
                        } else if (TextUtils.equals(dev.getProductBean().getCategory(), "sp") && dev.getIsOnline()) {
                            L.d(TAG, "filter device:" + dev.getName() + ", dev.isVirtual()=" + dev.isVirtual() + ", isSubDev=" + !dev.getDevId().equals(dev.getCommunicationId())
                                    + ", isLowPowerDevice=" + ThingIPCSdk.getCameraInstance().isLowPowerDevice(dev.getDevId()));
                        }
                    }
                }
            }
        }

        return connectDeviceBeanList;
    }

    /**
     * 优化预连接全部设备
     */
    private synchronized void connectAll() {
        // deviceNumOfHome is refreshed on every call, so the cap is judged against the current
        // candidate list even while the switch is off.
        List<DeviceBean> deviceBeans = filterIPCDeviceBeanListOfHome(currentHomeId);
        deviceNumOfHome = deviceBeans.size();
        L.d(TAG, "getDeviceNumOfHome, size=" + deviceNumOfHome + ", isTurnOnOptimize=" + isTurnOnOptimize);
        if (isOptimizerEffect()) {//判断优化策略
            if (!deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                        action.optimizeConnectByCapacity(deviceBean.getDevId());
                }
            }
        }
    }

    /**
     * 关闭所有连接
     */
    private synchronized void closeAll() {
        // Uses the same filter as connectAll. A device that went offline after being connected is
        // no longer in the list, so it is not closed here.
        List<DeviceBean> deviceBeans = filterIPCDeviceBeanListOfHome(currentHomeId);
        if (!deviceBeans.isEmpty()) {
            for (DeviceBean deviceBean : deviceBeans) {
                // A null entry ends the whole pass. A device playing in the float window is
                // skipped, so only its connection is left open.
                if (deviceBean == null) {
                    return;
                }
                AbsCameraFloatWindowService bizService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
                if (bizService != null && bizService.isPlayInFloatWindow(deviceBean.getDevId())) {
                    L.i(TAG, "closeAll, isPlayInFloatWindow devId=" + deviceBean.getDevId());
                    continue;
                }
                L.i(TAG, "closeAll, devId=" + deviceBean.getDevId());
                action.closeConnect(deviceBean.getDevId());
            }
        }
    }

    /**
     * 初始化优化开关
     */
    private void initOptimizerSwitch() {
        //初始化逻辑开关
        if (isTurnOnOptimize == 0) {
            new SharedPreferencesUtil(null, TAG);
            ICameraSp optimizeSp = SharedPreferencesUtil.getSp();
            // The value cached by the last successful request is used until the server answers; 0
            // means nothing has been stored yet.
            isTurnOnOptimize = optimizeSp.getInt(LOGIC_SWITCH, 0);
            ConnectOptimizeBusiness business = new ConnectOptimizeBusiness();
            business.getP2pPreConnectStatus(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bean, String apiName) {
                    L.e(TAG, "getP2pPreConnectStatus onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean bean, String apiName) {
                    L.i(TAG, "getP2pPreConnectStatus onSuccess result=" + bean);
                    // A true reply turns bulk pre-connection on (1) and false turns it off (2).
                    // The value is saved so the next start begins with it; on failure the cached
                    // value stays.
                    isTurnOnOptimize = bean ? 1 : 2;
                    optimizeSp.putInt(LOGIC_SWITCH, isTurnOnOptimize);
                }
            });
        }
    }

    private static boolean isIPCSubDevice(DeviceBean deviceBean) {
        return TextUtils.equals(deviceBean.getProductBean().getCategory(), "sp")
                && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    /**
     * 是否应用指定的优化策略
     * @return true 匹配该优化策略配置
     */
    private boolean isOptimizerEffect(){
        // Both conditions must hold: the switch is 1 and there are at most MAX_DEVICE_NUM
        // candidates. A switch still at 0 counts as off.
        return isTurnOnOptimize == 1 && deviceNumOfHome <= MAX_DEVICE_NUM;
    }


    /**
     * True only for a sub-device whose parent device and parent product are found and whose
     * product says infrared sub-devices display in the list. Every other case gives false, which
     * makes deviceFilter skip that infrared sub-device.
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean mDeviceBean) {
        if (CameraConstant.isSubDevice(mDeviceBean)) {
            DeviceBean parentDeviceBean = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(mDeviceBean.getParentDevId());
            if (parentDeviceBean != null) {
                ProductBean parentProductBean = parentDeviceBean.getProductBean();
                if (parentProductBean != null) {
                    return parentProductBean.isInfraredSubDevDisplayInList();
                }
            }
        }
        return false;
    }
}
