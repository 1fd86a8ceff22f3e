/*
 * Shows hot problems in a three-column grid and opens the problem-type screen for the tapped
 * entry. initList asks the view model to load and observes its LiveData; each emission replaces
 * the adapter contents. initListener must follow initList, because it attaches to the adapter
 * created there.
 */
package com.solvivik.smart.feedback.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.HelpCenterListAdapter;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.feedback.databinding.ActivityMorePopurBinding;
import com.solvivik.smart.feedback.viewmodel.HelpCenterViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feedback/morePopur")
public class MorePopurActivity extends BaseActivity<ActivityMorePopurBinding, HelpCenterViewModel> {

    public HelpCenterListAdapter listAdapter;

    @Override
    public ActivityMorePopurBinding getBinding(LayoutInflater inflater) {
        return ActivityMorePopurBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.feedback_faq_mifei);
    }

    @Override
    public void init() {
        initList();
        initListener();
    }

    public final void initList() {
        // The load is requested before observing. LiveData hands the latest value to a new
        // observer once the owner is active, so a result that arrives early is not lost.
        mViewModel.loadHotProblems();
        mViewModel.getHotProblems().observe(this, this::updateList);

        listAdapter = new HelpCenterListAdapter(new ArrayList<>());
        binding.recyclerViewProblem.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerViewProblem.setAdapter(listAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        listAdapter.setOnItemClickListener((adapter, view, position) -> openProblemType(adapter, view, position));
    }

    private void updateList(List data) {
        // setNewInstance replaces the whole list rather than appending to it.
        listAdapter.setNewInstance(data);
    }

    private void openProblemType(BaseQuickAdapter adapter, View view, int position) {
        ProblemBean problemBean = (ProblemBean) adapter.getData().get(position);
        // A null entry is ignored and no navigation happens.
        if (problemBean == null) return;
        // No moreType extra is sent, so the target reads 0 and shows both the popular and the all
        // tabs for this problem id.
        ARouter.getInstance().build("/feedback/HelpCenterProblemType")
                .withLong("problemId", problemBean.getId())
                .withString("title", getResources().getString(R.string.problem_type))
                .navigation();
    }
}
