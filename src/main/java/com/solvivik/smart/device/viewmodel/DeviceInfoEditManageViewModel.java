/*
 * Loads the current home's rooms on construction and publishes their names, in list order, through
 * roomNames. Rooms come from the cached home bean when present; otherwise they are queried and the
 * callback fills rooms and calls updateRoomNames, so rooms stays null until one of these paths
 * succeeds.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.solvivik.smart.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoEditManageViewModel extends BaseViewModel {

    public MutableLiveData<List<String>> roomNames = new MutableLiveData<>();

    public List<RoomBean> rooms;

    public DeviceInfoEditManageViewModel(@NonNull Application application) {
        super(application);
        loadRooms();
    }

    public void onPageSelected(int position) {

    }

    public void loadRooms() {
        Long homeId = getHomeId();
        // With no home the method returns after logging, and roomNames is never set.
        if (homeId == 0) {
            LogUtils.e("homeId can't be 0");
            return;
        }
        List<RoomBean> rooms = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean().getRooms();
        if (rooms == null) {
            TuyaHomeSdk.newHomeInstance(homeId).queryRoomList(new ITuyaGetRoomListCallback() {
                @Override
                public void onSuccess(List<RoomBean> roomBeanList) {
                    // A null result publishes an empty list but leaves rooms unchanged.
                    if (roomBeanList == null) {
                        roomNames.setValue(new ArrayList<>());
                        return;
                    }

                    DeviceInfoEditManageViewModel.this.rooms = roomBeanList;
                    updateRoomNames();
                }

                @Override
                public void onError(String errorCode, String error) {
                    // Errors are only logged; observers of roomNames receive no value.
                    LogUtils.e(("onResponseException" + error));
                }
            });
        } else {
            this.rooms = rooms;
            updateRoomNames();
        }
    }

    /**
     * Needs rooms to be set; builds a fresh list on each call and posts it with setValue, so it
     * must run on the main thread.
     */
    public final void updateRoomNames() {
        List<String> roomNames = new ArrayList<>();
        for (RoomBean room : rooms) {
            roomNames.add(room.getName());
        }

        this.roomNames.setValue(roomNames);
    }

    public MutableLiveData<List<String>> getRoomNames() {
        return roomNames;
    }
}
