/*
 * Picker for a feedback question type. init shows a "done" right button, asks AddFeedbackViewModel
 * to load order types and renders them in QuestionTypeAdapter. Each row click moves the adapter's
 * single selected position. Pressing done returns the selected type's value and name to the caller
 * as RESULT_OK, then finishes.
 */
package com.solvivik.smart.feedback.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.QuestionTypeAdapter;
import com.solvivik.smart.feedback.bean.OrderTypeBean;
import com.solvivik.smart.feedback.databinding.ActivitySelectQuestionTypeBinding;
import com.solvivik.smart.feedback.viewmodel.AddFeedbackViewModel;

import java.util.List;

@Route(path = "/feedback/selectQuestion")
public class SelectQuestionTypeActivity extends BaseActivity<ActivitySelectQuestionTypeBinding, AddFeedbackViewModel> {

    public QuestionTypeAdapter questionTypeAdapter;

    @Override
    public ActivitySelectQuestionTypeBinding getBinding(LayoutInflater inflater) {
        return ActivitySelectQuestionTypeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.feed_type);
    }

    @Override
    public void init() {
        setRightVisible(true);
        setRightText(getString(R.string.done));
        questionTypeAdapter = new QuestionTypeAdapter();
        binding.recyclerView.setAdapter(questionTypeAdapter);
        // Loading starts before the observer is attached. Because LiveData hands its latest value
        // to an observer once it becomes active, a result that arrives early still reaches
        // showQuestionTypes.
        mViewModel.loadOrderTypes();
        mViewModel.getOrderTypeLiveData().observe(this, this::showQuestionTypes);
        questionTypeAdapter.setOnItemClickListener(this::onQuestionTypeClick);
    }

    private void showQuestionTypes(List<OrderTypeBean> orderTypeBeans) {
        // An empty list only switches to the empty state and leaves the adapter untouched, so
        // onRightClick later sees zero items and does nothing.
        if (orderTypeBeans.size() == 0){
            showEmpty();
        } else {
            showLoadSuccess();
            questionTypeAdapter.setNewInstance(orderTypeBeans);
        }
    }

    private void onQuestionTypeClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // Every click simply replaces the selection. There is no toggling, so the same row clicked
        // twice stays selected.
        questionTypeAdapter.setSelectedPosition(position);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // 检查列表是否为空
        if (questionTypeAdapter.getItemCount() == 0) {
            // This guard is what keeps getItem below from failing on an empty list.
            return;
        }

        // 获取选中的问题类型
        OrderTypeBean orderTypeBean = questionTypeAdapter.getItem(questionTypeAdapter.getSelectedPosition());
        Intent intent = new Intent();
        intent.putExtra(Constant.problemTypeIdKey, orderTypeBean.getValue());
        intent.putExtra(Constant.problemTypeNameKey, orderTypeBean.getName());
        setResult(RESULT_OK, intent);
        // 结束当前 Activity
        finish();
    }

}
