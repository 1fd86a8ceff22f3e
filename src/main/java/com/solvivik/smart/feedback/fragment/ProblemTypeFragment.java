/*
 * Shows one list of help-center problems in a RecyclerView and opens a detail page when a row is
 * tapped. newInstance stores the type, id and moreType in the arguments, and init copies them into
 * fields and builds the adapter. On every resume, reloadData asks the view model for primary or
 * secondary problems, depending on whether problemType equals the popur_problem_type string and on
 * moreType. It then observes the matching LiveData, whose show method replaces the adapter data
 * and may toggle the empty layout.
 */
package com.solvivik.smart.feedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.HelpCenterListAdapter;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.feedback.databinding.FragmentProblemTypeBinding;
import com.solvivik.smart.feedback.viewmodel.ProblemTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ProblemTypeFragment extends BaseFragment<FragmentProblemTypeBinding, ProblemTypeModel> {
    /**
     * Filled from the arguments in init, then passed to reloadData on every resume.
     */
    public String problemType;
    public long problemId;
    /**
     * 0 for the problem-type list and 1 for the "more" list; it also decides which show method may
     * toggle the empty layout.
     */
    public int moreType;
    public HelpCenterListAdapter adapter;

    @Override
    public boolean notSetStatusColor() {return true;}

    /**
     * 创建问题类型和问题类型更多碎片的静态方法
     *
     * @param problemType 问题类型
     * @param problemId   不同问题类型的分类id
     * @param moreType     问题类型是0,更多为1.用来区分list
     * @return 一个 ProblemTypeFragment 对象
     */
    public static ProblemTypeFragment newInstance(String problemType, long problemId,int moreType) {
        ProblemTypeFragment fragment = new ProblemTypeFragment();
        // These keys must match the ones init reads back, or the fields keep their defaults.
        Bundle bundle = new Bundle();
        bundle.putString("problemType", problemType);
        bundle.putLong("problemId", problemId);
        bundle.putInt("moreType", moreType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 观察问题列表;问题类型与 popur_problem_type 不同时观察二级问题列表.
     *
     * @param problemType 问题类型列表的类型。
     */
    public final void observeList(String problemType) {
        // Uses the same resource comparison as reloadData, so the list that is observed matches
        // the list that was just requested.
        if (problemType.equals(getResources().getString(R.string.popur_problem_type))) {
            mViewModel.getPrimaryProblems().removeObservers(this);
            mViewModel.getPrimaryProblems().observe(this, problems -> showProblemList(problems));
        } else {
            mViewModel.getSecondaryProblems().removeObservers(this);
            mViewModel.getSecondaryProblems().observe(this, problems -> showOrderTypeList(problems));
        }
    }

    @Override
    public FragmentProblemTypeBinding getBinding(LayoutInflater inflater) {
        return FragmentProblemTypeBinding.inflate(inflater);
    }

    /**
     * 重新加载数据。
     *
     * @param problemType 问题类型
     * @param problemId   不同问题类型的分类id
     * @param moreType     问题类型是0,更多为1
     */
    public void reloadData(String problemType, long problemId, int moreType) {
        // The call does nothing until the base class has set mViewModel.
        if (mViewModel != null) {
            // Example: the matching type with moreType 1 loads the primary problems, and with
            // moreType 0 loads problems for problemId at level 1; any other type loads level 2 for
            // problemId.
            if (problemType.equals(getResources().getString(R.string.popur_problem_type))) {
                if (moreType == 1) {
                    mViewModel.loadPrimaryProblems();
                } else {
                    mViewModel.loadProblems(problemId, 1);
                }
            } else {
                mViewModel.loadProblems(problemId, 2);
            }
            observeList(problemType);
        }
    }

    @Override
    public void init() {
        // Without arguments the fields stay at their defaults and no adapter is created.
        if (getArguments() == null) return;
        problemType = getArguments().getString("problemType");
        problemId = getArguments().getLong("problemId");
        moreType = getArguments().getInt("moreType");
        initListener();
    }

    /**
     * 初始化 RecyclerView 的 Adapter 并设置项点击监听器
     */
    public final void initListener() {
        // The adapter starts empty and is filled later by showProblemList or showOrderTypeList.
        adapter = new HelpCenterListAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onProblemClick(adapter, view, position));
    }

    /**
     * 处理问题项点击事件。
     *
     * @param adapter BaseQuickAdapter
     * @param view    View
     * @param position 点击位置
     */
    private void onProblemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding only ProblemBean items, which both show methods
        // supply.
        ProblemBean problemBean = (ProblemBean) adapter.getData().get(position);
        if (problemBean == null) return;
        //跳转到问题详情页
        ARouter.getInstance()
                .build("/feedback/ProblemWebViewActivity")
                .withString("title", getResources().getString(R.string.problem_detail))
                .withInt("problem_detial", 1)
                .withLong("problemId", problemBean.getId())
                .navigation();

    }

    /**
     * 显示问题列表并更新适配器和空视图可见性。
     *
     * @param problems 问题列表
     */
    private void showProblemList(List<ProblemBean> problems) {
        // The same list is given to the adapter's own field and set as its displayed data.
        adapter.setProblems(problems);
        adapter.setNewInstance(problems);
        // The empty layout follows this list only when moreType is 0; for example, an empty
        // primary list with moreType 1 leaves the layout's visibility unchanged.
        if (moreType == 0) {
            binding.llEmpty.setVisibility(problems.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示二级问题列表并更新适配器和空视图可见性。
     *
     * @param problems 问题列表
     */
    private void showOrderTypeList(List<ProblemBean> problems) {
        adapter.setProblems(problems);
        adapter.setNewInstance(problems);
        // The secondary list is the reverse case: it toggles the empty layout only when moreType
        // is 1.
        if (moreType == 1) {
            binding.llEmpty.setVisibility(problems.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null){
            // Clearing the listener drops the lambda that refers to this fragment before the
            // adapter reference is released.
            adapter.setOnItemClickListener(null);
            adapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list, for example after returning from the detail
        // page.
        reloadData(problemType, problemId, moreType);
    }

}
