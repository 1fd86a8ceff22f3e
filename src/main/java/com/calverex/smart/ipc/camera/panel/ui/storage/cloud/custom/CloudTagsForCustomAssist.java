/*
 * Builds the AI event tag filter panel inside the view owned by AITagManager. The panel is a
 * vertical list backed by CloudTagListAdapterForCustom, and row clicks go to the presenter's
 * detectTagItemClick. Confirming in the manager sends the adapter's selection map to
 * detectTagFilter, while cancelling reseeds the map from the beans. updateTagData loads the event
 * list from a config bean, and show and dismiss open and close the manager.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.AITagItemDecoration;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.AITagManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.HashMap;

public class CloudTagsForCustomAssist {
    private Activity mCameraCloudActivity;

    private ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> mICameraCloudPresenter;

    private AITagManager mAiTagManager;
    private RecyclerView rvAITags;//事件列表RecyclerView
    private FrameLayout flAIDetectConfig;//AI检测配置入口FrameLayout

    private ViewVisibilityAssistBase.ViewClickListener viewClickListener;

    private CloudTagListAdapterForCustom cloudAITagListAdapter;

    public CloudTagsForCustomAssist(Activity activity, int model,
                                    ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean> presenter,
                                    ViewVisibilityAssistBase.ViewClickListener viewClickListener) {
        this.mCameraCloudActivity = activity;
        this.viewClickListener = viewClickListener;
        this.mICameraCloudPresenter = presenter;
        mAiTagManager = new AITagManager(activity, model);
        // sure and cancel both use cloudAITagListAdapter, which is only created in init later in
        // this constructor.
        mAiTagManager.setOnAiEventListener(new AITagManager.OnAiEventOperateListener() {
            @Override
            public void sure() {
                mICameraCloudPresenter.detectTagFilter(cloudAITagListAdapter.getSelectStatusMap());
            }

            @Override
            public void cancel() {
                cloudAITagListAdapter.resetSelectStatusMap();
            }
        });
        // Both views come from the manager's view rather than the activity, so they exist before
        // the panel is shown.
        rvAITags = mAiTagManager.getView().findViewById(R.id.rv_cloud_ai_tag_list);
        rvAITags.addItemDecoration(new AITagItemDecoration(mCameraCloudActivity));
        flAIDetectConfig = mAiTagManager.getView().findViewById(R.id.fl_ai_detect_config);
        // Hidden here, so its click handler from init only fires if something shows the frame
        // again.
        flAIDetectConfig.setVisibility(View.GONE);
        init();
    }


    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(mCameraCloudActivity, RecyclerView.VERTICAL, false);
        rvAITags.setLayoutManager(manager);
        cloudAITagListAdapter = new CloudTagListAdapterForCustom(mCameraCloudActivity, new CloudTagListAdapterForCustom.OnItemClickListener() {
            @Override
            public void onClick(boolean selected, DetectEventBean detectEventBean, HashMap<DetectEventBean, Boolean> selectedStatusMap) {
                // selected is the state before the click, and the map is the adapter's live map,
                // which the presenter may change.
                mICameraCloudPresenter.detectTagItemClick(selected,detectEventBean,selectedStatusMap);
            }
        });
        rvAITags.setAdapter(cloudAITagListAdapter);
        //AI细项
        flAIDetectConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClickListener.onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
            }
        });
    }

    public void dismiss() {
        mAiTagManager.dismiss();    }

    public void show() {
        mAiTagManager.show();
    }

    /**
     * Redraws from the adapter's current map, for example after the presenter has changed it.
     */
    public  void  updateDetectTagData(){
        cloudAITagListAdapter.notifyDataSetChanged();
    }

    /**
     * A null bean is ignored. Otherwise the list is replaced, which also resets the selection map
     * to the beans' flags.
     */
    public  void updateTagData(DetectConfigBean bean){
        if (bean == null){
            return;
        }
        cloudAITagListAdapter.setAiTagBeanList(bean.getHasEventItemList());
    }
}
