/*
 * The family service (AbsFamilyService): the current family is kept in the preferences, so it
 * stays across starts. Switching tells the shift observers, then loads the family's detail from
 * the cloud for the detail observers; joining by code goes to the home manager. When the current
 * family is removed, the first other family of the user's list becomes current (none left: no
 * family, id 0); when its info changes (a rename), its name is read again.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyService extends AbsFamilyService {
    private static final String TAG = "FamilyService";
    /**
     * The id is stored as its decimal string, which shiftCurrentFamily writes and getCurrentHomeId
     * parses back; "0" stands for no family.
     */
    private static final String KEY_HOME_ID = "family_current_home_id";
    private static final String KEY_HOME_NAME = "family_current_home_name";

    /**
     * Copy-on-write lists let SDK callbacks walk the observers while others register or
     * unregister, with no ConcurrentModificationException; register checks contains first, so an
     * observer is held at most once.
     */
    private final List<OnFamilyChangeObserver> shiftObservers = new CopyOnWriteArrayList<>();
    private final List<OnFamilyDetailObserver> detailObservers = new CopyOnWriteArrayList<>();

    public FamilyService() {
        // The listener is registered once for each instance and never removed here; only removal
        // and info change act, and the other callbacks are left empty.
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(new IThingHomeChangeListener() {
            @Override
            public void onHomeRemoved(long homeId) {
                // Removing any other family leaves the stored one untouched.
                if (homeId == getCurrentHomeId()) shiftFromRemovedHome(homeId);
            }

            @Override
            public void onHomeAdded(long homeId) {
            }

            @Override
            public void onHomeInvite(long homeId, String homeName) {
            }

            @Override
            public void onHomeInfoChanged(long homeId) {
                if (homeId == getCurrentHomeId()) readCurrentName(homeId);
            }

            @Override
            public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
            }

            @Override
            public void onSharedGroupList(List<GroupBean> sharedGroupList) {
            }

            @Override
            public void onServerConnectSuccess() {
            }
        });
    }

    /** Keeps the current family's name as its detail now gives it. */
    private void readCurrentName(long homeId) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Checked again when the answer comes, since a switch may happen while the detail
                // loads; without it, an old home's name could overwrite the new family's.
                if (bean.getHomeId() == getCurrentHomeId()) PreferencesUtil.set(KEY_HOME_NAME, bean.getName());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the stored name stays as it was.
                L.e(TAG, "detail of changed home " + homeId + ": " + errorCode + " " + errorMsg);
            }
        });
    }

    /** Makes the first family the user has joined (homeStatus 2) current, or none. */
    private void shiftFromRemovedHome(long removedId) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                // A switch made while the list loaded wins, and nothing changes.
                if (getCurrentHomeId() != removedId) return;
                // The list's order decides: with homes A (status 1), B (status 2) and C (status
                // 2), B becomes current through shiftCurrentFamily, which also tells the observers
                // and loads B's detail; the removed id is skipped in case the list still holds it.
                for (HomeBean home : homes) {
                    if (home.getHomeStatus() == 2 && home.getHomeId() != removedId) {
                        shiftCurrentFamily(home.getHomeId(), home.getName());
                        return;
                    }
                }
                // No detail is loaded for this empty state.
                PreferencesUtil.set(KEY_HOME_ID, "0");
                PreferencesUtil.set(KEY_HOME_NAME, null);
                for (OnFamilyChangeObserver observer : shiftObservers) observer.onFamilyShift(0, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                // On failure the removed home stays stored as current.
                L.e(TAG, "homes after removing " + removedId + ": " + errorCode + " " + error);
            }
        });
    }

    @Override
    public long getCurrentHomeId() {
        String id = PreferencesUtil.getString(KEY_HOME_ID);
        try {
            // A missing id and an unparsable one such as "abc" both give 0, the same value as no
            // family.
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getCurrentHomeName() {
        return PreferencesUtil.getString(KEY_HOME_NAME);
    }

    @Override
    public IThingHome getThingHome() {
        long homeId = getCurrentHomeId();
        // Callers get null when there is no family and must handle it.
        return homeId == 0 ? null : ThingHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public Integer getCurrentHomeType(long homeId) {
        // The home type comes from ThingHomeSdk's data instance, and null is returned when it
        // holds no bean for the id.
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        return home == null ? null : home.getHomeType();
    }

    @Override
    public HomeProxy getHomeProxy() {
        // The proxy makes a new home instance for whatever id it is given.
        return ThingHomeSdk::newHomeInstance;
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        // The preferences are written before the observers run, so an observer that calls
        // getCurrentHomeId already sees the new id.
        PreferencesUtil.set(KEY_HOME_ID, String.valueOf(homeId));
        PreferencesUtil.set(KEY_HOME_NAME, homeName);
        for (OnFamilyChangeObserver observer : shiftObservers) observer.onFamilyShift(homeId, homeName);
        // The detail is loaded after every switch, even one to the family already current, and
        // reaches the detail observers only later, from the callback.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // A later switch has made this detail stale.
                if (bean.getHomeId() != getCurrentHomeId()) return;
                for (OnFamilyDetailObserver observer : detailObservers) observer.onFamilyDetail(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the detail observers are not told.
                L.e(TAG, "detail of home " + homeId + ": " + errorCode + " " + errorMsg);
            }
        });
    }

    @Override
    public void joinHomeByInviteCode(String inviteCode, IResultCallback callback) {
        // The callback is handed straight on; a successful join does not switch the current family
        // here.
        ThingHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(inviteCode, callback);
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        // Registering the same observer twice keeps one entry.
        if (!shiftObservers.contains(observer)) shiftObservers.add(observer);
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        // Removing an observer that was never registered changes nothing.
        shiftObservers.remove(observer);
    }

    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        if (!detailObservers.contains(observer)) detailObservers.add(observer);
    }

    @Override
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
        detailObservers.remove(observer);
    }

    @Override
    public void updateToolbar(boolean showFamilyManage) {
        // Only the flag is logged; no toolbar is changed here.
        L.d(TAG, "the home toolbar shows the family: " + showFamilyManage);
    }
}
