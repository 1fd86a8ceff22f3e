package com.calverex.smart.panel.usecase.panelmore.interactor;

import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** A device's offline reminder: whether it has one, whether it is on, and turning it on or off. */
public interface OffLineInteractor {
    void getIsSupportOffLine(String id, IsSupportOffLineCallback callback);

    void getOffLineStatus(String id, OffLineStatusCallback callback);

    void updateOfflineStatus(String deviceId, boolean offLineStatus, UpdateOfflineStatusListener updateOffLineStatusListener);

    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean isSupport);
    }

    interface OffLineStatusCallback {
        void offLineStatus(boolean isOnline);
    }

    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(UpdateOffLineBean bean);

        void onUpdateFailure(boolean status);
    }
}
