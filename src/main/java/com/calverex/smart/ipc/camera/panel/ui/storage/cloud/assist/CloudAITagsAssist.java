/*
 * The cloud storage page's AI event filter: the event types that have events (from the AI
 * detection setting) in AITagManager's panel, each with a check mark; a tap goes to the
 * presenter's aiTagItemClick, confirm filters the events by the marks (aiTagFilter), close puts the
 * marks back. The detection settings entry opens the AI detection settings through the page.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.AITagItemDecoration;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.CloudAITagListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;

public class CloudAITagsAssist {
    private final AITagManager mAiTagManager;
    private final View flAIDetectConfig;
    private final CloudAITagListAdapter cloudAITagListAdapter;

    public CloudAITagsAssist(Activity activity, int width,
                             ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter,
                             ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        mAiTagManager = new AITagManager(activity, width);
        RecyclerView rvAITags = mAiTagManager.getView().findViewById(R.id.rv_cloud_ai_tag_list);
        rvAITags.addItemDecoration(new AITagItemDecoration(activity));
        rvAITags.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        cloudAITagListAdapter = new CloudAITagListAdapter(activity, presenter::aiTagItemClick);
        rvAITags.setAdapter(cloudAITagListAdapter);
        mAiTagManager.setOnAiEventListener(new AITagManager.OnAiEventOperateListener() {
            @Override
            public void sure() {
                presenter.aiTagFilter(cloudAITagListAdapter.getSelectStatusMap());
            }

            @Override
            public void cancel() {
                cloudAITagListAdapter.resetSelectStatusMap();
            }
        });
        flAIDetectConfig = mAiTagManager.getView().findViewById(R.id.fl_ai_detect_config);
        flAIDetectConfig.setOnClickListener(v -> {
            mAiTagManager.dismiss();
            viewClickListener.onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
        });
    }

    public void setShowDetectConfig(boolean show) {
        flAIDetectConfig.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void show() {
        mAiTagManager.show();
    }

    /** The types with events of the setting; a null setting keeps the list. */
    public void updateAITagData(AIDetectConfigBean bean) {
        if (bean != null) {
            cloudAITagListAdapter.setAiTagBeanList(bean.getHasEventAIItemList());
        }
    }

    /** Redraws the marks, after the presenter changed them. */
    public void updateAITagData() {
        cloudAITagListAdapter.notifyDataSetChanged();
    }
}
