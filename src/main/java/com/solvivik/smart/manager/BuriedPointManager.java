/*
 * Tracks how long a panel stays open and asks the server whether to show a comment popup. onResume
 * stamps startTime and requests the popup unless popShown is already set. reportDwellTime resets
 * popShown and sends the elapsed whole seconds as a "panelDwellTime" event. The report measures
 * from the startTime stamped by the most recent onResume.
 */
package com.solvivik.smart.manager;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ShowPopBean;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuriedPointManager {
    public boolean popShown = false; // 是否已显示弹窗（核心标志）
    public long startTime;

    public static BuriedPointManager instance;

    /**
     * Lazily creates the shared instance while holding the class lock, so concurrent first calls
     * get the same object.
     */
    public static BuriedPointManager getInstance() {
        synchronized (BuriedPointManager.class) {
            synchronized (BuriedPointManager.class) {
                if (instance == null) {
                    instance = new BuriedPointManager();
                }
            }
            return instance;
        }
    }

    public void reportDwellTime(String attributeId) {
        // 重置弹窗显示标志
        popShown = false;

        long endTime = System.currentTimeMillis();
        // Integer division truncates. Resuming at 10000 ms and reporting at 12999 ms gives 2
        // seconds. Anything under 1000 ms gives 0, and no report is sent.
        long dwellTime = (endTime - startTime) / 1000; // 计算停留时间，单位为秒
        if (dwellTime == 0) {
            return;
        }
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId(attributeId);
        dashVo.setType("panelDwellTime");
        dashVo.setNumber(dwellTime);
        // Sent asynchronously. Both outcomes are only logged, so a failed report is not retried.
        RetrofitUtil.getApiService().dash(dashVo)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                        LgUtil.logDebug(t.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                        LgUtil.logDebug(response.body());
                    }
                });
    }

    public final void showPop(ShowPopBean bean, Context context) {
        XPopup.setShadowBgColor(Color.parseColor("#aa000000"));
        DialogUtil.showRequestCommentPop(context, bean);
    }

    public void onResume(String attributeId, Context context) {
        startTime = System.currentTimeMillis();
        LgUtil.logDebug("BuriedPointManager>>onResume>>" + startTime);

        // 如果已显示过弹窗，则直接返回
        if (popShown) {
            return;
        }

        // popShown changes only when the reply arrives, so a second onResume before that issues
        // another request.
        requestShowPop(attributeId, context);
    }

    public final void requestShowPop(String attributeId, Context context) {
        RetrofitUtil.getApiService().showPopRequest(attributeId)
                .enqueue(new Callback<BaseResponse<ShowPopBean>>() {
                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<ShowPopBean>> call, @NonNull Throwable t) {
                        LgUtil.logDebug(t.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<ShowPopBean>> call, @NonNull Response<BaseResponse<ShowPopBean>> response) {
                        LgUtil.logDebug(response.body());
                        // The popup is shown, and popShown set, only when the body, its data and
                        // the context are all non-null. A failed or empty reply leaves popShown
                        // false, so the next onResume asks again.
                        if (response.body() != null && response.body().getData() != null && context != null) {
                            showPop(response.body().getData(), context);
                            popShown = true; // 标记已显示弹窗
                        }
                    }
                });
    }
}
