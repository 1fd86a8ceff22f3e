/*
 * Shows one help step in the bound view by loading the step's icon and setting its title; the step
 * is set only by the one-argument constructor and is read in init, so with the no-argument
 * constructor the field stays null when init runs.
 */
package com.solvivik.smart.nfc.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.nfc.bean.ProductHelpStepBean;
import com.solvivik.smart.nfc.databinding.FragmentHelpBinding;
import com.solvivik.smart.nfc.modules.HelpViewModel;

public class HelpFragment extends BaseFragment<FragmentHelpBinding, HelpViewModel> {
    private ProductHelpStepBean.LeadBean currentModeContentStep;

    public HelpFragment() {

    }

    @Override
    public void init() {
        if (currentModeContentStep == null) {
            return;
        }
        // Only a non-empty URL ending in .gif is loaded through Glide; every other URL, including
        // an empty or null one, goes to ImageLoader.
        if (!TextUtils.isEmpty(currentModeContentStep.iconUrl) && currentModeContentStep.iconUrl.endsWith(".gif")) {
            //加载gif时使用Glide
            Glide.with(this)
                    .asGif()
                    .load(currentModeContentStep.iconUrl)
                    .into(binding.ivTip);
        } else {
            ImageLoader.getInstance().loadImage(currentModeContentStep.iconUrl, binding.ivTip);
        }
        binding.tvTip.setText(currentModeContentStep.title);

    }

    @Override
    public FragmentHelpBinding getBinding(LayoutInflater inflater) {
        return FragmentHelpBinding.inflate(inflater);
    }

    public HelpFragment(ProductHelpStepBean.LeadBean currentModeContentStep) {
        this.currentModeContentStep = currentModeContentStep;

    }
}
