/*
 * Each of the four calls returns an Observable of a Response: a Boolean for support and for the
 * current switch, the update's bean, or the warning text, which alone takes no device id.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.repository;

import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

/** The offline reminder's cloud answers, one each. */
public interface OfflineStatusRepository {
    Observable<Response<Boolean>> getIsSupportOffLine(String id);

    Observable<Response<Boolean>> getOfflineStatus(String id);

    Observable<Response<UpdateOffLineBean>> setOfflineStatus(String id, boolean status);

    Observable<Response<String>> getOffLineWarnText();
}
