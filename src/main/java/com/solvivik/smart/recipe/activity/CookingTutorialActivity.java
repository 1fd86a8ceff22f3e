/*
 * Shows cooking tutorials grouped by grade code: a cover image and title above a view pager that
 * holds one fragment per code. The view model loads the codes. When they arrive, fragments and
 * indicator tabs are built, the pager is bound to the indicator and the first code's cover is
 * requested. Page selection and fragment callbacks both go through loadCoverInfo, and the observed
 * cover info redraws the shared header. gradeCodes keeps the loaded list so that a page position
 * maps back to its code value.
 */
package com.solvivik.smart.recipe.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.bean.CookTutorialCoverInfoBean;
import com.solvivik.smart.recipe.bean.GradeCodeBean;
import com.solvivik.smart.recipe.databinding.ActivityCookingTutorialBinding;
import com.solvivik.smart.recipe.fragment.CookingTutorialFragment;
import com.solvivik.smart.recipe.viewmodel.CookingTutorialModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 烹饪教学页面
 * */
@Route(path = "/recipe/CookingTutorialActivity")
public class CookingTutorialActivity extends BaseActivity<ActivityCookingTutorialBinding,CookingTutorialModel> implements CookingTutorialFragment.CookingTopImageCallBackListener {

    /**
     * Null until a non-empty code list arrives; an empty or null list is never stored here.
     */
    public List<GradeCodeBean> gradeCodes;

    @Override
    public ActivityCookingTutorialBinding getBinding(LayoutInflater inflater) {
        return ActivityCookingTutorialBinding.inflate(inflater);
    }

    @Override
    public void init() {
        toolBar.setLeftIcon(getResources().getColor(R.color.transparent));
        StatusBarUtil.setTransparentStatusBar(this, true);
        setIntegralStatusBar(getResources().getColor(R.color.transparent));
        // initData registers the cover observer before initViewpager starts the loads that feed
        // it.
        initData();
        initViewpager();
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    public final void initData() {
        // 设置图片按宽度的文件横纵比（126:379）进行自适应高度
        int realHeight = (int) DpUtils.getScreenWidth() * 126 / 379;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
        binding.ivCookingTutorial.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
        // The scroll layout gets the same height as the image so the two stay aligned.
        binding.scrollLayout.setLayoutParams(layoutParam);

        // 1. 观察封面信息数据变化
        mViewModel.getCoverInfo().observe(this, this::showCoverInfo);
    }

    public final void initViewpager() {
        // 2. 加载分类码
        mViewModel.loadGradeCodes();
        // 3. 观察 gradeCodes，动态创建 Fragment + tab 并绑定 viewPager、指示器
        mViewModel.getGradeCodes().observe(this, this::setupGradeTabs);
        //viewPager监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The size check stops a page position beyond the stored codes from indexing past
                // the list.
                if (gradeCodes != null && gradeCodes.size() > position)
                    mViewModel.loadCoverInfo(gradeCodes.get(position).getValue());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void setupGradeTabs(List<GradeCodeBean> list) {
        // A null or empty result is ignored, and any existing pager and tabs are left as they are.
        if (list == null || list.isEmpty()) return;

        gradeCodes = list;
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (GradeCodeBean code : list) {
            //Fragment 初始参数
            fragments.add(CookingTutorialFragment.newInstance(code.getValue()));
            titles.add(code.getName());
        }
        // viewPager 设置 adapter
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(adapter);
        // 指示器设置导航
        binding.tabLayout.setNavigator(mViewModel.createIndicator(binding.viewPager, titles));
        // 指示器绑定 viewPager（实现联动）
        ViewPagerHelper.bind(binding.tabLayout, binding.viewPager);
        binding.viewPager.setCurrentItem(0);
        // The limit equals the page count, so every fragment stays created; for example, 4 codes
        // give a limit of 4.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        //先刷新第一个请求
        mViewModel.loadCoverInfo(list.get(0).getValue());
    }

    private void showCoverInfo(CookTutorialCoverInfoBean info) {
        // A null value leaves the previous image and title on screen.
        if (info != null) {
            ImageLoader.getInstance().loadWithPlaceholderAndError(info.getImageSrc(),
                    binding.ivCookingTutorial,
                    R.drawable.icon_placeholder,
                    R.drawable.icon_placeholder);
            binding.tvCookingTutorial.setText(info.getTitle());
        }
    }

    /**
     * The type received is used directly as the grade code value for the cover request.
     */
    @Override
    public void onCategoryRefresh(String type) {
        // 刷新对应分类码的封面信息
        mViewModel.loadCoverInfo(type);
    }
}
