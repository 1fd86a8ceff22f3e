/*
 * Detail screen that shows the messages of one feedback conversation, with a button to write a
 * follow-up. onCreate wires the list, adds a transparent spacer row at the top and bottom, creates
 * the presenter and attaches an empty adapter. It then asks the presenter to load the messages
 * once. updateData swaps in the messages and scrolls to the last one. Results from screens opened
 * for a result come back through onActivityResult; only OK results are handed on to the presenter.
 */
package com.calverex.smart.feedback.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.feedback.base.presenter.FeedbackListPresenter;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 问题详情
 */
public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {
    public static final String TAG = "FeedbackListActivity";

    public ListView mListView;
    private FeedbackAdapter mFeedbackAdapter;
    private FeedbackListPresenter mFeedbackListPresenter;

    /**
     * Builds a blank row that fills the list width at the given pixel height. It uses AbsListView
     * layout params, the kind ListView expects for header and footer views.
     */
    private ImageView heightView(int value) {
        ImageView imv = new ImageView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value);
        imv.setLayoutParams(params);
        imv.setImageResource(com.calverex.smart.base.R.drawable.transpant_bg);
        return imv;
    }

    public void addHeadFootView() {
        int viewDp = 10;
        int px = DensityUtil.dip2px(this, viewDp);
        // Passing false as the last argument keeps the spacers from being selectable or clickable.
        // The spacers are added in initView, which runs before initAdapter sets the adapter.
        mListView.addHeaderView(heightView(px), null, false);
        mListView.addFooterView(heightView(px), null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_list);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedbackListPresenter.onDestroy();
    }

    private void initAdapter() {
        mFeedbackAdapter = new FeedbackAdapter(this, new ArrayList<FeedbackMsgBean>());
        mListView.setAdapter(mFeedbackAdapter);
    }

    private void initMenu() {
        setTitle(getString(com.calverex.smart.base.R.string.feedback_title));
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mListView = findViewById(R.id.feedback_qa_list);

        findViewById(R.id.feedback_qa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for a follow-up message; anything it returns arrives in
                // onActivityResult.
                mFeedbackListPresenter.gotoEditFeedback();
            }
        });
        addHeadFootView();
    }

    private void initPresenter() {
        mFeedbackListPresenter = new FeedbackListPresenter(this, this);
    }

    private void loadData() {
        mFeedbackListPresenter.loadData();
    }

    @Override
    public void updateData(ArrayList<FeedbackMsgBean> data) {
        mFeedbackAdapter.setData(data);
        mFeedbackAdapter.notifyDataSetChanged();
        int size = data.size();
        if (size > 0) {
            // The selection index counts header rows. With the one spacer header and 5 messages it
            // selects 1 + 5 - 1 = 5, the last message, which scrolls to the bottom. This is
            // skipped for an empty list, where the index would fall on the header.
            mListView.setSelection(mListView.getHeaderViewsCount() + size - 1);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped. Only RESULT_OK reaches the presenter, together with the
        // request code and the returned intent.
        if (Activity.RESULT_OK == resultCode) {
            mFeedbackListPresenter.dealWithResultData(data, requestCode);
        }
    }
}
