/*
 * Collects an installation or repair appointment on a form. Its rows open date pickers, an address
 * dialog, a product selection screen or a store list fragment, and every chosen value lives in the
 * shared AfterSalesViewModel. init starts loading product groups and sales channels, builds the
 * two tabs, wires the row actions and subscribes to LiveData, which pushes the selected product,
 * region and channel back into the form rows. On submit the form is checked field by field, copied
 * into the ViewModel's workorder and saved, and a result fragment then replaces the scroll view in
 * the same container. What back does depends on which fragment currently sits in that container
 * under fragmentTag.
 */
package com.solvivik.smart.user.settings.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.base.utils.CommUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAfterSalesBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.user.bean.workorder.SaleChannelBean;
import com.solvivik.smart.user.bean.workorder.WorkorderBean;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.user.settings.fragment.AppoimentResultFragment;
import com.solvivik.smart.user.settings.fragment.SaleChannelFragment;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModel;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModelOwner;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import widget.BottomDatePickerDialog;
import widget.BottomPickerDialog;
import widget.BottomSelectAddressDialog;

/**
 * 售后反馈活动
 */
public class AfterSalesActivity extends BaseActivity<ActivityAfterSalesBinding, AfterSalesViewModel> {
    public BottomPickerDialog pickerDialog;
    public BottomSelectAddressDialog addressDialog;
    public BottomDatePickerDialog dateDialog;
    /**
     * One tag is shared by every fragment put into fl_container, so onBackPressed can find
     * whichever one is showing with a single lookup.
     */
    public String fragmentTag = "currentFragmentTag";

    /**
     * 展示售后可用的商品列表
     */
    private void showAvailableProducts() {
        // The product screen gets this same AfterSalesViewModel through AfterSalesViewModelOwner,
        // and its pick comes back through the selected product LiveData, so no result intent is
        // needed.
        Intent intent = new Intent(this, SelectProductActivity.class);
        startActivity(intent);
    }


    /**
     * 展示售后可用的商店列表
     */
    @SuppressLint("NonConstantResourceId")
    private void showAvailableChannels() {
        // Because of the visibility check, a second tap while the store list is open does nothing
        // instead of replacing the fragment again.
        if (binding.flContainer.getVisibility() == View.GONE) {
            setTitleText(getString(R.string.after_sales_purchase_store));
            binding.flContainer.setVisibility(View.VISIBLE);
            Fragment channelFragment = SaleChannelFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, channelFragment, fragmentTag).show(channelFragment).commit();
        }
    }

    /**
     * 展示送修时间
     */
    public final void showArrivalTimePicker() {
        // The date list is built only on first open and later opens reuse the dialog, so the range
        // stays tied to the day the picker was first shown.
        if (pickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            List<Long> timeList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            // 从明天起的30天
            for (int i = 0; i < 30; i++) {
                // The day is added before it is read, so i = 0 gives tomorrow and i = 29 gives 30
                // days ahead, each keeping the current time of day.
                calendar.add(Calendar.DATE, 1);
                titleList.add(StringUtil.formatDate(calendar.getTimeInMillis()));
                timeList.add(calendar.getTimeInMillis());
            }
            // Preselecting the first entry makes the selected time non-zero as soon as the picker
            // opens; before that it is 0 and submit rejects the form.
            mViewModel.setSelectedId(timeList.get(0));
            binding.itemServerTime.setSelectContent(titleList.get(0));
            pickerDialog = new BottomPickerDialog(this);
            pickerDialog.setValueList(timeList);
            pickerDialog.setTitleList(titleList);

            pickerDialog.setOnSelectListener(time -> {
                onExpectedTimeSelected(time);
            });
        }
        pickerDialog.show();
    }

    /**
     * 展示选择日期弹窗
     */
    public final void showSaleDateDialog() {
        if (dateDialog == null) {
            dateDialog = new BottomDatePickerDialog(this);
            // The chosen date string goes to onSaleDateSelected, which stores it where the submit
            // check for the purchase date reads it.
            dateDialog.setOnDateSelectListener(this::onSaleDateSelected);
        }
        dateDialog.show();
    }

    /**
     * 展示地址选择弹窗
     */
    public final void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new BottomSelectAddressDialog(this);
        }
        addressDialog.show();
    }

    /**
     * 隐藏替换Fragment
     *
     * @param fragment 需要隐藏的fragment
     */
    @SuppressLint("NonConstantResourceId")
    public void hideFragment(Fragment fragment) {
        // Restores the form title and swaps the container back for the scroll view; both the store
        // list and the result screen come back to the form through here.
        setTitleText(getString(R.string.report_for_installation_and_repair));
        binding.flContainer.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    @Override
    public ActivityAfterSalesBinding getBinding(LayoutInflater inflater) {
        return ActivityAfterSalesBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getResources().getString(R.string.report_for_installation_and_repair);
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.solvivik.tuya.R.color.transparent)
                .statusBarDarkFont(Constants.STATUS_BAR_DARK_FONT, 0.2f)
                .init();
        setToolBarBackground(getResources().getColor(R.color.transparent));
        // Product groups are read by SelectProductActivity through getProductGroupsLiveData, so
        // loading them here lets that screen show them without loading again.
        mViewModel.loadProductGroups();
        mViewModel.loadSalesChannels();
        setupTabs();
        initView();
        observeViewModel();
    }

    public final void initView() {
        toolBar.setListener(new ToolBarListener() {
            @Override
            public void onBack(View v) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        binding.itemAddress.setSelectAction(x -> showAddressDialog());
        binding.itemInstallProduct.setSelectAction(x -> showAvailableProducts());
        binding.itemServerTime.setSelectAction(this::onExpectedTimeClick);
        binding.itemPurchaseDate.setSelectAction(this::onSaleDateClick);
        binding.itemPurchaseStore.setSelectAction(x -> showAvailableChannels());
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 处理提交的点击事件
     *
     * @param view 点击的视图
     */
    @SuppressLint("NonConstantResourceId")
    private void onSubmitClick(View view) {
        if (CommUtils.isFastClick()) return;
        // The checks run in form order and stop at the first failure, so each submit shows one
        // toast naming the first field that is missing.
        if (mViewModel.getSelectedProductLive().getValue() == null) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_product));
            return;
        }
        // 0 means no expected arrival time has been picked yet; showArrivalTimePicker sets a real
        // value as soon as it first opens.
        if (mViewModel.getSelectedId() == 0) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_server_time));
            return;
        }
        if (TextUtils.isEmpty(binding.itemContact.getContent())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_contact));
            return;
        }
        // The phone number must be non-empty and must also pass StringUtil.isPhoneNumber; either
        // failure shows the same toast.
        if (TextUtils.isEmpty(binding.itemPhoneNumber.getContent()) || !StringUtil.isPhoneNumber(binding.itemPhoneNumber.getContent())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_phone));
            return;
        }
        // All three region levels, province, city and county, must be set from the address dialog
        // before the typed detail address is checked.
        if (mViewModel.getProvinceLive().getValue() == null || mViewModel.getCityLive().getValue() == null || mViewModel.getCountyLive().getValue() == null) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_address));
            return;
        }
        if (TextUtils.isEmpty(binding.itemDetailAddress.getContent())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_detail_address));
            return;
        }
        if (TextUtils.isEmpty(binding.etRemark.getText().toString())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_remark));
            return;
        }
        if (mViewModel.getSelectedChannelLive().getValue() == null || TextUtils.isEmpty(mViewModel.getSelectedChannelLive().getValue().getChannelName())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_sale_channel));
            return;
        }
        // onSaleDateSelected stores the purchase date in the workorder id, so this emptiness test
        // is the purchase date check.
        if (TextUtils.isEmpty(mViewModel.getWorkorderId())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_sale_date));
            return;
        }
        if (TextUtils.isEmpty(binding.itemOrderNumber.getContent())) {
            ToastUtil.showMessageToast(this, getString(R.string.after_sales_tip_of_null_sale_order_number));
            return;
        }
        // The default is repair and tab 0 switches to installation: on the first tab the workorder
        // gets WORKORDERTYPE2 with SERVICE_INSTALL, on the second WORKORDERTYPE240 with
        // SERVICE_REPAIR.
        int type = WorkorderBean.WORKORDERTYPE240;
        int category = WorkorderBean.SERVICE_REPAIR;
        if (binding.tabLayout.getSelectedTabPosition() == 0) {
            // 安装预约
            type = WorkorderBean.WORKORDERTYPE2;
            category = WorkorderBean.SERVICE_INSTALL;
        }
        // Typed fields are copied into the workorder only now, right before saveWorkorder, so
        // their values at the moment of submit are the ones saved.
        mViewModel.getWorkorder().setNew_type(type);
        mViewModel.getWorkorder().setEvteria_service_categories(category);
        mViewModel.getWorkorder().setEvteria_expectarrivetime(StringUtil.formatDateTime(mViewModel.getSelectedId()));
        mViewModel.getWorkorder().setNew_contact(binding.itemContact.getContent());
        mViewModel.getWorkorder().setNew_feedbacktel(binding.itemPhoneNumber.getContent());
        mViewModel.getWorkorder().setNew_address(binding.itemDetailAddress.getContent());
        mViewModel.getWorkorder().setNew_memo(binding.etRemark.getText().toString());
        mViewModel.getWorkorder().setEvteria_order_number(binding.itemOrderNumber.getContent());
        mViewModel.saveWorkorder();
        // The result fragment is shown right after saveWorkorder is called, without waiting for it
        // to finish; onBackPressed later reads the save state to decide where back leads.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new AppoimentResultFragment(), fragmentTag).commit();
        binding.flContainer.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initViewModel() {
        // Registers this activity as the owner, so SelectProductActivity, using the same owner and
        // the key "AfterSalesViewModel", gets this same instance and shares its LiveData.
        AfterSalesViewModelOwner.setOwner(this);

        mViewModel = new ViewModelProvider(AfterSalesViewModelOwner.getOwner()).get("AfterSalesViewModel", AfterSalesViewModel.class);
    }

    /**
     * 观察视图模型
     */
    public final void observeViewModel() {
        // The observers are bound to this activity's lifecycle, so a value posted while
        // SelectProductActivity is on top reaches the form once this activity is active again.
        mViewModel.getSelectedProductLive().observe(this, this::onProductSelected);
        mViewModel.getRegionLive().observe(this, this::setAddressText);
        mViewModel.getSelectedChannelLive().observe(this, this::onSaleChannelSelected);
    }

    /**
     * 设置地址文本
     *
     * @param text 文本
     */
    private void setAddressText(String text) {
        binding.itemAddress.setSelectContent(text);
    }

    /**
     * 点击设置预期时间。
     *
     * @param view 点击的视图
     */
    @SuppressLint("NonConstantResourceId")
    private void onExpectedTimeClick(View view) {
        showArrivalTimePicker();
    }

    /**
     * 在渠道选择
     *
     * @param data 由另一项传递的数据
     */
    private void onSaleChannelSelected(SaleChannelBean.Bean data) {
        binding.itemPurchaseStore.setSelectContent(data.getChannelName());
        // Picking a channel closes the store list and brings the form back.
        hideFragment(SaleChannelFragment.getInstance());
    }

    /**
     * 在产品选择
     *
     * @param data 由另一项传递的数据
     */
    private void onProductSelected(WorkorderProductEntity.Data.Entity data) {
        // The row changes only when a product name is present; for example, group "A" and product
        // "B" are shown as "A(B)".
        if (!TextUtils.isEmpty(data.getProductName())) {
            binding.itemInstallProduct.setSelectContent(String.format("%s(%s)", data.getProductGroupName(), data.getProductName()));
        }
    }

    /**
     * 在按下返回按钮时调用
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment =
                getSupportFragmentManager().findFragmentByTag(fragmentTag);

        // When the container is hidden, the form itself is showing, so back leaves the activity
        // the normal way.
        if (binding.flContainer.getVisibility() == View.VISIBLE) {
            if (currentFragment instanceof SaleChannelFragment) {
                hideFragment(currentFragment);
            } else if (currentFragment instanceof AppoimentResultFragment) {
                // A save state of 1003 returns to the form; any other value opens the home screen
                // instead.
                if (mViewModel.getSaveStateLive().getValue() == 1003) {
                    hideFragment(currentFragment);
                } else {
                    openHomeActivity();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 打开家庭活动
     */
    public void openHomeActivity() {
        Intent intent = new Intent();
        // The home screen is opened by its class name string, so this module needs no compile-time
        // reference to it.
        intent.setClassName(getPackageName(), "com.solvivik.sq_home.activity.MainActivity");
        startActivity(intent);
    }

    /**
     * 在日期选择上
     */
    private void onSaleDateClick(View view) {
        showSaleDateDialog();
    }

    /**
     * 在日期选择上
     *
     * @param date 选择的日期
     */
    private void onSaleDateSelected(String date) {
        // The date string is kept as the workorder id, and submit's purchase date check reads it
        // back from there.
        mViewModel.setWorkorderId(date);
        binding.itemPurchaseDate.setSelectContent(date);
    }

    /**
     * 设置选定的时间
     *
     * @param selectedTime 选定的时间
     */
    private void onExpectedTimeSelected(Long selectedTime) {
        binding.itemServerTime.setSelectContent(StringUtil.formatDate(selectedTime));
        // The time is stored as epoch milliseconds, and submit formats it with
        // StringUtil.formatDateTime.
        mViewModel.setSelectedId(selectedTime);
    }

    /**
     * Tab order matters: position 0 is installation and position 1 is repair, and both
     * onSubmitClick and the remark hint rely on this.
     */
    public final void setupTabs() {
        TabLayout.Tab tab1 = binding.tabLayout.newTab().setText(R.string.after_sales_appointment_installation);
        TabLayout.Tab tab2 = binding.tabLayout.newTab().setText(R.string.after_sales_appointment_for_rpair);
        binding.tabLayout.addTab(tab1);
        binding.tabLayout.addTab(tab2);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 shows the repair hint and any other position shows the installation
                // hint.
                binding.etRemark.setHint(binding.tabLayout.getSelectedTabPosition() == 1 ? R.string.after_sales_remark_repair_hint : R.string.after_sales_remark_install_hint);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
