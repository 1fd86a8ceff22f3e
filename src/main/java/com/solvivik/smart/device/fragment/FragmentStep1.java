/*
 * First step screen: it inflates its layout and, on the next button, sets progress 2 on its
 * VoicePrintManageModel; nothing else on the screen touches the model.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep1Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep1 extends BaseFragment<FragmentStep1Binding, VoicePrintManageModel> {
    @Override
    public FragmentStep1Binding getBinding(LayoutInflater inflater) {
        return FragmentStep1Binding.inflate(inflater);
    }

    @Override
    public void init() {
        binding.btnNext.setOnClickListener(view -> onNextClick(view));
    }

    private void onNextClick(View view){
        // Assigned, not incremented, so extra taps keep progress at 2.
        mViewModel.setProgress(2);
    }
}
