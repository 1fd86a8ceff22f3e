/*
 * Lists the available feedback types for the user to pick from. onCreate wires the list and
 * creates the presenter, which is asked for the types right away, and then attaches an empty
 * adapter. The presenter delivers the types through updateData. The position of a tapped row is
 * passed back to the presenter's onClick. The presenter is released in onDestroy.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTypeAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.feedback.base.presenter.ChooseFeedbackTypePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class ChooseFeedbackTypeActivity extends BaseActivity implements IChooseFeedbackTypeView {
    private static final String TAG = "ChooseFeedbackTypeActivity";

    public ListView mListView;
    private FeedbackTypeAdapter mFeedbackTypeAdapter;
    private ChooseFeedbackTypePresenter mChooseFeedbackTypePresenter;

    private void initAdapter() {
        mFeedbackTypeAdapter = new FeedbackTypeAdapter(this, new ArrayList<FeedbackTypeViewBean>());
        mListView.setAdapter(mFeedbackTypeAdapter);
    }

    private void initMenu() {
        setTitle(getString(com.calverex.smart.base.R.string.feedback_type));
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mListView = findViewById(R.id.lv_feedback_type);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the plain row index. This list adds no header views, so the
                // position lines up directly with the adapter's data.
                mChooseFeedbackTypePresenter.onClick(position);
            }
        });
    }

    private void initPresenter() {
        mChooseFeedbackTypePresenter = new ChooseFeedbackTypePresenter(this, this);
        mChooseFeedbackTypePresenter.getFeedbackType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_choose_feedback_type);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        // The adapter starts with an empty list, so rows appear only after updateData supplies
        // data.
        initAdapter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreate completed, because the presenter is not null-checked here.
        mChooseFeedbackTypePresenter.onDestroy();
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeViewBean> data) {
        // notifyDataSetChanged is what makes the ListView redraw with the new rows.
        mFeedbackTypeAdapter.setData(data);
        mFeedbackTypeAdapter.notifyDataSetChanged();
    }
}
