/*
 * Sends a report about a post on behalf of the signed-in Tuya user and closes the report screen
 * once the server accepts it.
 */
package com.solvivik.smart.post.detail.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.api.PostApi;
import com.solvivik.smart.post.viewmodel.PostVideoViewModel;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PostReportViewModel extends PostVideoViewModel {
    public PostReportViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * The body holds the reason, the current time in milliseconds, the user's id and name, and the
     * post id. With no signed-in user, loading is hidden and nothing is sent, with no message
     * shown.
     */
    public void addTopicReport(Activity activity, String topicId, String content) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("reportReason", content);
        map.put("reportTime", System.currentTimeMillis());
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            hideLoading();
            return;
        }
        map.put("reportUserId", user.getUid());
        map.put("reportUserName", user.getUsername());
        map.put("topicId", topicId);
        RetrofitUtil.createService(PostApi.class).addTopicReport(map)
                .enqueue(new BaseRequestListener<Object>() {
                    @Override
                    public void onResult(Object result) {
                        hideLoading();
                        // Success requires the result's string form to be exactly "true"; only
                        // then does the activity finish. Any other value shows the failure toast.
                        if ("true".equals(result.toString())) {
                            showToast(getString(R.string.kd_post_report_success));
                            activity.finish();
                        } else {
                            showToast(getString(R.string.kd_post_report_fail));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoading();
                        showToast(errorMsg);
                    }
                });
    }
}
