/*
 * Holds the app-wide current home for the Tuya SDK as one shared instance, passes change
 * notifications to registered observers, and forwards home-list and user queries to TuyaHomeSdk.
 * setCurrentHome writes the id to three places: the in-memory fields, SharedPreferenceUtil under
 * "home_id", and the family service found through MicroServiceManager. Because of this,
 * getCurrentHomeId can fall back to the stored id when mCurrentHome is null. Observers hear of
 * changes only when a caller invokes notifyObservers; no setter here triggers it.
 */
package com.solvivik.smart.tuya.manager;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.solvivik.smart.api.IApiManager;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TuyaApiManager implements IApiManager<HomeBean> {

    public static final TuyaApiManager instance = new TuyaApiManager();
    public static TuyaApiManager getInstance() {
        return instance;
    }

    /**
     * Null until setCurrentHome runs; while it is null, getCurrentHomeId reads the persisted id
     * instead.
     */
    public HomeBean mCurrentHome;
    /**
     * -1 means no home has been chosen; the same -1 is the default read back from preferences.
     */
    public long mCurrentHomeId = -1;
    /**
     * Plain ArrayList with no locking; duplicates are kept, so an observer added twice is called
     * twice per notification.
     */
    public final List<OnDataChangeObserver> observers = new ArrayList<>();

    @Override
    public void addObserver(OnDataChangeObserver observable) {
        observers.add(observable);
    }

    @Override
    public void removeObserver(OnDataChangeObserver observable) {
        if (observable == null) {
            return;
        }
        observers.remove(observable);
    }

    @Override
    public void notifyObservers() {
        for (OnDataChangeObserver observer : observers) {
            observer.onDataChanged();
        }
    }

    @Override
    public void clearObservers() {
        observers.clear();
    }

    @Override
    public void setCurrentHome(HomeBean currentHome) {
        // A null argument is ignored, so the previous home stays current and nothing is persisted.
        if (currentHome == null) {
            return;
        }
        mCurrentHomeId = currentHome.getHomeId();
        mCurrentHome = currentHome;
        SharedPreferenceUtil.getInstance().put("home_id", mCurrentHomeId);
        // Tells the family business-bundle service about the switch, so its own current home id
        // matches the one held here.
        AbsBizBundleFamilyService service = (AbsBizBundleFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        service.shiftCurrentFamily(mCurrentHomeId,currentHome.getName());
    }

    @Override
    public HomeBean getCurrentHome() {
        return mCurrentHome;
    }

    @Override
    public long getCurrentHomeId() {
        // Prefers the live bean's id; otherwise reloads from preferences, so on a fresh process
        // with nothing stored the result is -1.
        if (mCurrentHome != null) {
            return mCurrentHome.getHomeId();
        }
        mCurrentHomeId = SharedPreferenceUtil.getInstance().get("home_id", -1L);
        return mCurrentHomeId;
    }

    @Override
    public void queryHomeList(RequestListener listener) {
        // Results are passed straight through; the listener gets the raw home list, and this
        // method never calls setCurrentHome itself.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onError(String errorCode, String error) {
                listener.onError(errorCode, error);
            }

            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                listener.onSuccess(homeBeans);
            }
        });
    }

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }
}
