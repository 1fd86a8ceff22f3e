/*
 * Presenter that looks up which home group a device belongs to through PushAlarmModel, then routes
 * to a link, switching the current home first when needed. getFamilyByDevice shows a loading
 * dialog and starts the model call. The model reports back through the presenter's handler, so
 * handleMessage gets the outcome and either passes the group bean and link to processGroupBean or
 * shows the error text. The view shows and dismisses dialogs and finishes the screen before
 * routing, and onDestroy releases the model.
 */
package com.calverex.smart.pushcenter.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.pushcenter.PushAlarmModel;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.GroupBean;
import com.calverex.smart.pushcenter.view.IPushAlarmView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

public class PushAlarmPresent extends BasePresenter {

    private IPushAlarmView view;

    private Context context;

    PushAlarmModel model;

    /**
     * The model is built with the handler inherited from BasePresenter, which is how its results
     * reach handleMessage.
     */
    public PushAlarmPresent(Context context, IPushAlarmView view) {
        this.context = context;
        this.view = view;
        this.model = new PushAlarmModel(context, mHandler);
    }

    /**
     * Does nothing when the bean is null or when either micro service cannot be found;
     * handleMessage still dismisses the loading dialog afterwards.
     */
    private void processGroupBean(GroupBean bean, String link) {
        if (bean != null) {
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
            if (familyService != null && panelCallerService != null) {
                // A confirm dialog appears only when the device's home differs from the current
                // one and the home is not shared; otherwise the else branch opens the link
                // directly.
                if (familyService.getCurrentHomeId() != bean.getId() && !bean.isSharing()) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, String.format(this.context.getString(R.string.thing_messageCenter_deviceShowInHome_tips), bean.getName()), "", this.context.getString(R.string.thing_messageCenter_change_home), this.context.getString(R.string.thing_ez_status_failed_know), true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object extraParam) {
                            // The current home is switched before the screen finishes and the
                            // route runs, so routing happens only after shiftCurrentFamily has
                            // been called.
                            familyService.shiftCurrentFamily(bean.getId(), bean.getName());
                            view.finishActivity();
                            Uri uri = Uri.parse("thingSmart://" + link);
                            String routeUrl = uri.buildUpon().appendQueryParameter("specificId", String.valueOf(System.currentTimeMillis())).build().toString();
                            UrlRouter.execute(context, routeUrl);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object extraParam) {
                            return true;
                        }
                    });
                } else {
                    view.finishActivity();
                    Uri uri = Uri.parse("thingSmart://" + link);
                    String routeUrl = uri.buildUpon().appendQueryParameter("specificId", String.valueOf(System.currentTimeMillis())).build().toString();
                    UrlRouter.execute(context, routeUrl);
                }
            }
        }
    }

    /**
     * Returns nothing; the result arrives later through handleMessage, which also closes the
     * loading dialog opened here.
     */
    public void getFamilyByDevice(String devId, String category) {
        view.showLoadingDialog();
        model.getFamilyByDevice(devId, category);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Success path: msg.obj must be a Result whose object is a map holding a GroupBean
            // under "bean" and a String under "link"; a null map skips routing but the loading
            // dialog still closes.
            case 101:
                Result result = (Result) msg.obj;
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) result.getObj();
                if (null != map) {
                    processGroupBean((GroupBean) map.get("bean"), (String) map.get("link"));
                }
                view.dismissLoaddingDialog();
                break;

            // Error path: msg.obj must be a Result, and its error text is shown in a
            // dialog.
            case 102:
                view.dismissLoaddingDialog();
                Result result1 = (Result) msg.obj;
                String message = result1.getError();
                view.showErrorDialog(message);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is checked for null before it is released.
        if (model != null) {
            model.onDestroy();
        }
    }
}
