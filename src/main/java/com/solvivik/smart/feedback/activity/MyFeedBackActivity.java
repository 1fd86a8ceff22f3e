/*
 * Lists the user's feedback orders, shows an empty-state view when there are none, and links to
 * the add-feedback and detail screens. The orders are reloaded in every onResume, so returning
 * from another screen refreshes the list. The observer set in initList maps each order's key to a
 * readable type name before handing the list to the adapter. initList must run before
 * initListener, since the listener is attached to the adapter it creates.
 */
package com.solvivik.smart.feedback.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.MyFeedBackAdapter;
import com.solvivik.smart.feedback.bean.OrderTypeBean;
import com.solvivik.smart.feedback.bean.UserOrderBean;
import com.solvivik.smart.feedback.databinding.ActivityMyFeedbackBinding;
import com.solvivik.smart.feedback.viewmodel.MyFeedBackViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feedback/myFeedBack")
public class MyFeedBackActivity extends BaseActivity<ActivityMyFeedbackBinding, MyFeedBackViewModel> {
    public MyFeedBackAdapter feedbackAdapter;

    @Override
    public ActivityMyFeedbackBinding getBinding(LayoutInflater inflater) {
        return ActivityMyFeedbackBinding.inflate(inflater);
    }

    public final void applyToolBarBackground() {
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));
    }

    /**
     * Builds a fresh six-entry table that matches fixed order keys to localized names. The loop
     * index picks the entry, so the table order is device control, network, third party, app,
     * after-sale, then other.
     */
    public final List<OrderTypeBean> buildOrderTypes() {
        List<OrderTypeBean> orderTypes = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            OrderTypeBean orderType = new OrderTypeBean();
            if (i == 0) {
                orderType.setName(getString(R.string.device_control));
                orderType.setValue("device.control");
            } else if (i == 1) {
                orderType.setName(getString(R.string.connect_device));
                orderType.setValue("distribution.network");
            } else if (i == 2) {
                orderType.setName(getString(R.string.third_party_control));
                orderType.setValue("thridparty.control");
            } else if (i == 3) {
                orderType.setName(getString(R.string.application_operation));
                orderType.setValue("app.operation");
            } else if (i == 4) {
                orderType.setName(getString(R.string.after_sale));
                orderType.setValue("after.sale");
            } else {
                orderType.setName(getString(R.string.other));
                orderType.setValue("other");
            }
            orderTypes.add(orderType);
        }
        return orderTypes;
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        applyToolBarBackground();
        initList();
        initListener();
    }

    public final void initList() {
        mViewModel.getUserOrders().observe(this, this::updateOrders);

        feedbackAdapter = new MyFeedBackAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(feedbackAdapter);

        binding.tvSubmit.setOnClickListener(view -> openAddFeedBack(view));
    }

    public final void initListener() {
        feedbackAdapter.setOnItemClickListener((adapter, view, position) -> openFeedBackDetail(adapter, view, position));
    }

    private void updateOrders(List data) {
        List<UserOrderBean> orders = data;
        // An empty list shows llEmpty. The adapter still receives the empty list at the end, so
        // rows from a previous load are cleared.
        binding.llEmpty.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        if (orders.size() != 0) {
            // Replace each order's key with the readable name of its type
            for (UserOrderBean userOrderBean : orders) {
                // The table is rebuilt for every order, and the first match wins. For example, key
                // "after.sale" gets the after-sale name. A key that matches nothing keeps whatever
                // type the order already had.
                for (OrderTypeBean orderType : buildOrderTypes()) {
                    if (TextUtils.equals(userOrderBean.getOrderKey(), orderType.getValue())) {
                        userOrderBean.setOrderType(orderType.getName());
                        break;
                    }
                }
            }
        }
        // The adapter gets the same order objects whose type names were just set.
        feedbackAdapter.setNewInstance(orders);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after init. This keeps the list current
        // after adding feedback or changing an order's state.
        mViewModel.loadUserOrders();
    }

    private void openAddFeedBack(View view) {
        ARouter.getInstance().build("/feedback/AddFeedBack")
                .withString("title", getResources().getString(R.string.help_and_feedback))
                .navigation();
    }

    private void openFeedBackDetail(BaseQuickAdapter adapter, View view, int position) {
        UserOrderBean bean = (UserOrderBean) adapter.getData().get(position);
        // A null item is ignored.
        if (bean == null) return;
        // The detail screen reads "orderNo" to load the order.
        ARouter.getInstance().build("/feedback/myFeedBackdetail")
                .withString("orderNo", bean.getOrderNo())
                .withString("title", getResources().getString(R.string.feedback_details))
                .navigation();
    }
}
