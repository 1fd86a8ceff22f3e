/*
 * Drives the custom-integration version of the cloud panel. It fetches cloud info through the
 * presenter's custom listener and caches it. When that info asks for it, the class shows a warning
 * strip for a set time. getCloudStorageUrl opens the cached url through the router. The AI event
 * tag filter is handed to a CloudTagsForCustomAssist built in the constructor with the same
 * activity, model, presenter and click listener. updateDetectTag(bean) loads tag data into it and
 * reveals the tag frame.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.LogIntentBundleBuilders;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;

/**
 * AI云阅 ----自定义
 */
public class CloudCustomAssist {
    private static final String TAG = "[STORAGE]" + "[CLOUD]CloudCustomAssist";

    private final View mContainerView;
    private Activity mActivity;
    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mPresenter;


    private TextView cloudOverWarning;
    private FrameLayout mflAITag;//云阅事件筛选框架

    // 提供AI无事件筛选图标
    private View mIvAITAGIcon;

    private ICameraStorageCustomListener.CloudInfo mCloudInfo;

    /**
     * Created before findView runs, so the tag panel exists even if the container lacks the tag
     * views.
     */
    private final CloudTagsForCustomAssist cloudTagsForCustomAssist;

    public CloudCustomAssist(Activity activity, View containerView, int model,
                             ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter,
                             ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        this.mActivity = activity;
        this.mContainerView = containerView;
        this.mPresenter = presenter;
        cloudTagsForCustomAssist = new CloudTagsForCustomAssist(activity,model
        ,presenter, viewClickListener);
        findView();
    }

    private void findView(){
        cloudOverWarning = findViewById(R.id.camera_cloud_over_warning);

        mflAITag = findViewById(R.id.fl_ai_tag);
        mIvAITAGIcon = findViewById(R.id.iv_ai_tag_icon);

    }

    private <T> T findViewById(int id) {
        return (T) mContainerView.findViewById(id);
    }

    /**
     * Does nothing unless show is set. The url is stored as the view's tag so a click handler can
     * read it. bringToFront lifts the strip above sibling views, and it hides again after
     * durationMs.
     */
    private void showCloudWarningForCustom(final ICameraStorageCustomListener.CloudInfo cloudInfo){
        if (cloudInfo.show) {
            cloudOverWarning.setText(cloudInfo.description);
            cloudOverWarning.setTag(cloudInfo.url);
            cloudOverWarning.setVisibility(View.VISIBLE);
            cloudOverWarning.bringToFront();
            cloudOverWarning.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cloudOverWarning.setVisibility(View.GONE);
                }
            }, cloudInfo.durationMs);
        }
    }

    /**
     * Only re-raises the strip while it is visible, so siblings added later do not cover it.
     */
    public void bringCloudOverWarningToFront(){
        if ( cloudOverWarning.getVisibility() == View.VISIBLE) {
            cloudOverWarning.bringToFront();
        }
    }

    /**
     * Returns early until a successful query has cached info. After that it routes to "miniApp"
     * with the cached url under the key "url", even if the strip was never shown.
     */
    public void getCloudStorageUrl(Context context){
        if (null == mCloudInfo){
            return;
        }
        Bundle bundle = LogIntentBundleBuilders.bundleOf("url", mCloudInfo.url);
        UrlBuilder urlBuilder = new UrlBuilder(context, "miniApp")
                .putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * The answer arrives through the callback. A failure is only logged and leaves any earlier
     * cached info in place.
     */
    public void queryCloudInfo(){
        mPresenter.getCloudCustomListener().queryCloudInfo(
                new ICameraStorageCustomListener.QueryCloudInfoCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        L.i(TAG, "onFailure, errorCode: " + errorCode + ",errorMsg: " + errorMsg);
                    }

                    @Override
                    public void onSuccess(ICameraStorageCustomListener.CloudInfo integratorEventTipsInfo) {
                        // Stored before the null check, so a null result clears earlier info and
                        // getCloudStorageUrl then does nothing.
                        mCloudInfo = integratorEventTipsInfo;
                        L.i(TAG, "onSuccess, info: " + integratorEventTipsInfo);
                        if (integratorEventTipsInfo != null) {
                            showCloudWarningForCustom(integratorEventTipsInfo);
                        }
                    }
                }
        );
    }


    public void showDetectTagView(){
        cloudTagsForCustomAssist.show();
    }


    /**
     * The tag frame is made visible and the placeholder icon hidden even when bean is null, which
     * the tag assist ignores.
     */
    public  void updateDetectTag( DetectConfigBean bean){
        cloudTagsForCustomAssist.updateTagData(bean);
        mflAITag.setVisibility(View.VISIBLE);
        if (null != mIvAITAGIcon){
            mIvAITAGIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the tag rows from the current selection map without loading new data.
     */
    public  void updateDetectTag(){
        cloudTagsForCustomAssist.updateDetectTagData();
    }

}
