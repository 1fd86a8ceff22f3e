/*
 * Final step of the network diagnostic flow. It observes the result LiveData of the shared
 * `NetworkActViewModel` and shows a strong, weak or no-signal image and text for each value. The
 * confirm button closes the hosting activity rather than just this fragment.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.FragmentNetworkResultBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class FragmentNetworkResult extends BaseFragment <FragmentNetworkResultBinding, NetworkActViewModel>{
    @Override
    public FragmentNetworkResultBinding getBinding(LayoutInflater inflater) {
        return FragmentNetworkResultBinding.inflate(inflater);
    }

    @Override
    public void init() {
        mViewModel.getResultLiveData().observe(this, this::showSignalStrength);

        //确定点击,直接关闭当前界面.
        binding.btnConfirm.setOnClickListener(this::onCloseClick);
    }

    /**
     * 展示信号结果.
     * @param type 1 表示信号强 2 信号弱 其他 无信号
     */
    private void showSignalStrength(Integer type){
        // A new check clears the result to null; the page keeps its text until the next one comes.
        if (type == null) return;
        // Any value besides 1 and 2, for example 0 or 3, falls to the no-signal branch.
        if(type == 1) {
            binding.ivCheckResultState.setImageResource(R.drawable.icon_signal_is_strong);
            binding.tvDes.setText(R.string.the_network_signal_is_strong);
        } else if (type == 2){
            binding.ivCheckResultState.setImageResource(R.drawable.icon_signal_is_weak);
            binding.tvDes.setText(R.string.network_signal_is_weak);
        } else {
            binding.ivCheckResultState.setImageResource(R.drawable.icon_no_signal);
            binding.tvDes.setText(R.string.no_signal);
        }
    }

    /**
     * 结束整个检测界面
     */
    private void onCloseClick(View view){
        // Finishing the activity ends the whole diagnostic flow, not just this result page.
        getActivity().finish();
    }
}
