/*
 * Shows a tabbed pager of ProblemTypeFragment pages for one problem id, configured from intent
 * extras. init reads moreType and problemId first, because initViewpager uses both to choose the
 * tabs and build the fragments. The view model supplies the tab navigator, and ViewPagerHelper
 * keeps the tab strip and the pager in step. Touching the search bar does not take input; it opens
 * the search route.
 */
package com.solvivik.smart.feedback.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.databinding.ActivityHelpCenterProblemTypeBinding;
import com.solvivik.smart.feedback.fragment.ProblemTypeFragment;
import com.solvivik.smart.feedback.viewmodel.ProblemTypeModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/feedback/HelpCenterProblemType")
public class HelpCenterProblemTypeActivity extends BaseActivity<ActivityHelpCenterProblemTypeBinding, ProblemTypeModel> implements View.OnTouchListener {

    /**
     * Read from the "moreType" extra. A value of 1 collapses the screen to a single tab, and any
     * other value (0 when the extra is absent) shows two tabs.
     */
    public int moreType;
    /**
     * The same id is handed to every fragment. It is 0 when the extra is missing.
     */
    public long problemId;

    @Override
    public ActivityHelpCenterProblemTypeBinding getBinding(LayoutInflater inflater) {
        return ActivityHelpCenterProblemTypeBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        // These reads must come before initViewpager, which uses both fields.
        moreType = getIntent().getIntExtra("moreType", 0);
        problemId = getIntent().getLongExtra("problemId", 0);

        initViewpager();
        initListener();
        initToolBar();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        binding.helpCenterTop.helpEdit.setOnTouchListener(this);
    }

    public final void initToolBar() {
        setRightTextColor(getResources().getColor(R.color.titleColor));
    }

    public final void initViewpager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Type 1 shows only the popular tab, without the tab strip and title bar
        if (moreType == 1) {
            titles.add(getResources().getString(R.string.popur_problem_type));
            binding.tabLayout.setVisibility(View.GONE);
            binding.helpCenterTop.rlHelpCenter.setVisibility(View.GONE);
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE);
            titles.add(getResources().getString(R.string.popur_problem_type));
            titles.add(getResources().getString(R.string.all_problem_type));
        }

        // One fragment per title. With moreType 0 the pager has two pages, and with 1 it has one;
        // each page gets its own title but the same id and type.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(ProblemTypeFragment.newInstance(titles.get(i), problemId, moreType));
        }
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page (at most two) stays alive when swiping
        // instead of being recreated.
        binding.viewPager.setOffscreenPageLimit(fragments.size());

        // The navigator is bound even when the strip is hidden for type 1, so the indicator always
        // tracks the pager.
        binding.tabLayout.setNavigator(mViewModel.createIndicator(binding.viewPager, titles));
        ViewPagerHelper.bind(binding.tabLayout, binding.viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers held by the TuyaApiManager singleton are dropped when this screen is
        // destroyed.
        TuyaApiManager.getInstance().clearObservers();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Navigation fires only on finger release. Returning true consumes every event, so the
        // search layout never handles touches itself.
        if (action == MotionEvent.ACTION_UP) {
            ARouter.getInstance().build("/feedback/research")
                    .withInt("searchType", 1).navigation(this);
        }
        return true;
    }
}
