/*
 * Nickname screen of the voice-print steps: it inflates its layout and, when the confirm button is
 * tapped, sets progress 1 on the VoicePrintManageModel held by the base fragment.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentSetNicknameBinding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentSetNickname extends BaseFragment<FragmentSetNicknameBinding, VoicePrintManageModel> {
    @Override
    public FragmentSetNicknameBinding getBinding(LayoutInflater inflater) {
        return FragmentSetNicknameBinding.inflate(inflater);
    }

    @Override
    public void init() {
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is assigned rather than incremented, so repeated taps always leave
                // progress at 1.
                mViewModel.setProgress(1);
            }
        });

    }
}
