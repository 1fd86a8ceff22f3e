/*
 * Logout callback that, on success, wipes all local data through DaoStore before reporting
 * "success". The public listener field must be set before the SDK calls back.
 */
package com.solvivik.smart.tuya.user;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.dao.DaoStore;

public class TuyaLogoutCallback implements ILogoutCallback {
    public RequestListener listener;
    @Override
    public void onError(String errorCode, String errorMessage) {
        listener.onError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess() {
        DaoStore.getInstance().getDao().clearAll();
        listener.onSuccess("success");
    }
}
