/*
 * Feedback home page that lists the user's feedback conversations and offers a button to start a
 * new one. onCreate wires the list, the empty-state tip and the add button, creates the presenter
 * and attaches an empty adapter. The list is fetched again on every onResume, so coming back from
 * another screen refreshes it. The presenter answers through updateData, which switches between
 * the empty tip and the divider before swapping in the adapter data. Row taps pass their position
 * to the presenter, and the add button asks the presenter to open the type chooser.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTalkAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.calverex.smart.feedback.base.presenter.FeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;

import java.util.ArrayList;

/**
 * 反馈主页
 */
public class FeedbackActivity extends BaseActivity implements IFeedbackView {
    private static final String TAG = "FeedbackActivity";

    public ListView mListView;
    public View mTip;

    private FeedbackTalkAdapter mFeedbackTalkAdapter;
    private FeedbackPresenter mFeedbackPresenter;

    private void initAdapter() {
        mFeedbackTalkAdapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        mListView.setAdapter(mFeedbackTalkAdapter);
    }

    private void initMenu() {
        setTitle(getString(com.calverex.smart.base.R.string.feedback_title));
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mListView = findViewById(R.id.lv_feedback_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFeedbackPresenter.onItemClick(position);
            }
        });
        mTip = findViewById(R.id.list_background_tip);
        findViewById(R.id.btn_add_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a new feedback goes through type selection first.
                mFeedbackPresenter.gotoChooseFeedbackType();
            }
        });
    }

    private void initPresenter() {
        mFeedbackPresenter = new FeedbackPresenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate means the list is reloaded on first display and
        // again after each return to this screen.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedbackPresenter.onDestroy();
    }

    private void loadData() {
        // 加载反馈回话列表
        mFeedbackPresenter.getFeedback();
    }

    @Override
    public void updateData(ArrayList<FeedbackTalkBean> data) {
        // An empty result shows the tip and hides the line1 divider; one or more rows reverse
        // both. The list must not be null, because size() is called on it.
        if (data.size() == 0) {
            mTip.setVisibility(View.VISIBLE);
            InternalActivity.setViewGone(findViewById(R.id.line1));
        } else {
            InternalActivity.setViewVisible(findViewById(R.id.line1));
            mTip.setVisibility(View.GONE);
        }
        // The adapter data is replaced in both cases, so an empty result also clears any rows
        // shown earlier.
        mFeedbackTalkAdapter.setData(data);
        mFeedbackTalkAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
