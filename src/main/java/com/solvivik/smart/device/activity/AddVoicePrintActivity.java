/*
 * Hosts voiceprint enrollment as four fragment pages in a view pager: a nickname page followed by
 * three step pages. The page shown here follows the progress value observed from
 * VoicePrintManageModel, so the fragments move the flow forward through that view model.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityAddVoicePrintBinding;
import com.solvivik.smart.device.fragment.FragmentSetNickname;
import com.solvivik.smart.device.fragment.FragmentStep1;
import com.solvivik.smart.device.fragment.FragmentStep2;
import com.solvivik.smart.device.fragment.FragmentStep3;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加声纹页面
 */
public class AddVoicePrintActivity extends BaseActivity<ActivityAddVoicePrintBinding, VoicePrintManageModel> {

    @Override
    public ActivityAddVoicePrintBinding getBinding(LayoutInflater inflater) {
        return ActivityAddVoicePrintBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.add_voiceprint);
    }

    @Override
    public void init() {
        // List order is page order, so progress 0 shows the nickname page and progress 3 shows the
        // last step.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FragmentSetNickname());
        fragments.add(new FragmentStep1());
        fragments.add(new FragmentStep2());
        fragments.add(new FragmentStep3());

        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        // An offscreen limit equal to the page count keeps all four fragments alive while the flow
        // moves between steps.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(pagerAdapter);

        mViewModel.getProgress().observe(this,this::showStep);
    }

    private void showStep(Integer step){
        binding.viewPager.setCurrentItem(step);
    }

}
