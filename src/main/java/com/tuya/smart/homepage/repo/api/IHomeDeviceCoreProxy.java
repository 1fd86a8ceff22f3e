/*
 * The older home page's entry to homes, rooms, devices, groups, users and meshes.
 */
package com.tuya.smart.homepage.repo.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/**
 * Every lookup goes through the one proxy that RepoFactory.factoryDeviceCore fetches from the
 * registered AbsHomeRepoService. Devices and products are keyed by String ids, while groups, homes
 * and rooms take long ids.
 */
public interface IHomeDeviceCoreProxy {
    /**
     * Takes no id, unlike getTuyaHome, which picks a home by its id.
     */
    ITuyaHome getCurrentHome();

    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    ITuyaHomeDataManager getHomeCacheDataInstance();

    /**
     * Takes the same long home id as getHomeBean, hasHomeCache and isHomeAdmin.
     */
    List<DeviceBean> getHomeDeviceList(long homeId);

    ITuyaHomeManager getHomeManager();

    int getHomeRole(long homeId);

    ITuyaHomeMember getMemberInstance();

    ProductBean getProductBean(String productId);

    ISigMeshManager getSigMeshInstance();

    ITuyaDevice getTuyaDevice(String devId);

    ITuyaGroup getTuyaGroup(long groupId);

    ITuyaHome getTuyaHome(long homeId);

    ITuyaRoom getTuyaRoomInstance(long roomId);

    ITuyaUser getTuyaUserInstance();

    User getUser();

    boolean hasHomeCache(long homeId);

    boolean isHomeAdmin(long homeId);

    /**
     * The Bluetooth mesh and SIG mesh factories come in pairs. Device handles take a String mesh
     * id and group handles a long group id, and both kinds return the same ITuyaBlueMeshDevice and
     * ITuyaBlueMeshGroup types.
     */
    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
