/*
 * First step of the network diagnostic flow. Its start button asks the shared
 * `NetworkActViewModel` to switch fragments.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.databinding.FragmentNetworkStartBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class FragmentNetworkStart extends BaseFragment<FragmentNetworkStartBinding, NetworkActViewModel> {

    @Override
    public FragmentNetworkStartBinding getBinding(LayoutInflater inflater) {
        return FragmentNetworkStartBinding.inflate(inflater);
    }


    @Override
    public void init() {
        binding.btnStart.setOnClickListener(this::onStartClick);
    }

    private void onStartClick(View view){
        // Step index 2 is passed, together with the parent fragment manager and the host activity,
        // so the view model performs the swap.
        mViewModel.switchFragment(2,getParentFragmentManager(),getActivity());
    }
}
