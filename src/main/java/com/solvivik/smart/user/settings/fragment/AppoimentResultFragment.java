/*
 * Shows the outcome of an after-sales appointment save. It reads the save status and the selected
 * product and time from an `AfterSalesViewModel` shared through `AfterSalesViewModelOwner`. A
 * loading state stays up until a status arrives. The buttons hand control back to the hosting
 * `AfterSalesActivity`.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.FragmentAppoimentResultBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.user.settings.activity.AfterSalesActivity;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModel;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModelOwner;
import com.solvivik.smart.utils.StringUtil;

public class AppoimentResultFragment extends BaseFragment<FragmentAppoimentResultBinding, AfterSalesViewModel> {


    /**
     * Rewritten on every status update and read by `onClick` to choose what the solid button does.
     */
    public boolean appointmentSuccess = false;


    @Override
    public FragmentAppoimentResultBinding getBinding(LayoutInflater inflater) {
        return FragmentAppoimentResultBinding.inflate(inflater);
    }

    @Override
    public void init() {
        showLoading();
        initData();

        binding.btnStroke.setOnClickListener(this::onClick);
        binding.btnSolid.setOnClickListener(this::onClick);
    }

    public final void initData() {
        // Every change of the save status re-renders the whole result view.
        mViewModel.getSaveStateLive().observe(this, this::onAppointmentStatusChanged);
    }


    private void onAppointmentStatusChanged(Integer status) {
        // Only status 1002 counts as success. Every other value renders the failure layout.
        appointmentSuccess = status == 1002;
        showLoadSuccess();
        binding.llRoot.setVisibility(View.VISIBLE);
        int resultImageResId = appointmentSuccess ? R.drawable.icon_connect_success : R.drawable.icon_connect_failed;
        binding.ivResult.setImageResource(resultImageResId);
        int resultTextResId = appointmentSuccess ? R.string.after_sales_appointment_success : R.string.after_sales_appointment_failed;
        binding.tvResult.setText(resultTextResId);
        int tipTextResId = appointmentSuccess ? R.string.after_sales_appointment_success_tip : R.string.after_sales_appointment_failed_tip;
        binding.tvTip.setText(tipTextResId);
        // On success, the product and time frame is shown and the stroke button hidden. On
        // failure, the frame is hidden and the stroke button offered.
        binding.flContent.setVisibility(appointmentSuccess ? View.VISIBLE : View.GONE);
        binding.btnStroke.setVisibility(appointmentSuccess ? View.GONE : View.VISIBLE);
        int solidButtonResId = appointmentSuccess ? R.string.done : R.string.after_sales_abandon_reappointment;
        binding.btnSolid.setText(solidButtonResId);
        if (appointmentSuccess) {
            WorkorderProductEntity.Data.Entity product = mViewModel.getSelectedProductLive().getValue();
            if (product != null) {
                // For example, group "Washer" and product "X1" give "Washer(X1)". With no selected
                // product, the product text is left as it was.
                String productText = product.getProductGroupName() + "(" + product.getProductName() + ")";
                binding.tvProduct.setText(productText);
            }
            String serverTime = StringUtil.formatTime(mViewModel.getSelectedId());
            binding.tvServerTime.setText(serverTime);
        }
    }

    public final void onClick(View v) {
        int id = v.getId();
        // If the host is not `AfterSalesActivity`, clicks do nothing.
        if (getActivity() instanceof AfterSalesActivity) {
            if (id == R.id.btn_stroke) {
                ((AfterSalesActivity) getActivity()).openHomeActivity();
            } else if (id == R.id.btn_solid) {
                // On success the solid button returns home. On failure it hides this fragment so
                // another appointment can be made.
                if (appointmentSuccess) {
                    ((AfterSalesActivity) getActivity()).openHomeActivity();
                } else {
                    ((AfterSalesActivity) getActivity()).hideFragment(this);
                }
            }
        }
    }

    @Override
    public void initViewModel() {
        // The ViewModel is scoped to the shared owner under a fixed key, so this fragment sees the
        // same instance as the other after-sales screens.
        mViewModel = new ViewModelProvider(AfterSalesViewModelOwner.getOwner()).get("AfterSalesViewModel", AfterSalesViewModel.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the current status directly. Status 1001 hides the result and shows loading again
        // until the observer delivers a new value.
        int status = mViewModel.getSaveStateLive().getValue();
        if (status == 1001) {
            binding.llRoot.setVisibility(View.GONE);
            showLoading();
        }
    }
}
