/* Stand-in for the device SDK's data manager: the homes as last fetched, their devices, groups and rooms. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaHomeDataManager implements ITuyaHomeDataManager {
    private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

    public void keep(HomeBean home) {
        homes.put(home.getHomeId(), home);
    }

    public HomeBean getHomeBean(long homeId) {
        return homes.get(homeId);
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = homes.get(homeId);
        List<DeviceBean> devices = new ArrayList<>();
        if (home != null) {
            devices.addAll(home.getDeviceList());
            devices.addAll(home.getSharedDeviceList());
        }
        return devices;
    }

    public DeviceBean getDeviceBean(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (devId != null && devId.equals(device.getDevId())) return device;
            }
        }
        return null;
    }

    /** A loaded device, as getDeviceBean. */
    public DeviceBean getDev(String devId) {
        return getDeviceBean(devId);
    }

    /** The product of a loaded device. */
    public com.tuya.smart.sdk.bean.ProductBean getProductBean(String productId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (productId != null && productId.equals(device.getProductId()) && device.getProductBean() != null) return device.getProductBean();
            }
        }
        return null;
    }

    public GroupBean getGroupBean(long groupId) {
        for (HomeBean home : homes.values()) {
            for (GroupBean group : home.getGroupList()) {
                if (group.getId() == groupId) return group;
            }
        }
        return null;
    }

    public RoomBean getDeviceRoomBean(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : room(device.roomId);
    }

    public RoomBean getGroupRoomBean(long groupId) {
        GroupBean group = getGroupBean(groupId);
        return group == null ? null : room(group.getRoomId());
    }

    private RoomBean room(long roomId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean room : home.getRooms()) {
                if (room.getRoomId() == roomId) return room;
            }
        }
        return null;
    }

    /** A SIG mesh device of the mesh, if one is known. */
    public DeviceBean getSigMeshDevice(String meshId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.isSigMesh() && meshId.equals(device.meshId)) return device;
            }
        }
        return null;
    }

    /** Keeps a group as the cloud answered it (made or changed) in its home's detail. */
    public void addGroup(com.tuya.smart.interior.device.bean.GroupRespBean answer) {
        HomeBean home = homes.get(answer.getHomeId());
        if (home == null) return;
        GroupBean group = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(answer), GroupBean.class);
        List<GroupBean> groups = new ArrayList<>(home.getGroupList());
        groups.removeIf(kept -> kept.getId() == group.getId());
        groups.add(group);
        home.setGroupList(groups);
    }

    public void clear() {
        homes.clear();
    }
}
