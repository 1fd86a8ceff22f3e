/*
 * Turns each callback-based cloud call into an RxJava Observable through answer, which hands a
 * listener to the call and maps the raw result into a Response. The manager serves the support,
 * status and update calls, and the business object serves the warning text. A failure never
 * signals onError: it emits a Response built with nothing set and then completes, so subscribers
 * tell failure apart only by the success flag.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.offline.DeviceOfflineReminderManager;
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText;
import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import io.reactivex.Observable;

/** The offline reminder's cloud calls (DeviceOfflineReminderManager, OfflineBusiness), each as one answer. */
public class OfflineStatusRepositoryImpl implements OfflineStatusRepository {
    private final DeviceOfflineReminderManager manager = new DeviceOfflineReminderManager();
    private final OfflineBusiness business = new OfflineBusiness();

    /**
     * The call lambda starts the request with the given listener, and Observable.create runs it
     * once per subscriber, so nothing is sent before subscribe and each subscription sends a fresh
     * request. The data mapper runs only on success, and exactly one Response is emitted before
     * completion.
     */
    private static <T, R> Observable<Response<R>> answer(Consumer<Business.ResultListener<T>> call, Function<T, R> data) {
        return Observable.create(emitter -> call.accept(new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                emitter.onNext(new Response<>());
                emitter.onComplete();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                Response<R> response = new Response<>();
                response.setSuccess(true);
                response.setData(data.apply(bizResult));
                emitter.onNext(response);
                emitter.onComplete();
            }
        }));
    }

    @Override
    public Observable<Response<Boolean>> getIsSupportOffLine(String id) {
        // A null bean maps to false, so a success with no body reads as unsupported.
        return answer(listener -> manager.getOfflineReminderSupportStatus(id, listener), (IsSupportOffLineBean bean) -> bean != null && bean.isSupport());
    }

    @Override
    public Observable<Response<Boolean>> getOfflineStatus(String id) {
        // Only the first entry's warn flag counts: for a list of two whose first entry does not
        // warn, the result is false, and a null or empty list also gives false.
        return answer(listener -> manager.getOfflineReminderStatus(id, listener), (ArrayList<OffLineStatusBean> list) -> list != null && !list.isEmpty() && list.get(0).isWarn());
    }

    @Override
    public Observable<Response<UpdateOffLineBean>> setOfflineStatus(String id, boolean status) {
        // The cloud's Boolean is not read; the bean echoes the requested status and leaves
        // warnText null.
        return answer(listener -> manager.updateOfflineReminderStatus(id, status, listener), (Boolean ok) -> {
            UpdateOffLineBean bean = new UpdateOffLineBean();
            bean.setStatus(status);
            return bean;
        });
    }

    @Override
    public Observable<Response<String>> getOffLineWarnText() {
        // A success with a null body still yields a successful Response, with null data.
        return answer(business::getOffLineWarnText, (OffLineWarnText text) -> text == null ? null : text.getText());
    }
}
