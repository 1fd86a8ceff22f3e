/*
 * The family service that the modules reach through MicroContext: the user's current family (its
 * id, name and home), switching to another one, joining one by its invitation code, and observers
 * of the switch and of the current family's detail.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.family.RoleDialogMaker;
import com.calverex.smart.commonbiz.family.RoleManager;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.sdk.api.IResultCallback;

public abstract class AbsFamilyService extends MicroService {
    /** The current family's id; 0 while none is chosen. */
    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /** The current family's home, or null while none is chosen. */
    public abstract IThingHome getThingHome();

    /** The kind of a home of the account (1: a smart home), or null while it is not loaded. */
    public abstract Integer getCurrentHomeType(long homeId);

    /** The homes of the account, by id. */
    public abstract HomeProxy getHomeProxy();

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    public abstract void joinHomeByInviteCode(String inviteCode, IResultCallback callback);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    /** Told whether the home toolbar shows the family's name (else the AI entry). */
    public abstract void updateToolbar(boolean showFamilyManage);

    /** The role questions about the current family, and its role dialogs. */
    public IRoleManager getRoleManager() {
        return new RoleManager(this, new RoleDialogMaker());
    }

    public interface HomeProxy {
        IThingHome getThingHome(long homeId);

        /** The home as the SDK last loaded it, or null. */
        default com.calverex.smart.home.sdk.bean.HomeBean getHomeBean(long homeId) {
            IThingHome home = getThingHome(homeId);
            return home == null ? null : home.getHomeBean();
        }
    }
}
