/*
 * Shows the help-center home page: a three-column grid of hot problem categories, a list of at
 * most ten category problems, a search entry, a "more" link and a feedback link, each leading
 * elsewhere through ARouter. initList starts both view model loads and observes their LiveData;
 * the callbacks trim the data before handing it to the two HelpCenterListAdapter instances.
 * initListener has to run after initList because it attaches listeners to those adapters.
 * Returning from a problem detail page with request 100 reloads the category list.
 */
package com.solvivik.smart.feedback.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.HelpCenterListAdapter;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.feedback.databinding.ActivityHelpCenterBinding;
import com.solvivik.smart.feedback.viewmodel.HelpCenterViewModel;
import com.solvivik.smart.utils.PartClickUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feedback/HelpCenter")
public class HelpCenterActivity extends BaseActivity<ActivityHelpCenterBinding, HelpCenterViewModel> implements View.OnClickListener, View.OnTouchListener {
    public HelpCenterListAdapter hotProblemAdapter;
    public HelpCenterListAdapter problemListAdapter;

    @Override
    public ActivityHelpCenterBinding getBinding(LayoutInflater inflater) {
        return ActivityHelpCenterBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        initRightText();

        initList();
        initListener();

        initFeedbackText();
    }

    public final void initRightText() {
        // The right-hand toolbar text opens the user's own feedback list through onRightClick.
        setRightVisible(true);
        setRightText(getResources().getString(R.string.my_feedback));
        setRightTextColor(getResources().getColor(R.color.titleColor));
    }

    // 底部反馈入口文字：后半段着色并加下划线
    public final void initFeedbackText() {
        String str = getResources().getString(R.string.problem_feedback_all);
        String desc = str + " " + getResources().getString(R.string.problem_feedback_select);
        // desc is str, a space, then the select text. Colour runs from str.length(), which
        // includes the space, to the end. The underline starts one character later so the space is
        // not underlined. For example, with str "abc" the colour covers index 3 onward and the
        // underline index 4 onward.
        Spannable spannable = PartClickUtil.setColorSpan(this, desc, R.color.feedback_underline_text_color, str.length(), desc.length(), 18);
        spannable.setSpan(new UnderlineSpan(), str.length() + 1, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvFeedback.setText(spannable);
    }

    public final void initList() {
        // Nested scrolling is turned off on both lists so that they do not scroll independently.
        disableNestedScroll(binding.recyclerViewProblem);
        disableNestedScroll(binding.recyclerViewPopur);

        // Starting the load before observing loses nothing, because LiveData delivers its latest
        // value to an observer once it becomes active.
        mViewModel.loadHotProblems();
        mViewModel.getHotProblems().observe(this, this::setHotProblems);
        hotProblemAdapter = new HelpCenterListAdapter(new ArrayList<>());
        binding.recyclerViewProblem.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerViewProblem.setAdapter(hotProblemAdapter);

        mViewModel.loadCategoryProblems();
        mViewModel.getCategoryProblems().observe(this, this::setProblemList);
        problemListAdapter = new HelpCenterListAdapter(new ArrayList<>());
        binding.recyclerViewPopur.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewPopur.setAdapter(problemListAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        hotProblemAdapter.setOnItemClickListener(this::onHotProblemClick);
        problemListAdapter.setOnItemClickListener(this::onProblemItemClick);

        binding.tvMore.setOnClickListener(this);
        binding.helpCenterTop.rlHelpCenter.setOnClickListener(this);
        binding.helpCenterTop.helpEdit.setOnTouchListener(this);
        binding.tvFeedback.setOnClickListener(this);
    }

    private void setProblemList(List<ProblemBean> problemBeans) {
        List<ProblemBean> problemList = new ArrayList<>();

        // Only the first ten problems are kept; a shorter list is copied whole and an empty list
        // gives an empty adapter.
        for (int i = 0; i < problemBeans.size() && i < 10; i++) {
            problemList.add(problemBeans.get(i));
        }
        // The trimmed list goes to both setProblems and setNewInstance, so the adapter's extra
        // copy matches what is displayed.
        problemListAdapter.setProblems(problemList);
        problemListAdapter.setNewInstance(problemList);
    }

    private void setHotProblems(List<ProblemBean> problemBeanList) {
        // With more than five entries, the first five (i ≤ 4) are kept and an "others" entry with
        // type 1 is appended, giving six tiles, which fills two rows of the three-column grid. For
        // example, eight categories become five plus "others". Five or fewer are shown unchanged.
        if (problemBeanList.size() > 5) {
            List<ProblemBean> problemBeans = new ArrayList<>();
            for (int i = 0; i < problemBeanList.size() && i <= 4; i++) {
                problemBeans.add(problemBeanList.get(i));
            }
            ProblemBean problemBean = new ProblemBean();
            problemBean.setName(getString(R.string.others_question));
            problemBean.setIcon(getString(R.string.others_question));
            problemBean.setType(1);
            problemBeans.add(problemBean);

            hotProblemAdapter.setNewInstance(problemBeans);
        } else {
            hotProblemAdapter.setNewInstance(problemBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMore) {
            ARouter.getInstance().build("/feedback/HelpCenterProblemType").withInt("moreType", 1).withString("title", getResources().getString(R.string.problem_type)).navigation(this);
        } else if (v.getId() == R.id.tv_feedback) {
            ARouter.getInstance().build("/feedback/AddFeedBack").withString("title", getResources().getString(R.string.help_and_feedback)).navigation(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the search input never handles touches itself.
        // Only ACTION_UP opens the search screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ARouter.getInstance().build("/feedback/research").withInt("searchType", 0).navigation(this);
        }
        return true;
    }

    private void onHotProblemClick(BaseQuickAdapter adapter, View view, int position) {
        // When six tiles are shown, the last position is the "others" tile and opens the more page
        // instead of a category.
        if (adapter.getData().size() > 5 && position == adapter.getData().size() - 1) {
            ARouter.getInstance().build("/feedback/morePopur").navigation(this);
        } else {
            ProblemBean problemBean = (ProblemBean) adapter.getData().get(position);
            if (problemBean == null) return;
            ARouter.getInstance().build("/feedback/HelpCenterProblemType").withLong("problemId", problemBean.getId()).withString("title", getResources().getString(R.string.problem_type)).navigation(this);
        }
    }

    private void onProblemItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProblemBean problemBean = (ProblemBean) adapter.getData().get(position);
        if (problemBean == null) return;
        // Request code 100 links this to onActivityResult, which reloads the category list when
        // the detail page returns.
        ARouter.getInstance().build("/feedback/ProblemWebViewActivity").withString("title", getResources().getString(R.string.problem_detail)).withInt("problem_detial", 1).withLong("problemId", problemBean.getId()).navigation(this, 100);
    }

    public final void disableNestedScroll(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
    }

    @Override
    public void onRightClick(View view) {
        ARouter.getInstance().build("/feedback/myFeedBack").withString("title",getResources().getString(R.string.my_feedback)).navigation(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 from the problem detail page triggers a reload; other results are
        // ignored.
        if (requestCode == 100) {
            mViewModel.loadCategoryProblems();
        }
    }
}
