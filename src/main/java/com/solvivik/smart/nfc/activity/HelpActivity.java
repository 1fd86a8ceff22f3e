/*
 * Shows a pager of help steps for one product and connection mode, with back and next buttons kept
 * in step with the visible page. init reads the product id and linkMode from the launching intent,
 * shows the empty placeholder and asks the view model for help data. When the LiveData delivers,
 * applyLeadList picks the step group whose linkMode matches, and initViewPager builds one
 * HelpFragment per step, wires the indicator and reveals the pager. currentStep and maxStep are
 * shared by the button handler and the page listener, so both paths leave the same index and
 * button states.
 */
package com.solvivik.smart.nfc.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.bean.ProductHelpStepBean;
import com.solvivik.smart.nfc.databinding.ActivityHelpBinding;
import com.solvivik.smart.nfc.fragment.HelpFragment;
import com.solvivik.smart.nfc.modules.HelpViewModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/nfc/HelpActivity")
public class HelpActivity extends BaseActivity<ActivityHelpBinding, HelpViewModel>
        implements View.OnClickListener {

    /**
     * currentStep is the zero-based visible page; maxStep is the last valid index, set only once
     * steps have loaded.
     */
    private int currentStep, maxStep;

    private final List<Fragment> fragmentList = new ArrayList<>();
    private List<ProductHelpStepBean.LeadBean> datas = new ArrayList<>();

    private int linkMode;

    @Override
    public void init() {
        String pid = getIntent().getStringExtra("pid");
        // Falls back to 7 when the intent carries no linkMode extra; only a step group with an
        // equal linkMode is ever shown.
        linkMode = getIntent().getIntExtra("linkMode", 7);
        binding.btnBack.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        // 禁用上一步和下一步的按钮
        binding.btnBack.setEnabled(false);
        binding.btnNext.setEnabled(false);
        binding.llEmpty.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        // The observer is registered before the request, so the result cannot arrive unobserved.
        mViewModel.getLeadListLiveData().observe(this, list -> applyLeadList(list));
        mViewModel.getHelpData(pid);
    }

    private void applyLeadList(List<ProductHelpStepBean> list) {
        for (ProductHelpStepBean bean : list) {
            // The first matching group wins; with no match datas keeps its prior value (initially
            // the empty list), so the placeholder stays up and the buttons stay disabled.
            if (bean.linkMode == linkMode) {
                this.datas = bean.leadList;
                break;
            }
        }
        if (datas != null && datas.size() > 0) {
            // For three steps maxStep is 2; back starts disabled because currentStep is 0, and
            // next is enabled unless there is only one step.
            maxStep = datas.size() - 1;
            initViewPager();
            binding.btnBack.setEnabled(currentStep != 0);
            binding.btnNext.setEnabled(currentStep != maxStep);
        }
    }

    private void initViewPager() {
        for (ProductHelpStepBean.LeadBean data : datas) {
            HelpFragment fragment = new HelpFragment(data);
            fragmentList.add(fragment);
        }
        binding.magicIndicator.setNavigator(mViewModel.createIndicator(binding.viewPager, datas));
        // Keeps all other pages alive, so three steps give a limit of 2 and no fragment is
        // recreated while paging.
        binding.viewPager.setOffscreenPageLimit(datas.size() - 1);
        binding.viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes also move currentStep, so the buttons match whichever way the page
                // changed.
                currentStep = position;
                binding.btnBack.setEnabled(currentStep != 0);
                binding.btnNext.setEnabled(currentStep != maxStep);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.llEmpty.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
    }

    public ProductHelpStepBean.LeadBean getData(int position) {
        // Throws IndexOutOfBoundsException for a position outside the loaded steps, including any
        // position before data arrives.
        return datas.get(position);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.mf_nfc_connect_description);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // At step 0 the index drops to -1 and is clamped back to 0 without moving the pager;
            // the next branch mirrors this at maxStep.
            currentStep -= 1;
            if (currentStep < 0) {
                currentStep = 0;
            } else {
                binding.viewPager.setCurrentItem(currentStep);
                binding.btnBack.setEnabled(currentStep != 0);
                binding.btnNext.setEnabled(currentStep != maxStep);
            }
        } else if (v.getId() == R.id.btn_next) {
            currentStep += 1;
            if (currentStep > maxStep) {
                currentStep = maxStep;
            } else {
                binding.viewPager.setCurrentItem(currentStep);
                binding.btnBack.setEnabled(currentStep != 0);
                binding.btnNext.setEnabled(currentStep != maxStep);
            }
        }
    }

    @Override
    public ActivityHelpBinding getBinding(LayoutInflater inflater) {
        return ActivityHelpBinding.inflate(inflater);
    }
}
