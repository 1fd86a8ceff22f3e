/*
 * Middle step of the network diagnostic flow. It mirrors the view model's progress LiveData onto a
 * progress bar and asks the view model to switch to step 3 once progress reaches 100.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;

import com.solvivik.module.user.databinding.FragmentNetworkStartingBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class FragmentNetworkStarting extends BaseFragment <FragmentNetworkStartingBinding, NetworkActViewModel>{
    @Override
    public FragmentNetworkStartingBinding getBinding(LayoutInflater inflater) {
        return FragmentNetworkStartingBinding.inflate(inflater);
    }

    @Override
    public void init() {
        mViewModel.getProgressLiveData().observe(this, this::updateProgress);
    }

    /**
     * 在进度条达到100的时候,就跳转到结果界面
     */
    private void updateProgress(Integer progress){
        // The bar is updated only when the binding holds one.
        if(binding.progressBar != null){
            binding.progressBar.setProgress(progress);

            // The check uses >= rather than equality, so a value past 100, such as 105, still
            // moves on. Each such emission calls `switchFragment` again.
            if(progress >= 100){
                //进度达到100的时候,跳转到结果界面.
                mViewModel.switchFragment(3, getParentFragmentManager(),getActivity());
            }
        }
    }
}
