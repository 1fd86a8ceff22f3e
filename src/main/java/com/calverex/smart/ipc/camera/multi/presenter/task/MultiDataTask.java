/*
 * Builds the list of camera entries for the multi-view screen from one of two sources. The id-list
 * overload resolves each id through the IPC home proxy and keeps the given order. The home
 * overload keeps only IPC devices that deviceFilter does not reject, orders them by home display
 * order, and then moves devices with a matching home card to the front in card order. Each
 * surviving device is wrapped in a new MultiCameraBean.
 */
package com.calverex.smart.ipc.camera.multi.presenter.task;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiDataTask {

    /**
     * Returns true for a device to leave out: an infrared sub-device or an IPC sub-device whose
     * gateway's product does not allow it to be shown in the list.
     */
    private static boolean deviceFilter(DeviceBean deviceBean) {
        if (deviceBean.isInfraredSubDev() && !isSubDevAttrSupportShow(deviceBean)) {
            return true;
        }

        if (isIPCSubDevice(deviceBean) && !isSubDevAttrSupportShow(deviceBean)) {
            return true;
        }

        return false;
    }

    /**
     * Unknown ids are skipped, duplicate ids give duplicate entries, and a null proxy or null id
     * list gives an empty list.
     */
    public static List<MultiCameraBean> getDeviceList(List<String> devIds) {
        ArrayList<MultiCameraBean> cameraBeans = new ArrayList<>();
        IThingIPCHomeProxy homeProxy = ThingIPCSdk.getHomeProxy();
        if (homeProxy != null) {
            if (devIds != null) {
                for (String id : devIds) {
                    DeviceBean deviceBean = homeProxy.getDataInstance().getDeviceBean(id);
                    if (deviceBean == null)
                        continue;
                    MultiCameraBean cameraBean = new MultiCameraBean();
                    cameraBean.setDeviceBean(deviceBean);
                    cameraBeans.add(cameraBean);
                }
            }
        }
        return cameraBeans;
    }

    /**
     * True only when the camera instance exists, reports the device as IPC, and the device has a
     * non-empty parent id.
     */
    private static boolean isIPCSubDevice(DeviceBean deviceBean) {
        return ThingIPCSdk.getCameraInstance() != null &&
                ThingIPCSdk.getCameraInstance().isIPCDevice(deviceBean.getDevId())
                && !TextUtils.isEmpty(deviceBean.getParentId());
    }

    /**
     * Looks up the parent gateway and returns its product's display flag; it returns false for a
     * non-sub-device, a missing gateway, or a missing product.
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean deviceBean) {
        if (CameraConstant.isSubDevice(deviceBean)) {
            DeviceBean gw = PluginManager.service(IThingDevicePlugin.class).getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (gw != null) {
                ProductBean productBean = gw.getProductBean();
                if (productBean != null)
                    return productBean.isInfraredSubDevDisplayInList();
                else
                    return false;
            }
        }
        return false;
    }

    /**
     * Devices named by cards come first in card order, then the rest in their incoming order, e.g.
     * cards [C, X, A] and list [A, B, C] give [C, A, B].
     */
    private static List<DeviceBean> sortByHomeCardList(List<DeviceBean> list) {
        AbsHomeAdvCardService homeCardService = (AbsHomeAdvCardService) MicroServiceManager.getInstance().
                findServiceByInterface(AbsHomeAdvCardService.class.getName());
        if (homeCardService == null) {
            // With no card service or no cards, the incoming order is returned as it is.
            return list;
        }
        List<HomeCardData> cards = homeCardService.getServerCardList();
        if (cards == null || cards.isEmpty()) {
            return list;
        }

        List<DeviceBean> sortedList = new ArrayList<>();
        Set<String> presentIds = new HashSet<>();

        for (HomeCardData card : cards) {
            String cardContentId = card.getCardContentId();
            if (cardContentId == null) {
                continue;
            }

            for (DeviceBean deviceBean : list) {
                if (TextUtils.equals(cardContentId, deviceBean.getDevId())) {
                    // presentIds keeps a device from being added twice when two cards carry the
                    // same id, and it also keeps placed devices out of the tail loop.
                    if (!presentIds.contains(deviceBean.getDevId())) {
                        sortedList.add(deviceBean);
                        presentIds.add(deviceBean.getDevId());
                        break;
                    }
                }
            }
        }

        for (DeviceBean deviceBean : list) {
            if (!presentIds.contains(deviceBean.getDevId())) {
                sortedList.add(deviceBean);
            }
        }

        return sortedList;
    }

    public static List<MultiCameraBean> getDeviceList(HomeBean mHomeBean) {
        ArrayList<MultiCameraBean> list = new ArrayList<>();
        if (mHomeBean != null) {
            List<DeviceBean> deviceBeans = mHomeBean.getDeviceList();
            if (deviceBeans != null) {
                List<DeviceBean> cameraList = new ArrayList<>();
                for (DeviceBean bean : deviceBeans) {
                    if (deviceFilter(bean))
                        continue;
                    if (ThingIPCSdk.getCameraInstance() != null &&
                            ThingIPCSdk.getCameraInstance().isIPCDevice(bean.devId)) {
                        cameraList.add(bean);
                    }
                }

                // Subtracting the first device's order from the second's sorts high to low, e.g.
                // orders 1, 5, 3 become 5, 3, 1.
                Collections.sort(cameraList, new Comparator<DeviceBean>() {
                    @Override
                    public int compare(DeviceBean deviceBean, DeviceBean t1) {
                        int displayOrderT = t1.getHomeDisplayOrder();
                        int displayOrder = deviceBean.getHomeDisplayOrder();
                        return displayOrderT - displayOrder;
                    }
                });

                // Card ordering runs after the display-order sort, so devices without a card keep
                // their display order behind the carded ones.
                cameraList = sortByHomeCardList(cameraList);

                for (DeviceBean deviceBean : cameraList) {
                    MultiCameraBean cameraBean = new MultiCameraBean();
                    cameraBean.setDeviceBean(deviceBean);
                    list.add(cameraBean);
                }
            }
        }
        return list;
    }

}
