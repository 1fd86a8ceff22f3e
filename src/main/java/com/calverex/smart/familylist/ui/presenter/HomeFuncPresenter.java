package com.calverex.smart.familylist.ui.presenter;

import android.app.Activity;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home-switch popup's data: the account's families (the current one checked, one the account is
 * invited to with its home status as its deal status), and the switch
 * to a chosen one through the family service, whose detail is read before the loading view goes.
 */
public class HomeFuncPresenter extends BasePresenter {
    private final Activity activity;
    private final IHomeFuncView view;
    /** Counts the requests; onDestroy counts one too, so an answer to an older one is dropped. */
    private int request;

    public HomeFuncPresenter(Activity activity, IHomeFuncView view) {
        this.activity = activity;
        this.view = view;
    }

    private AbsFamilyService familyService() {
        return MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
    }

    public void familyRequest() {
        int current = ++request;
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                activity.runOnUiThread(() -> {
                    if (current != request) return;
                    AbsFamilyService familyService = familyService();
                    long currentHomeId = familyService == null ? 0 : familyService.getCurrentHomeId();
                    List<FamilyItem> items = new ArrayList<>();
                    for (HomeBean home : homes) {
                        items.add(new FamilyItem(home.getHomeId(), home.getName(), home.getHomeId() == currentHomeId, home.getHomeStatus()));
                    }
                    view.showDialog();
                    view.updateList(items);
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                activity.runOnUiThread(() -> {
                    if (current == request) view.getListFailed(errorCode, error);
                });
            }
        });
    }

    /** Switches to the family; false when it is the current one already (nothing to wait for). */
    public boolean familyChoosed(FamilyItem choose) {
        AbsFamilyService familyService = familyService();
        if (familyService == null || choose.getId() == familyService.getCurrentHomeId()) {
            return false;
        }
        familyService.shiftCurrentFamily(choose.getId(), choose.getTitle());
        ThingHomeSdk.newHomeInstance(choose.getId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                activity.runOnUiThread(ProgressUtils::hideLoadingViewFullPage);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                activity.runOnUiThread(ProgressUtils::hideLoadingViewFullPage);
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        request++;
        super.onDestroy();
    }
}
