/*
 * Search screen for help-center problems. init builds the list before wiring the listeners. The
 * view model's research-problems LiveData feeds showProblems, and both a search action on the edit
 * box and a return from a problem detail call mViewModel.searchProblems with the box's current
 * text. Tapping a result opens the problem-detail route with request code 100, and
 * onActivityResult reruns the search when that code comes back. Cancel and back both call the
 * keyboard helper on the search bar, then leave through onBackPressed.
 */
package com.solvivik.smart.feedback.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.util.KeyboardUtils;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.HelpCenterListAdapter;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.feedback.databinding.ActivityResearchBinding;
import com.solvivik.smart.feedback.viewmodel.ResearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@Route(path = "/feedback/research")
public class ResearchActivity extends BaseActivity<ActivityResearchBinding, ResearchModel>
        implements View.OnClickListener, TextView.OnEditorActionListener {
    public HelpCenterListAdapter helpCenterAdapter;

    @Override
    public ActivityResearchBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityResearchBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        // getStringExtra returns null when the launcher passed no "title" extra, so the toolbar
        // title can be null.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        binding.helpCenterTop.tvCancel.setVisibility(View.VISIBLE);
        // initList must run before initListener, because initListener attaches the item click
        // handler to helpCenterAdapter, which only initList creates.
        initList();
        initListener();
    }

    public final void initList() {
        helpCenterAdapter = new HelpCenterListAdapter(new ArrayList<>());
        binding.searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.searchRecyclerView.setAdapter(helpCenterAdapter);
        // The observer is registered after the adapter is set, so showProblems always has a
        // non-null adapter to fill.
        mViewModel.getResearchProblems().observe(this, this::showProblems);
    }

    public final void initListener() {
        helpCenterAdapter.setOnItemClickListener(this::onProblemClick);
        binding.helpCenterTop.rlBack.setOnClickListener(this);
        binding.helpCenterTop.helpEdit.setOnEditorActionListener(this);
        binding.helpCenterTop.tvCancel.setOnClickListener(this);
    }

    private void onProblemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The null check only covers a null entry in the data; position comes from the click and
        // is assumed to be in range.
        ProblemBean problemBean = ((ProblemBean) adapter.getData().get(position));
        if (problemBean == null) {
            return;
        }
        // Request code 100 must match the check in onActivityResult, or returning from the detail
        // will not refresh the results.
        ARouter.getInstance().build("/feedback/ProblemWebViewActivity")
                .withString("title", getResources().getString(R.string.problem_detail))
                .withInt("problem_detial", 1)
                .withLong("problemId", problemBean.getId())
                .navigation(this,100);
    }

    private void showProblems(List<ProblemBean> researchProblems) {
        // Both calls get the same list: setNewInstance replaces the displayed rows, and
        // setProblems lets the adapter find the last row so it can hide that row's divider.
        helpCenterAdapter.setNewInstance(researchProblems);
        helpCenterAdapter.setProblems(researchProblems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 100 repeats the search with whatever text is still in the box,
        // even if that text is empty.
        if (requestCode == 100){
            mViewModel.searchProblems(binding.helpCenterTop.helpEdit.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel || v.getId() == R.id.rl_back) {
            KeyboardUtils.hideSoftInput(binding.helpCenterTop.helpEdit);
            this.onBackPressed();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action with non-empty text is consumed. Returning false for every other
        // case leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText())) {
            KeyboardUtils.hideSoftInput(binding.helpCenterTop.helpEdit);
            binding.helpCenterTop.helpEdit.setText(v.getText());
            mViewModel.searchProblems(binding.helpCenterTop.helpEdit.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onRightClick(View view) {
        // The toolbar's right action opens the add-feedback route, titled with the
        // help-and-feedback string.
        ARouter.getInstance().build("/feedback/AddFeedBack").withString("title", getResources().getString(R.string.help_and_feedback)).navigation();
    }
}
