/*
 * Second step screen that only inflates its layout; init is empty, so it neither reads nor changes
 * the VoicePrintManageModel and has no control that moves progress.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep2Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep2 extends BaseFragment<FragmentStep2Binding, VoicePrintManageModel> {

    @Override
    public FragmentStep2Binding getBinding(LayoutInflater inflater) {
        return FragmentStep2Binding.inflate(inflater);
    }

    @Override
    public void init() {
    }
}
