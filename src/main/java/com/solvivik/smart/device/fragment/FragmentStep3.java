/*
 * Third step screen with the same shape as step 2: the layout is inflated, init does nothing, and
 * progress on the VoicePrintManageModel is left unchanged.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep3Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep3 extends BaseFragment<FragmentStep3Binding, VoicePrintManageModel> {
    @Override
    public FragmentStep3Binding getBinding(LayoutInflater inflater) {
        return FragmentStep3Binding.inflate(inflater);
    }

    @Override
    public void init() {
    }
}
