/*
 * The older home page's family service: the current family (its id, name, and observers of its
 * detail) and the homes of the account through its home proxy (the current home, a home's data,
 * devices, role and instance, the managers of homes and members).
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public abstract class AbsFamilyService extends MicroService {
    /** The current family's id; 0 while none is chosen. */
    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract HomeProxy getHomeProxy();

    public interface HomeProxy {
        /** The current family's home, or null while none is chosen. */
        ITuyaHome getCurrentHome();

        /** The home as the SDK last loaded it, or null. */
        HomeBean getHomeBean(long homeId);

        ITuyaHomeDataManager getHomeCacheDataInstance();

        List<DeviceBean> getHomeDeviceList(long homeId);

        ITuyaHomeManager getHomeManager();

        int getHomeRole(long homeId);

        ITuyaHomeMember getMemberInstance();

        ITuyaHome getTuyaHome(long homeId);

        ITuyaRoom getTuyaRoomInstance(long roomId);

        boolean hasHomeCache(long homeId);

        boolean isHomeAdmin(long homeId);
    }
}
